/*
 * Selection callback for ChargeVipDialog. OptionsFlowBuilder installs it as each OptionCardView's
 * onOptionsSelect, and it copies the chosen product.label into the dialog's selectedPrice
 * TextView. The FlowLayout is kept in a field, while the ObjectRef is not stored. A null product
 * raises an exception naming $receiver.
 */
package app.payment.vip;

import android.widget.TextView;

import com.nex3z.flowlayout.FlowLayout;

import app.core.ViewIds;

import app.model.Product;

public final class OptionPriceUpdater extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Product, kotlin.Unit> {
    public final ChargeVipDialog dialog;
    public final FlowLayout optionsFlow;

    public OptionPriceUpdater(ChargeVipDialog chargeVipDialog, FlowLayout flowLayout, kotlin.jvm.internal.Ref.ObjectRef selectedRef) {
        super(1);
        this.dialog = chargeVipDialog;
        this.optionsFlow = flowLayout;
    }

    @Override
    public kotlin.Unit invoke(Product product) {
        if (product != null) {
            ChargeVipDialog chargeVipDialog = this.dialog;
            String priceDisplay = product.label;
            TextView selectedPrice = (TextView) chargeVipDialog.findCachedView(ViewIds.selectedPrice);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(selectedPrice, "selectedPrice");
            selectedPrice.setText(priceDisplay);
            return kotlin.Unit.INSTANCE;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(product, "$receiver");
        throw null;
    }
}
