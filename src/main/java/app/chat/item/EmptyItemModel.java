/*
 * Shows an empty-list message. The holder looks up a single description TextView once per inflated
 * view, and bind copies descriptionText into it.
 */
package app.chat.item;

import android.view.View;
import android.widget.TextView;

import com.daimajia.easing.R;

public abstract class EmptyItemModel extends com.airbnb.epoxy.EpoxyModelWithHolder<EmptyItemModel.EmptyItemHolder> {

    /**
     * Defaults to empty, which bind treats as blank, so the view's text is left untouched.
     */
    public String descriptionText = "";


    public final static class EmptyItemHolder extends com.airbnb.epoxy.EpoxyHolder {
        public TextView descriptionView;

        @Override
        public void bindView(View view) {
            if (view == null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "itemView");
                throw null;
            }
            // The lookup is null-checked and throws if the layout lacks this view, so a mismatched
            // layout fails when the holder binds.
            View findViewById = view.findViewById(R.id.noDataDescription);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.noDataDescription)");
            this.descriptionView = (TextView) findViewById;
        }
    }

    @Override
    public void bind(EmptyItemModel.EmptyItemHolder holder) {
        if (holder == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
            throw null;
        }
        EmptyItemHolder emptyItemHolder = holder;
        // Blank text, whether empty or whitespace only, skips setText, so the view keeps whatever
        // text it already shows.
        if (!kotlin.text.StringsKt.isBlank(this.descriptionText)) {
            TextView descriptionView = emptyItemHolder.descriptionView;
            // This is reached only if bindView has not run on the holder, and it throws rather
            // than writing to a missing view.
            if (descriptionView == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("textViewNoData");
                throw null;
            }
            descriptionView.setText(this.descriptionText);
        }
    }
}
