/*
 * Forwards a view click into a coroutine send channel, so a coroutine can receive clicks as
 * channel elements, optionally making a view unclickable first.
 */
package app.home.coroutines;

import android.view.View;

public final class ChannelClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        if (this.disableOnClick) {
            this.view.setClickable(false);
        }
        // offer does not suspend inside the UI callback, and its result is ignored, so a click the
        // channel cannot take at once is lost.
        this.channel.offer(this.target);
    }

    public final boolean disableOnClick;

    public final View view;
    public final kotlinx.coroutines.channels.SendChannel channel;

    public final View target;
    public ChannelClickListener(View view, boolean disableOnClick, kotlinx.coroutines.channels.SendChannel channel, View target) {
        super();
        this.view = view;
        this.disableOnClick = disableOnClick;
        this.channel = channel;
        this.target = target;
    }
}
