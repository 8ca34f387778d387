/*
 * Shared singleton callback that accepts a billing result and only requires it to be non-null. A
 * null argument throws; otherwise it returns Unit.
 */
package app.home.coroutines;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NotNullAction extends Lambda implements Function1 {
    public static final NotNullAction INSTANCE = new NotNullAction();

    public NotNullAction() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        if (((com.android.billingclient.api.BillingResult) obj) != null) {
            return Unit.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(obj, "it");
        throw null;
    }
}
