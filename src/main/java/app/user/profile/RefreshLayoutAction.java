package app.user.profile;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Shared stateless action; x then o(true) is run on the layout passed in.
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
            // Order kept: x runs before o(true).
            layout.x();
            layout.o(true);
        }
        return kotlin.Unit.INSTANCE;
    }
}
