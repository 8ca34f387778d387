/*
 * Abstract Epoxy model that shows contentText in a single TextView. The holder's bindView looks
 * the view up once, and bind later copies contentText into it. bind depends on that order: with a
 * holder whose bindView has not run, bind reaches the uninitialized-property throw instead.
 */
package app.chat.cell;

import android.view.View;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import kotlin.jvm.internal.Intrinsics;

public abstract class TextMessageModel2 extends EpoxyModelWithHolder<TextMessageModel2.TextMessageHolder> {
    public String contentText;

    public static final class TextMessageHolder extends EpoxyHolder {
        public TextView timeView;

        @Override
        public void bindView(View view) {
            if (view != null) {
                // If findViewById returns null, checkNotNullExpressionValue throws, so a call that
                // completes always leaves timeView set.
                View findViewById = view.findViewById(2131362486);
                Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.timeView)");
                this.timeView = (TextView) findViewById;
            } else {
                // For a null view, Intrinsics.checkNotNullParameter runs. If it returns, throw null raises
                // NullPointerException, so this branch never completes normally.
                Intrinsics.checkNotNullParameter(view, "itemView");
                throw null;
            }
        }
    }

    @Override
    public void bind(TextMessageHolder textMessageHolder) {
        if (textMessageHolder != null) {
            TextView textView = textMessageHolder.timeView;
            if (textView != null) {
                textView.setText(this.contentText);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("content");
                throw null;
            }
        } else {
            Intrinsics.checkNotNullParameter(textMessageHolder, "holder");
            throw null;
        }
    }

    /** Epoxy's check before a field of an added model changes. */
    public final void ensureMutable() {
        onMutation();
    }
}
