/*
 * On each click, first turns off clickability of the captured view if the flag is set, then offers
 * the target view to the channel without suspending. The offer's boolean result is not checked.
 */
package app.user.profile;

import android.view.View;

public final class ClickEmitterB implements View.OnClickListener {
    public final kotlinx.coroutines.channels.SendChannel channel$inlined;
    public final View target$inlined;
    public final boolean enabled$inlined;
    public final View view$inlined;

    public ClickEmitterB(View view, boolean enabled, kotlinx.coroutines.channels.SendChannel channel, View target) {
        this.view$inlined = view;
        this.enabled$inlined = enabled;
        this.channel$inlined = channel;
        this.target$inlined = target;
    }

    @Override
    public final void onClick(View it) {
        if (this.enabled$inlined) {
            this.view$inlined.setClickable(false);
        }

        this.channel$inlined.offer(this.target$inlined);
    }
}
