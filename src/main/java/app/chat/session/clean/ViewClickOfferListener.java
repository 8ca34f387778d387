/*
 * Click listener that sends a fixed target view into a coroutine channel with offer, and can make
 * the captured view non-clickable before sending.
 */
package app.chat.session.clean;

import kotlinx.coroutines.channels.SendChannel;
import android.view.View;

public final class ViewClickOfferListener implements View.OnClickListener {
    public final SendChannel $channel;
    public final boolean $disable;
    public final View $target;
    public final View $this_offer$inlined;

    public ViewClickOfferListener(View view, boolean z, SendChannel channel, View view2) {
        this.$this_offer$inlined = view;
        this.$disable = z;
        this.$channel = channel;
        this.$target = view2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean z = this.$disable;
        // When $disable is true, clickability goes off on the first click and is not restored
        // here, so later clicks depend on code elsewhere turning it back on.
        if (z) {
            this.$this_offer$inlined.setClickable(false);
        }
        // The element is always $target, not the clicked view; offer returns at once, and a
        // rejected element is lost because its result is ignored.
        this.$channel.offer(this.$target);
    }
}
