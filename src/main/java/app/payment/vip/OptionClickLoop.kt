package app.payment.vip

import android.view.View
import androidx.core.view.children
import com.nex3z.flowlayout.FlowLayout
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay

/**
 * Handles option clicks queued through an actor channel one at a time and
 * makes [view] clickable again after each one when [clickable] is set.
 */
internal class OptionClickLoop(
    private val view: View,
    private val clickable: Boolean,
    private val fragment: ChargeVipDialog,
    private val optionsFlow: FlowLayout,
    private val selectedRef: Ref.ObjectRef<VipOptionView>
) {
    /**
     * Clicks are handled in arrival order; the loop ends only when the actor's channel is closed.
     */
    suspend operator fun invoke(scope: ActorScope<View>) {
        for (clicked in scope.channel) {
            // Anything sent that is not a VipOptionView throws here and ends the loop.
            val option = clicked as VipOptionView
            selectedRef.element = option
            fragment.onOptionClicked(option, optionsFlow.children.toList())
            // Clicks arriving during this 500 ms pause wait in the channel until the pass
            // finishes.
            delay(500L)
            if (clickable) {
                view.isClickable = true
            }
        }
    }
}
