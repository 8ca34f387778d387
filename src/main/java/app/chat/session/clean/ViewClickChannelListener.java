/*
 * Click listener that offers a fixed target view to a coroutine channel on each click, and can
 * make the captured source view non-clickable first.
 */
package app.chat.session.clean;

import kotlinx.coroutines.channels.SendChannel;
import android.view.View;

public final class ViewClickChannelListener implements View.OnClickListener {
    public final SendChannel $channel;
    public final boolean $disable;
    public final View $target;
    public final View $this_channel$inlined;

    public ViewClickChannelListener(View view, boolean z, SendChannel channel, View view2) {
        this.$this_channel$inlined = view;
        this.$disable = z;
        this.$channel = channel;
        this.$target = view2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // With $disable set, the first click turns off clickability on the captured view, and the
        // listener never turns it back on.
        if (this.$disable) {
            this.$this_channel$inlined.setClickable(false);
        }
        // The clicked view argument is ignored and $target is sent instead; offer does not
        // suspend, and its result (false when the channel takes nothing) is dropped.
        this.$channel.offer(this.$target);
    }
}
