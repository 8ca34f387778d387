/*
 * An Epoxy row model for one editable hello message. HelloMessageEditHolder.bindView looks up the
 * row's six child views when Epoxy creates the holder. bind copies the model's fields into them:
 * it enables scrolling, shows or hides the review label, sets the limit and content texts, and
 * wires the delete and content clicks to HelloMessageEditClickListener. Each holder view is
 * checked before use, and one still null makes bind throw through the uninitialized-property
 * check.
 */
package assistant.hello;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import ink.fury.idateon.features.widget.HScrollViewItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class HelloMessageEditItem extends EpoxyModelWithHolder<HelloMessageEditItem.HelloMessageEditHolder> {
    public boolean deleteButtonShow;
    /**
     * Both texts start as empty strings rather than null until the model is given values.
     */
    public String editTextContent = "";
    /**
     * These are read by HelloMessageEditClickListener at click time, and leaving one null makes
     * that click do nothing.
     */
    public Function0<Unit> onContentClick;
    public Function0<Unit> onDeleteClick;
    /**
     * True shows the review label as VISIBLE, and false sets it to GONE so it takes no layout
     * space.
     */
    public boolean textReviewShow;
    public String textLimit = "";

    /**
     * Caches the row's child views; every field stays null until bindView fills it.
     */
    public static final class HelloMessageEditHolder extends EpoxyHolder {
        public TextView editTextContent;
        public TextView textNumberLimit;
        public TextView textReview;
        public TextView textViewDelete;
        public RelativeLayout relativeLayoutContent;
        public HScrollViewItem hScrollView;

        @Override
        public void bindView(View view) {
            if (view != null) {
                // Each lookup is checked for null before the cast, so a layout missing one of
                // these ids fails here rather than in bind. A view of the wrong type fails the
                // cast with ClassCastException.
                View findViewById = view.findViewById(2131362122);
                Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.helloMessageTextView)");
                this.editTextContent = (TextView) findViewById;
                View findViewById2 = view.findViewById(2131362121);
                Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.…loMessageTextNumberLimit)");
                this.textNumberLimit = (TextView) findViewById2;
                View findViewById3 = view.findViewById(2131362120);
                Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.helloMessageReview)");
                this.textReview = (TextView) findViewById3;
                View findViewById4 = view.findViewById(2131362118);
                Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.helloMessageDelete)");
                this.textViewDelete = (TextView) findViewById4;
                View findViewById5 = view.findViewById(2131362117);
                Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.helloMessageContentRL)");
                this.relativeLayoutContent = (RelativeLayout) findViewById5;
                View findViewById6 = view.findViewById(2131362119);
                Intrinsics.checkNotNullExpressionValue(findViewById6, "itemView.findViewById(R.….helloMessageHScrollView)");
                this.hScrollView = (HScrollViewItem) findViewById6;
                return;
            }
            // A null itemView is rejected by the Kotlin parameter check, which throws.
            Intrinsics.checkNotNullParameter(view, "itemView");
            throw null;
        }
    }

    @Override
    public void bind(HelloMessageEditHolder helloMessageEditHolder) {
        if (helloMessageEditHolder != null) {
            // bind sets each view property it touches on every call, so a recycled holder carries
            // none of these values over from its previous row.
            HScrollViewItem hScrollViewItem = helloMessageEditHolder.hScrollView;
            if (hScrollViewItem != null) {
                hScrollViewItem.setCanScroll(true);
                if (this.textReviewShow) {
                    TextView textView = helloMessageEditHolder.textReview;
                    if (textView != null) {
                        // 0 is View.VISIBLE and 8 is View.GONE.
                        textView.setVisibility(0);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("textReview");
                        throw null;
                    }
                } else {
                    TextView textView2 = helloMessageEditHolder.textReview;
                    if (textView2 != null) {
                        textView2.setVisibility(8);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("textReview");
                        throw null;
                    }
                }
                TextView textView3 = helloMessageEditHolder.textNumberLimit;
                if (textView3 != null) {
                    textView3.setText(this.textLimit);
                    TextView textView4 = helloMessageEditHolder.editTextContent;
                    if (textView4 != null) {
                        textView4.setText(this.editTextContent);
                        TextView textView5 = helloMessageEditHolder.textViewDelete;
                        if (textView5 != null) {
                            // New listeners are made on each bind and hold this model, so a click
                            // reaches the model bound last to the holder.
                            textView5.setOnClickListener(new HelloMessageEditClickListener(0, this));
                            RelativeLayout relativeLayout = helloMessageEditHolder.relativeLayoutContent;
                            if (relativeLayout != null) {
                                relativeLayout.setOnClickListener(new HelloMessageEditClickListener(1, this));
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("relativeLayoutContent");
                                throw null;
                            }
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("textViewDelete");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("editTextContent");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("textNumberLimit");
                throw null;
            }
            // The null checks run in the order the views are used, so the first unfilled field is
            // the one named in the exception.
            Intrinsics.throwUninitializedPropertyAccessException("hScrollView");
            throw null;
        }
        // A null holder is rejected by the Kotlin parameter check, which throws.
        Intrinsics.checkNotNullParameter(helloMessageEditHolder, "holder");
        throw null;
    }
}
