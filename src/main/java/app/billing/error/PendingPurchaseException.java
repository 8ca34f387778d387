package app.billing.error;

import com.android.billingclient.api.Purchase;

import kotlin.jvm.internal.Intrinsics;

import pub.fury.lib.meta.ApiError;

/**
 * Signals a purchase still pending. orderId must be non-null, and purchase is not kept.
 */
public final class PendingPurchaseException extends ApiError {
    public PendingPurchaseException(String orderId, Purchase purchase) {
        super("Pending purchase, complete payment first");
        if (orderId == null) {
            Intrinsics.checkNotNullParameter(orderId, "orderId");
            throw null;
        }
    }
}
