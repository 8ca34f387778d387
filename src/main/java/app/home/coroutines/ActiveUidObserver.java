/*
 * Watches session state and clears the billing error whenever a non-null user id differs from the
 * last one seen, keeping that last id in a static field on BillingErrorHandler.
 */
package app.home.coroutines;

import androidx.lifecycle.Observer;

import app.billing.error.BillingErrorHandler;
import app.features.user.SessionState;
import kotlin.jvm.internal.Intrinsics;

// Clears the billing error when another user becomes active
public final class ActiveUidObserver<T> implements Observer<T> {
    public ActiveUidObserver() {
    }

    @Override
    public final void onChanged(T t) {
        SessionState sessionState = (SessionState) t;
        BillingErrorHandler billingErrorHandler = BillingErrorHandler.instance;
        Long currentUid = sessionState != null ? sessionState.getUid() : null;
        Long uid = BillingErrorHandler.lastUid;

        // The stored id is replaced before the comparison, even with null. So signing out and back
        // in as the same user counts as a change, because null is compared with the new id.
        BillingErrorHandler.lastUid = currentUid;

        if (currentUid != null && (!Intrinsics.areEqual(uid, currentUid))) {
            billingErrorHandler.clearError();
        }
    }
}
