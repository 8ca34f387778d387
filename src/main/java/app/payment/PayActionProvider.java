/*
 * ActionProvider whose createAction returns a new MpursePaymentSdk bound to the stored
 * FragmentHost on each call.
 */
package app.payment;

import app.billing.Action;
import app.billing.ActionProvider;
import app.navigation.FragmentHost;
import app.payment.mpurse.MpursePaymentSdk;

public final class PayActionProvider implements ActionProvider {
    public final FragmentHost host;

    @Override
    public Action createAction() {
        return new MpursePaymentSdk(host);
    }

    public PayActionProvider(FragmentHost fragmentHost) {
        this.host = fragmentHost;
    }
}
