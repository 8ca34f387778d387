/*
 * Epoxy holder whose bindView looks up the time, money and title text views in an item view and
 * keeps them in fields. A missing view, or a view that is not a TextView, fails inside bindView,
 * so bind code can rely on the fields once bindView returns.
 */
package app.user.profile;

import android.view.View;
import android.widget.TextView;

import com.daimajia.easing.R;

/**
 * Holds the three text views that ConsumeBaseModel.bind fills; bindView must run first.
 */
public final class ChargeViewHolder extends com.airbnb.epoxy.EpoxyHolder {
    public TextView timeView;
    public TextView titleView;
    public TextView moneyView;

    @Override
    public void bindView(View itemView) {
        if (itemView == null) {
            // A null item view throws through Kotlin's parameter check.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemView, "itemView");
            throw null;
        } else {
            View found = itemView.findViewById(R.id.time);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.time)");
            this.timeView = (TextView) found;
            found = itemView.findViewById(2131362221);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.money)");
            this.moneyView = (TextView) found;
            found = itemView.findViewById(R.id.title);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.title)");
            this.titleView = (TextView) found;
        }
    }
}
