package app.payment.vip;

import android.widget.TextView;

import com.nex3z.flowlayout.FlowLayout;

import app.core.ViewIds;

import shop.billing.sdk.model.Product;

public final class FragmentPriceUpdater extends k0.t.c.j implements k0.t.b.l<Product, k0.n> {
    public final ChargeVipFragment fragment;
    public final FlowLayout optionsFlow;

    public FragmentPriceUpdater(ChargeVipFragment chargeVipFragment, FlowLayout flowLayout, k0.t.c.t selectedRef) {
        super(1);
        this.fragment = chargeVipFragment;
        this.optionsFlow = flowLayout;
    }

    /**
     * Shows the chosen product's price in the fragment's selectedPrice text. A null product never
     * updates the text; the method throws instead of returning.
     */
    @Override
    public k0.n T(Product product) {
        if (product != null) {
            ChargeVipFragment chargeVipFragment = this.fragment;
            String priceDisplay = product.price;
            TextView selectedPrice = (TextView) chargeVipFragment.findCachedView(ViewIds.selectedPrice);
            k0.t.c.i_2.b(selectedPrice, "selectedPrice");
            selectedPrice.setText(priceDisplay);
            return k0.n.a;
        }
        k0.t.c.i_2.f("$receiver");
        throw null;
    }
}
