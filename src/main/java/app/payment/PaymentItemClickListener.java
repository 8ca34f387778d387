/*
 * Forwards a click on a payment row to the adapter's listener, passing the method bound to that
 * row. The listener is read at click time, so one set after binding still applies, and a null
 * listener makes the click do nothing.
 */
package app.payment;

import android.view.View;

import app.model.PayMethod;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PaymentItemClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        Function1 listener = adapter.listener;
        if (listener != null) {
            Unit result = (Unit) listener.invoke(paymentInfo);
        }

    }

    public final PaymentMethodFragment.PaymentAdapter adapter;
    public final PayMethod paymentInfo;

    public PaymentItemClickListener(PaymentMethodFragment.PaymentAdapter adapter, PayMethod paymentMethod) {
        this.adapter = adapter;
        this.paymentInfo = paymentMethod;
    }
}
