package app.user.profile;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Shared stateless action; finishRefresh then finishLoadMore(true) is run on the layout passed in.
 */
public final class RefreshLayoutAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final RefreshLayoutAction INSTANCE = new RefreshLayoutAction();

    public RefreshLayoutAction() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        SmartRefreshLayout layout = (SmartRefreshLayout) value;
        // A null layout is rejected as a missing receiver.
        if (layout == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(layout, "$receiver");
            throw null;
        } else {
            // Order kept: finishRefresh runs before finishLoadMore(true).
            layout.finishRefresh();
            layout.finishLoadMore(true);
        }
        return kotlin.Unit.INSTANCE;
    }
}
