/*
 * Selection callback for ChargeVipFragment: it takes the chosen Product, writes product.label into
 * the fragment's selectedPrice TextView found through findCachedView, and returns Unit. The
 * FlowLayout is kept in a field, while the ObjectRef argument is not stored. A null product raises
 * an exception naming $receiver.
 */
package app.payment.vip;

import android.widget.TextView;

import com.nex3z.flowlayout.FlowLayout;

import app.core.ViewIds;

import app.model.Product;

public final class FragmentPriceUpdater extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Product, kotlin.Unit> {
    public final ChargeVipFragment fragment;
    public final FlowLayout optionsFlow;

    public FragmentPriceUpdater(ChargeVipFragment chargeVipFragment, FlowLayout flowLayout, kotlin.jvm.internal.Ref.ObjectRef selectedRef) {
        super(1);
        this.fragment = chargeVipFragment;
        this.optionsFlow = flowLayout;
    }

    @Override
    public kotlin.Unit invoke(Product product) {
        if (product != null) {
            ChargeVipFragment chargeVipFragment = this.fragment;
            // The label is shown exactly as stored, with no price formatting here.
            String priceDisplay = product.label;
            TextView selectedPrice = (TextView) chargeVipFragment.findCachedView(ViewIds.selectedPrice);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(selectedPrice, "selectedPrice");
            selectedPrice.setText(priceDisplay);
            return kotlin.Unit.INSTANCE;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(product, "$receiver");
        throw null;
    }
}
