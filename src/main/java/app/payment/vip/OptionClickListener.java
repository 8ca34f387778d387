/*
 * Click listener that can turn off its own view's clickability and then offers a target view to a
 * SendChannel. OptionsFlowBuilder passes true, its card actor's channel, and the card as both view
 * and target.
 */
package app.payment.vip;

import kotlinx.coroutines.channels.SendChannel;

import android.view.View;

public final class OptionClickListener implements View.OnClickListener {
    public final View view;
    public final boolean disableOnClick;
    public final SendChannel channel;
    public final View target;

    public OptionClickListener(View view, boolean disableOnClick, SendChannel channel, View target) {
        this.view = view;
        this.disableOnClick = disableOnClick;
        this.channel = channel;
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        if (this.disableOnClick) {
            // Disabling the view before the send means a second tap does not reach this listener
            // again.
            this.view.setClickable(false);
        }
        this.channel.offer(this.target);
    }
}
