/*
 * Click handler for a same-city list row, called with the position, the view holder and the row's
 * UserInfo. It rejects a null holder or item, passes EventTracker.track the name click_local_user
 * with a TargetUidLookupParams built from the user's id, and then, only if the fragment currently
 * has a navigation host, calls navigateTo with a UserDetailFragment made from the user's profile.
 * The position is unboxed but otherwise unused.
 */
package app.samecity.list;

import app.analytics.EventTracker;
import app.navigation.NavigationHost;
import app.request.params.TargetUidLookupParams;
import app.samecity.ui.UserInfo;
import app.ui.links.CoroutineUtils;
import app.ui.list.BaseViewHolder;
import app.user.profile.UserDetailFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemClickHandler extends Lambda implements Function3
{
    /**
     * Read on every click, so the navigation host is looked up at click time rather than when the
     * handler is created.
     */
    public final SameCityListFragment host;

    public ItemClickHandler(SameCityListFragment sameCityListFragment)
    {
        super(3);
        this.host = sameCityListFragment;
    }

    @Override
    public Object invoke(Object p1Obj, Object p2Obj, Object p3Obj) {
        ((Number) p1Obj).intValue();
        BaseViewHolder p2 = (BaseViewHolder) p2Obj;
        UserInfo p3 = (UserInfo) p3Obj;

        // checkNotNullParameter throws for null, so the throw lines are never reached.
        if (p2 == null) {
            Intrinsics.checkNotNullParameter(p2, "viewHolder");
            throw null;
        }
        if (p3 == null) {
            Intrinsics.checkNotNullParameter(p3, "data");
            throw null;
        }
        // Runs before navigation, so the event is sent even when no navigation host is available.
        EventTracker.track("click_local_user", new TargetUidLookupParams(p3.userId));

        NavigationHost navigationHost = host.getNavigationHost();
        // With no host the click ends after the tracking call.
        if (navigationHost != null) {
            // toProfile converts the list entry into the profile type the detail screen is built
            // from.
            CoroutineUtils.navigateTo(navigationHost, UserDetailFragment.newInstance(p3.toProfile()), null, 2, null);

        }

        return Unit.INSTANCE;
    }
}
