/*
 * Defines the Epoxy model and view holder for one gift tile. GiftHolder.bindView looks up the
 * image, price and name views once per item view. bind then fills them from the model's fields in
 * order: price text, click forwarding, image from giftId, and the image's selected state.
 * Subclasses such as GiftItemViewModel set these fields before bind runs.
 */
package app.gift.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.links.CoroutineUtils;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import ink.fury.idateon.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Epoxy model for one gift tile: price text, image loaded from the gift id, selection state, and a
 * click callback. The holder must be bound before bind runs, or the field checks throw.
 */
public abstract class GiftItemModel extends EpoxyModelWithHolder<GiftItemModel.GiftHolder> {
    public String giftId;
    public Integer price;
    public String title;
    public boolean selected;
    /**
     * This is read when a click happens, not when bind runs, and is skipped when null.
     */
    public Function1<? super View, Unit> clickListener;

    @Override
    public void bind(GiftHolder holder) {
        if (holder != null) {
            // When price is null, the price text view is not written at all.
            if (this.price != null) {
                int giftPrice = this.price;
                TextView textView = holder.giftPrice;
                if (textView != null) {
                    textView.setText(String.valueOf(giftPrice));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("giftPrice");
                    throw null;
                }
            }
            View view = holder.item;
            if (view != null) {
                // The listener reads clickListener at click time, so it calls whatever function
                // the model holds then; with none set, a click does nothing.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        Function1<? super View, Unit> function1 = GiftItemModel.this.clickListener;
                        if (function1 != null) {
                            Intrinsics.checkNotNullExpressionValue(it, "it");
                            function1.invoke(it);
                        }

                    }
                });
                // With a null giftId no image load starts, but the selected state below is still
                // applied.
                if (this.giftId != null) {
                    String giftId = this.giftId;
                    ImageView imageView = holder.giftImage;
                    if (imageView != null) {
                        CoroutineUtils.loadImage(imageView, giftId);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("giftImage");
                        throw null;
                    }
                }

                // The tile's selected look is set only on the image view, from the model's
                // selected value on every bind.
                ImageView giftImage = holder.giftImage;
                if (giftImage != null) {
                    boolean isSelected = this.selected;
                    giftImage.setSelected(isSelected);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("giftImage");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("item");
                throw null;
            }
        } else {
            Intrinsics.checkNotNullParameter(holder, "holder");
            throw null;
        }
    }

    /**
     * Holds the item root and its three child views; bindView fills them and bind reads them.
     */
    public static final class GiftHolder extends EpoxyHolder {
        public View item;
        public ImageView giftImage;
        public TextView giftPrice;
        public TextView giftName;

        @Override
        public void bindView(View view) {
            // Each lookup is checked, so an item layout missing giftView, giftPrice or giftName
            // throws here instead of later in bind.
            if (view != null) {
                this.item = view;
                View giftImage = view.findViewById(R.id.giftView);
                Intrinsics.checkNotNullExpressionValue(giftImage, "itemView.findViewById(R.id.giftView)");
                this.giftImage = (ImageView)giftImage;
                giftImage = view.findViewById(R.id.giftPrice);
                Intrinsics.checkNotNullExpressionValue(giftImage, "itemView.findViewById(R.id.giftPrice)");
                this.giftPrice = (TextView)giftImage;
                giftImage = view.findViewById(R.id.giftName);
                Intrinsics.checkNotNullExpressionValue(giftImage, "itemView.findViewById(R.id.giftName)");
                this.giftName = (TextView)giftImage;
            } else {
                Intrinsics.checkNotNullParameter(view, "itemView");
                throw null;
            }
        }
    }
}
