/*
 * Check-change callback for one gift option in ChargeDialog. On a true argument it stores its gift
 * as selectedItem, then passes its view and the full option list to selectPaymentOption; a false
 * argument is ignored.
 */
package app.charge.dialog;

import android.view.View;

import app.data.remote.model.GiftPrice;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PaymentOptionCheckHandler extends Lambda implements Function1 {
    public final View view;
    public final GiftPrice gift;
    public final View optionView;
    public final ChargeDialog host;
    public final ArrayList options;

    public PaymentOptionCheckHandler(View view, GiftPrice gift, int index,
                                     View optionView, ChargeDialog host, List gifts, ArrayList options) {
        super(1);
        this.view = view;
        this.gift = gift;
        this.optionView = optionView;
        this.host = host;
        this.options = options;
    }

    @Override
    public Object invoke(Object selected) {
        if (((Boolean) selected).booleanValue()) {
            // This is assigned before selectPaymentOption is called, so the dialog's field already
            // holds the new gift during that call.
            host.selectedItem = gift;
            host.selectPaymentOption(view, options);
        }
        return Unit.INSTANCE;
    }
}
