/*
 * Handles a click on a local user row, called with a position, a view holder and a UserInfo. It
 * logs a "click_local_user" event with the user's id, then opens that user's detail screen through
 * the fragment's navigation host. The UserInfo is passed straight to the detail screen, with no
 * conversion.
 */
package app.discover.local.recommend;

import app.request.params.TargetUidLookupParams;
import app.user.profile.UserDetailFragment;

import app.ui.links.CoroutineUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.navigation.NavigationHost;
import app.analytics.EventTracker;
import app.ui.list.BaseViewHolder;
import app.features.user.UserInfo;

public final class GreetingChatAction extends Lambda implements Function3 {
  public GreetingChatAction(CityUserListFragment listener) {
    super(3);
    this.listener = listener;
  }

  @Override public Object invoke(Object position, Object rawHolder, Object rawData) {
    ((Number) position).intValue();
    final BaseViewHolder viewHolder = (BaseViewHolder) rawHolder;
    final UserInfo data = (UserInfo) rawData;
    // The holder and the data are each checked for null, and a null value throws before anything
    // is tracked.
    if (viewHolder == null) {
      Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
      throw null;
    }
    if (data == null) {
      Intrinsics.checkNotNullParameter(data, "data");
      throw null;
    }

    long uid = data.getUserId();
    // The event is tracked before the navigation host is checked, so the click is logged even when
    // nothing opens.
    EventTracker.track("click_local_user", new TargetUidLookupParams(uid));

    NavigationHost navigation = listener.getNavigationHost();
    if (navigation != null) {
      CoroutineUtils.navigateTo(navigation, UserDetailFragment.newInstance(data), null, 2, null);
    }
    return Unit.INSTANCE;
  }

  public final CityUserListFragment listener;
}
