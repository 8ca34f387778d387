/*
 * Billing error for a subscription that was paid before but then cancelled, carrying the order ID
 * and the related purchase.
 */
package app.billing.error;

import com.android.billingclient.api.Purchase;

import kotlin.jvm.internal.Intrinsics;

import pub.fury.lib.meta.ApiError;

public final class CancelledSubscriptionException extends ApiError {
    public final String orderId;
    public final Purchase purchase;

    /**
     * orderId must be non-null; the purchase may be null and is then returned as null by
     * getStatus.
     */
    public CancelledSubscriptionException(String orderId, Purchase nVar) {
        super("Subscription has payed before, but user cancelled");
        if (orderId != null) {
            this.orderId = orderId;
            this.purchase = nVar;
            return;
        }
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        throw null;
    }

    // start
    /** The purchase whose state the log describes. */
    public Purchase getStatus() {
        return purchase;
    }
}
