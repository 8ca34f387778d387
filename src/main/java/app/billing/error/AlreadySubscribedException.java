/*
 * Billing error with the fixed message "Already Subscribed"; construction throws when orderId is
 * null, while purchase may be null.
 */
package app.billing.error;

import com.android.billingclient.api.Purchase;

import kotlin.jvm.internal.Intrinsics;

import pub.fury.lib.meta.ApiError;

public final class AlreadySubscribedException extends ApiError {
    public AlreadySubscribedException(String orderId, Purchase purchase) {
        super("Already Subscribed");
        if (orderId == null) {
            Intrinsics.checkNotNullParameter(orderId, "orderId");
            throw null;
        }
    }
}
