/*
 * ActionProvider that builds a GooglePlayBilling action with a three-argument callback. The
 * callback receives orderId, sn and amount as strings, checks that none of them is null, and then
 * calls CoroutineUtils.onPaymentFinished with the stored host; the three values themselves are not
 * passed on.
 */
package app.payment;

import app.billing.Action;
import app.billing.ActionProvider;
import app.billing.error.GooglePlayBilling;
import app.navigation.FragmentHost;
import app.ui.links.CoroutineUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class PayCallbackProvider implements ActionProvider {
    public final FragmentHost host;

    @Override
    public Action createAction() {
        // Each createAction call makes a new action and callback, all sharing the same host.
        return new GooglePlayBilling(new Function3() {

            @Override
            public Object invoke(Object str, Object str2, Object str3) {
                String orderId = (String) str;
                String sn = (String) str2;
                String amount = (String) str3;
                // The checks run in the order orderId, sn, amount, so the first null one is
                // reported and nothing else happens.
                if (orderId == null) {
                    Intrinsics.checkNotNullParameter(orderId, "orderId");
                    throw null;
                } else if (sn == null) {
                    Intrinsics.checkNotNullParameter(sn, "sn");
                    throw null;
                } else if (amount != null) {
                    CoroutineUtils.onPaymentFinished(PayCallbackProvider.this.host);
                    return Unit.INSTANCE;
                } else {
                    Intrinsics.checkNotNullParameter(amount, "amount");
                    throw null;
                }
            }
        });
    }

    public PayCallbackProvider(FragmentHost fragmentHost) {
        this.host = fragmentHost;
    }
}
