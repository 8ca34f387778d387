/*
 * A pull-to-refresh callback: each refresh from the SmartRefresh layout is forwarded to the view
 * model that CallRecordFragment.viewModelOf returns for owner.
 */
package app.callrecord.api;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ink.fury.idateon.features.conversation.entrance.callrecord.CallRecordFragment;

import kotlin.jvm.internal.Intrinsics;

public final class CallRecordRefreshListener implements OnRefreshListener {
    public final CallRecordFragment owner;

    @Override
    public final void onRefresh(RefreshLayout it) {
        // A null layout throws before the view model is reached.
        if (it == null) {
            Intrinsics.checkNotNullParameter(it, "it");
            throw null;
        }
        CallRecordFragment.viewModelOf(owner).onRefresh();
    }

    public CallRecordRefreshListener(CallRecordFragment owner) {
        this.owner = owner;
    }
}
