/*
 * Holds the three TextViews of a notice row. bindView looks them up once for each inflated row, so
 * NoticeItemModel.bind can fill them without repeated lookups.
 */
package app.chat.item;

import android.view.View;
import android.widget.TextView;

import com.daimajia.easing.R;

public final class NoticeItemHolder extends com.airbnb.epoxy.EpoxyHolder {
    public TextView messageView;
    public TextView timeView;
    public TextView titleView;

    @Override
    public void bindView(View view) {
        // A null view is rejected by the parameter check, which throws.
        if (view == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "itemView");
            throw null;
        }
        // Each lookup is checked and throws if the layout lacks that view, so a mismatched layout
        // fails when the holder binds.
        View findViewById = view.findViewById(R.id.time);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.time)");
        this.timeView = (TextView) findViewById;
        View findViewById2 = view.findViewById(2131362209);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.message)");
        this.messageView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.title);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.title)");
        this.titleView = (TextView) findViewById3;
    }
}
