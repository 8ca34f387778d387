package app.payment.vip;

import android.widget.TextView;

import com.nex3z.flowlayout.FlowLayout;

import app.core.ViewIds;

import shop.billing.sdk.model.Product;

public final class OptionPriceUpdater extends k0.t.c.j implements k0.t.b.l<Product, k0.n> {
    public final ChargeVipDialog dialog;
    public final FlowLayout optionsFlow;

    public OptionPriceUpdater(ChargeVipDialog chargeVipDialog, FlowLayout flowLayout, k0.t.c.t selectedRef) {
        super(1);
        this.dialog = chargeVipDialog;
        this.optionsFlow = flowLayout;
    }

    /**
     * Shows the chosen product's price in the dialog's selectedPrice text. A null product never
     * updates the text; the method throws instead of returning.
     */
    @Override
    public k0.n T(Product product) {
        if (product != null) {
            ChargeVipDialog chargeVipDialog = this.dialog;
            String priceDisplay = product.price;
            TextView selectedPrice = (TextView) chargeVipDialog.findCachedView(ViewIds.selectedPrice);
            k0.t.c.i_2.b(selectedPrice, "selectedPrice");
            selectedPrice.setText(priceDisplay);
            return k0.n.a;
        }
        k0.t.c.i_2.f("$receiver");
        throw null;
    }
}
