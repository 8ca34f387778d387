package app.home.coroutines;

import app.ui.links.CoroutineUtils;

@k0.q.k.a.e(c = "ink.fury.idateon.features.home.UtilsKt", f = "Utils.kt", l = {493}, m = "traceInitStep")
public final class TraceInitStepContinuation extends k0.q.k.a.c {
    public Object result;

    public int label;
    @Override
    public final Object h(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return CoroutineUtils.traceInitStep(null, this);
    }

    public TraceInitStepContinuation(k0.q.d_2 completion) {
        super(completion);
    }
}
