/*
 * Click handler for the two buttons of DiamondPurchaseDialog, where action selects the behavior
 * and target must be that dialog. Action 0 pops the host's top fragment with null, and action 1
 * pops it with Boolean.TRUE.
 */
package app.payment;

import android.view.View;

import app.navigation.NavigationHost;

public final class ButtonClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ButtonClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        if (i != 0) {
            if (i == 1) {
                NavigationHost p1 = ((DiamondPurchaseDialog) this.target).findHost();
                if (p1 != null) {
                    p1.popTopFragment(Boolean.TRUE);
                    return;
                }
                return;
            }
            // An action other than 0 or 1 throws a NullPointerException on click.
            throw null;
        }
        NavigationHost p12 = ((DiamondPurchaseDialog) this.target).findHost();
        if (p12 != null) {
            p12.popTopFragment(null);
        }
    }
}
