/*
 * Enables load-more on the given SmartRefreshLayout when the captured ApiError is null and
 * disables it otherwise; a null layout throws through the receiver check.
 */
package app.chat.item;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pub.fury.lib.meta.ApiError;

public final class ToggleLoadMoreEnabledAlt extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ApiError loadState;

    public ToggleLoadMoreEnabledAlt(ApiError apiError) {
        super(1);
        this.loadState = apiError;
    }

    @Override
    public Object invoke(Object p1) {
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) p1;
        if (smartRefreshLayout == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(smartRefreshLayout, "$receiver");
            throw null;
        }
        // For example, a null loadState gives setEnableLoadMore(true).
        smartRefreshLayout.setEnableLoadMore(this.loadState == null);
        return kotlin.Unit.INSTANCE;
    }
}
