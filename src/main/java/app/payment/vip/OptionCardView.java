/*
 * A FrameLayout card that shows one Product's title, price label, save text and weekly price, and
 * switches between a default look and a selected look. Child views are fetched through
 * findCachedView, which stores each findViewById result by id in a HashMap created on first use.
 * showSelectedStyle also hands the card's Product to onOptionsSelect when one is set;
 * showDefaultStyle never calls it. The constructor needs a non-null product and fills every text
 * view before it returns.
 */
package app.payment.vip;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.ViewIds;
import app.ui.links.CoroutineUtils;

import app.model.Product;

import java.util.HashMap;

public final class OptionCardView extends FrameLayout {
    /**
     * The Product this card displays, fixed at construction.
     */
    public final Product spec;

    /**
     * Null until setOnOptionsSelect is called; it is read only by showSelectedStyle.
     */
    public kotlin.jvm.functions.Function1<? super Product, kotlin.Unit> onOptionsSelect;
    /**
     * Maps view id to the found child view; it stays null until the first findCachedView call.
     */
    public HashMap viewCache;

    /**
     * The listener argument is not stored, so callers attach a callback afterwards through
     * setOnOptionsSelect, as OptionsFlowBuilder does.
     */
    public OptionCardView(Context context, Product product, AttributeSet attributeSet, kotlin.jvm.functions.Function1 listener, int mask) {
        super(context, null);
        // Kotlin default-argument bits for attributeSet and listener.
        int defaultAttrs = mask & 4;
        int defaultListener = mask & 8;
        if (product != null) {
            this.spec = product;
            this.onOptionsSelect = null;
            LayoutInflater from = LayoutInflater.from(context);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(from, "LayoutInflater.from(context)");
            // Inflates into this card. The findCachedView lookups below depend on these children
            // already being attached.
            CoroutineUtils.inflateAttached(from, 2131558564, this);
            TextView title = (TextView) findCachedView(ViewIds.title);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "title");
            // String.valueOf lets title be a non-string field; a null reference would show as the
            // text "null".
            title.setText(String.valueOf(this.spec.title));
            TextView price = (TextView) findCachedView(ViewIds.price);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(price, "price");
            price.setText(this.spec.label);
            TextView save = (TextView) findCachedView(ViewIds.save);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(save, "save");
            save.setText(this.spec.save);
            TextView pricePerWeek = (TextView) findCachedView(ViewIds.pricePerWeek);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pricePerWeek, "pricePerWeek");
            pricePerWeek.setText(this.spec.pricePerWeek);
            return;
        }
        // Reached only for a null product, which raises an exception naming "spec".
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(product, "spec");
        throw null;
    }

    /**
     * Looks first in the map, then in the view tree. Entries are never removed, so a child
     * replaced after its first lookup is still returned from the map.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            // A null result is stored too, but the null check above treats it as a miss, so a
            // missing id is searched for again on each call.
            this.viewCache.put(i, view);
        }
        return view;
    }

    public final kotlin.jvm.functions.Function1<Product, kotlin.Unit> getOnOptionsSelect() {
        return (kotlin.jvm.functions.Function1<Product, kotlin.Unit>) this.onOptionsSelect;
    }

    public final Product getSpec() {
        return this.spec;
    }

    public final void setOnOptionsSelect(kotlin.jvm.functions.Function1<? super Product, kotlin.Unit> callback) {
        this.onOptionsSelect = callback;
    }

    public final void showDefaultStyle() {
        // Both branches set the same background; only the save label differs. It is VISIBLE (0)
        // when there is a saving and INVISIBLE (4), still taking its space, when there is not.
        if (!this.spec.hasSave()) {
            ((LinearLayout) findCachedView(ViewIds.container)).setBackgroundResource(2131231502);
            TextView save = (TextView) findCachedView(ViewIds.save);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(save, "save");
            save.setVisibility(4);
        } else {
            ((LinearLayout) findCachedView(ViewIds.container)).setBackgroundResource(2131231502);
            TextView save2 = (TextView) findCachedView(ViewIds.save);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(save2, "save");
            save2.setVisibility(0);
        }
        View extraChargeInfo = findCachedView(ViewIds.extraChargeInfo);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(extraChargeInfo, "extraChargeInfo");
        // The extra-info block is hidden without freeing its space, while bottomFlag below uses
        // GONE (8) and frees its space.
        extraChargeInfo.setVisibility(4);
        ((TextView) findCachedView(ViewIds.save)).setTextColor(Color.parseColor("#666666"));
        ImageView bottomFlag = (ImageView) findCachedView(ViewIds.bottomFlag);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bottomFlag, "bottomFlag");
        bottomFlag.setVisibility(8);
        TextView pricePerWeek = (TextView) findCachedView(ViewIds.pricePerWeek);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pricePerWeek, "pricePerWeek");
        // setTextSize(float) takes sp, so the default look uses 14 sp and the selected look uses
        // 16 sp.
        pricePerWeek.setTextSize(14.0f);
    }

    public final void showSelectedStyle() {
        // Unlike the default look, the background here depends on hasSave, with a different
        // resource for cards with and without a saving.
        if (this.spec.hasSave()) {
            ((LinearLayout) findCachedView(ViewIds.container)).setBackgroundResource(2131231505);
            TextView save = (TextView) findCachedView(ViewIds.save);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(save, "save");
            save.setVisibility(0);
        } else {
            ((LinearLayout) findCachedView(ViewIds.container)).setBackgroundResource(2131231504);
            TextView save2 = (TextView) findCachedView(ViewIds.save);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(save2, "save");
            save2.setVisibility(4);
        }
        CharSequence extraText = this.spec.extraInfo;
        // For null or empty extraInfo this block is skipped and extraChargeInfo keeps its current
        // visibility, such as the INVISIBLE set by showDefaultStyle.
        if (!(extraText == null || extraText.length() == 0)) {
            View extraChargeInfo = findCachedView(ViewIds.extraChargeInfo);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(extraChargeInfo, "extraChargeInfo");
            extraChargeInfo.setVisibility(0);
            TextView extraInfo = (TextView) findCachedView(ViewIds.extraInfo);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(extraInfo, "extraInfo");
            extraInfo.setText(extraText);
        }
        ((TextView) findCachedView(ViewIds.save)).setTextColor(Color.parseColor("#FF0C05"));
        TextView pricePerWeek = (TextView) findCachedView(ViewIds.pricePerWeek);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pricePerWeek, "pricePerWeek");
        pricePerWeek.setTextSize(16.0f);
        ImageView bottomFlag = (ImageView) findCachedView(ViewIds.bottomFlag);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bottomFlag, "bottomFlag");
        bottomFlag.setVisibility(0);
        // The callback runs last, after the card has been restyled. In OptionsFlowBuilder this is
        // OptionPriceUpdater, which copies the label into selectedPrice.
        kotlin.jvm.functions.Function1<? super Product, kotlin.Unit> callback = this.onOptionsSelect;
        if (callback != null) {
            kotlin.Unit result = callback.invoke(this.spec);// tips: 选择某个服务
        }
    }
}
