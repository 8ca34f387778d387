package app.chat.item;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pub.fury.lib.meta.ApiError;

public final class ToggleLoadMoreEnabled extends k0.t.c.j implements k0.t.b.l {
    public final ApiError loadState;

    public ToggleLoadMoreEnabled(ApiError apiError) {
        super(1);
        this.loadState = apiError;
    }

    /**
     * Passes true only when no ApiError is held, and false otherwise. The receiver must not be
     * null.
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
