/*
 * Check-change callback for one payment option in ChargeDiamondFragment. When its option becomes
 * checked, it records its gift as the fragment's selectedProduct and then calls
 * updateItemSelection with its view and the whole option list; unchecking does nothing.
 */
package app.charge.dialog;

import android.view.View;

import app.data.remote.model.GiftPrice;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PaymentOptionCheckAction extends Lambda implements Function1 {

    public final View view;
    public final GiftPrice gift;
    public final ChargeDiamondFragment host;
    public final ArrayList options;

    public PaymentOptionCheckAction(View view, GiftPrice gift, int index,
                                    ChargeDiamondFragment host, List gifts, ArrayList options) {
        super(1);
        this.view = view;
        this.gift = gift;
        this.host = host;
        this.options = options;
    }

    @Override
    public Object invoke(Object selected) {
        // A null or non-Boolean argument fails here on the cast or unboxing.
        if (((Boolean) selected).booleanValue()) {
            host.selectedProduct = gift;
            host.updateItemSelection(view, options);
        }
        return Unit.INSTANCE;
    }
}
