package app.chat.item;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pub.fury.lib.meta.ApiError;

public final class ToggleLoadMoreEnabledAlt extends k0.t.c.j implements k0.t.b.l {
    public final ApiError loadState;

    public ToggleLoadMoreEnabledAlt(ApiError apiError) {
        super(1);
        this.loadState = apiError;
    }

    /**
     * Same as ToggleLoadMoreEnabled: it passes true only when no ApiError is held.
     */
    @Override
    public Object T(Object p1) {
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) p1;
        if (smartRefreshLayout == null) {
            k0.t.c.i_2.f("$receiver");
            throw null;
        }
        smartRefreshLayout.B(this.loadState == null);
        return k0.n.a;
    }
}
