package app.billing.error;

import g0.b.a.a.n;

import kotlin.jvm.internal.Intrinsics;

import pub.fury.lib.meta.ApiError;

/**
 * Signals an existing subscription. orderId must be non-null, and purchase is not kept.
 */
public final class AlreadySubscribedException extends ApiError {
    public AlreadySubscribedException(String orderId, n purchase) {
        super("Already Subscribed");
        if (orderId == null) {
            Intrinsics.checkNotNullParameter(orderId, "orderId");
            throw null;
        }
    }
}
