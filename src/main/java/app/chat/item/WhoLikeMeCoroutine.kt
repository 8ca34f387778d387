package app.chat.item

import android.content.Context
import app.likeme.WhoLikeMeFragment
import app.payment.PaymentManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The chat list's who-likes-me entry: the list is a VIP feature, so the VIP charge comes first;
 * on its success side the who-likes-me screen opens.
 */
class WhoLikeMeCoroutine(
    private val fragment: ChatListFragment,
    completion: Continuation<Unit>?
) : (Context, Continuation<Unit>) -> Any? {

    override fun invoke(context: Context, completion: Continuation<Unit>): Any? =
        suspend { open(context) }.startCoroutineUninterceptedOrReturn(completion)

    private suspend fun open(context: Context) {
        val host = fragment.navigationHost ?: return
        PaymentManager.chargeWhoLikeMe(context, host)?.runOnRight { host.addFragment(WhoLikeMeFragment(), null) }
    }
}
