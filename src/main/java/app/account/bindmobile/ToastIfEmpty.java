/*
 * Shared stateless handler for an ApiError that shows the error's message as a toast when the
 * message is non-null and non-empty, then returns null.
 */
package app.account.bindmobile;

import pub.fury.lib.meta.ApiError;
import app.ui.links.CoroutineUtils;

public final class ToastIfEmpty extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final ToastIfEmpty INSTANCE = new ToastIfEmpty();

    public ToastIfEmpty() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        ApiError error = (ApiError) value;
        if (error == null) {
            // A null error throws through Kotlin's parameter check instead of being skipped.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "$receiver");
            throw null;
        }
        String message = error.message;
        if (message != null && message.length() != 0) {
            CoroutineUtils.toast(message, false, 2);
        }
        return null;
    }
}
