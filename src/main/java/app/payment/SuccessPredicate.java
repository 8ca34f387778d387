/*
 * Stateless Function1 that reports whether an ApiResponse counts as done; OrderStatusKt passes it
 * to CoroutineUtils.requestUntil.
 */
package app.payment;

import app.network.ApiResponse;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SuccessPredicate extends Lambda implements Function1 {

    public static final SuccessPredicate INSTANCE = new SuccessPredicate();

    public SuccessPredicate() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        ApiResponse resp = (ApiResponse) o;
        if (resp == null) {
            Intrinsics.checkNotNullParameter(resp, "resp");
            throw null;
        }
        // A response with code 50004 counts as true even when isSuccess is false.
        return Boolean.valueOf(resp.isSuccess() || resp.code == 50004);
    }
}
