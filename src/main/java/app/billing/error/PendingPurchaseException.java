package app.billing.error;

import g0.b.a.a.n;

import kotlin.jvm.internal.Intrinsics;

import pub.fury.lib.meta.ApiError;

/**
 * Signals a purchase still pending. orderId must be non-null, and purchase is not kept.
 */
public final class PendingPurchaseException extends ApiError {
    public PendingPurchaseException(String orderId, n purchase) {
        super("Pending purchase, complete payment first");
        if (orderId == null) {
            Intrinsics.checkNotNullParameter(orderId, "orderId");
            throw null;
        }
    }
}
