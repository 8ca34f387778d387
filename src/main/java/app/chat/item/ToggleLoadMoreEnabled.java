/*
 * Applied to a SmartRefreshLayout receiver, it enables load-more only when no ApiError was
 * captured. An error therefore turns paging off until another instance runs with a null error.
 */
package app.chat.item;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pub.fury.lib.meta.ApiError;

public final class ToggleLoadMoreEnabled extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ApiError loadState;

    public ToggleLoadMoreEnabled(ApiError apiError) {
        super(1);
        this.loadState = apiError;
    }

    @Override
    public Object invoke(Object p1) {
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) p1;
        // A null receiver throws.
        if (smartRefreshLayout == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(smartRefreshLayout, "$receiver");
            throw null;
        }
        smartRefreshLayout.setEnableLoadMore(this.loadState == null);
        return kotlin.Unit.INSTANCE;
    }
}
