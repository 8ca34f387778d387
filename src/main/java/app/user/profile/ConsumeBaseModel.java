package app.user.profile;

import android.widget.TextView;

/**
 * Base for consume rows; binds title, time and money text into a ChargeViewHolder.
 */
public abstract class ConsumeBaseModel extends g0.a.a.t<ChargeViewHolder> {
    public String moneyStr;
    public String logTime;
    public String titleStr;

    @Override
    public void y(ChargeViewHolder holder) {
        if (holder == null) {
            k0.t.c.i_2.f("holder");
            throw null;
        } else {
            // Fields are bound in order title, time, money; a null view stops binding, leaving
            // later views unchanged.
            TextView view = holder.titleView;
            if (view == null) {
                k0.t.c.i_2.g("title");
                throw null;
            } else {
                // A null titleStr is handed straight to setText.
                view.setText(this.titleStr);
                view = holder.timeView;
                if (view == null) {
                    k0.t.c.i_2.g("time");
                    throw null;
                } else {
                    view.setText(this.logTime);
                    view = holder.moneyView;
                    if (view == null) {
                        k0.t.c.i_2.g("money");
                        throw null;
                    } else {
                        view.setText(this.moneyStr);
                    }
                }
            }
        }
    }
}
