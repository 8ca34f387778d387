/*
 * Base Epoxy model holding title, time and money strings, which bind copies into the matching text
 * views of a ChargeViewHolder.
 */
package app.user.profile;

import android.widget.TextView;

public abstract class ConsumeBaseModel extends com.airbnb.epoxy.EpoxyModelWithHolder<ChargeViewHolder> {
    public String moneyStr;
    public String logTime;
    public String titleStr;

    @Override
    public void bind(ChargeViewHolder holder) {
        if (holder == null) {
            // A null holder throws through Kotlin's parameter check.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
            throw null;
        } else {
            TextView view = holder.titleView;
            if (view == null) {
                // A null view field means bindView has not run. The exception names the missing
                // view, and any view earlier in the order title, time, money has already been set.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("title");
                throw null;
            } else {
                view.setText(this.titleStr);
                view = holder.timeView;
                if (view == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("time");
                    throw null;
                } else {
                    view.setText(this.logTime);
                    view = holder.moneyView;
                    if (view == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("money");
                        throw null;
                    } else {
                        view.setText(this.moneyStr);
                    }
                }
            }
        }
    }
}
