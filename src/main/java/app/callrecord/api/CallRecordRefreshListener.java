package app.callrecord.api;

import g0.p.a.b.f.i_2;
import g0.p.a.b.j.d_2;

import ink.fury.idateon.features.conversation.entrance.callrecord.CallRecordFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pull-to-refresh callback that tells the owner fragment's view model to reload.
 */
public final class CallRecordRefreshListener implements d_2 {
    public final CallRecordSetup owner;

    @Override
    public final void b(i_2 it) {
        // A null argument ends in an exception before any refresh happens.
        if (it == null) {
            Intrinsics.checkNotNullParameter(it, "it");
            throw null;
        }
        CallRecordFragment.viewModelOf(owner.this$0).refresh();
    }

    public CallRecordRefreshListener(CallRecordSetup owner) {
        this.owner = owner;
    }
}
