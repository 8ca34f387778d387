/*
 * A shared one-argument function that calls reset(false) on the CallOptions it receives and
 * returns Unit. It fits callers that expect a Kotlin receiver lambda over CallOptions.
 */
package app.home.coroutines;

import app.im.chat.CallOptions;

public final class ResetViewModelFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    @Override
    public Object invoke(Object receiver) {
        // Any receiver that is not a CallOptions throws ClassCastException here. A null receiver
        // passes the cast but fails the check below.
        final CallOptions viewModel = (CallOptions) receiver;
        if (viewModel == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "$receiver");
        }
        viewModel.reset(false);
        return kotlin.Unit.INSTANCE;
    }

    public static final ResetViewModelFunction INSTANCE;
    static {
        INSTANCE = new ResetViewModelFunction();
    }
    public ResetViewModelFunction() {
        super(1);
    }
}
