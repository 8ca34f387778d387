package app.home.coroutines;

import app.im.chat.CallOptions;

public final class ResetViewModelFunction extends k0.t.c.j implements k0.t.b.l {
    @Override
    public Object T(Object receiver) {
        final CallOptions viewModel = (CallOptions) receiver;
        if (viewModel == null) {
            k0.t.c.i_2.f("$receiver");
        }
        CallOptions.reset(viewModel, false, null, 3);
        return k0.n.a;
    }

    public static final ResetViewModelFunction INSTANCE;
    static {
        INSTANCE = new ResetViewModelFunction();
    }
    public ResetViewModelFunction() {
        super(1);
    }
}
