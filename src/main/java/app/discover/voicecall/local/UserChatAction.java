/*
 * Handles a click on a row in the local call list. It logs "click_local_user" with the user's id,
 * then opens the user's detail screen through the fragment's navigation host. It matches
 * GreetingChatAction except that this UserInfo is converted with toProfile() before navigation.
 */
package app.discover.voicecall.local;

import app.request.params.TargetUidLookupParams;
import app.samecity.ui.UserInfo;
import app.user.profile.UserDetailFragment;

import app.ui.links.CoroutineUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.navigation.NavigationHost;
import app.analytics.EventTracker;
import app.ui.list.BaseViewHolder;

public final class UserChatAction extends Lambda implements Function3 {
  @Override public Object invoke(Object position, Object rawHolder, Object rawData) {
    ((Number) position).intValue();
    BaseViewHolder viewHolder = (BaseViewHolder) rawHolder;
    final UserInfo data = (UserInfo) rawData;
    // The holder and the data must both be non-null, and either null throws before the event is
    // tracked.
    if (viewHolder == null) {
      Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
      throw null;
    }
    if (data == null) {
      Intrinsics.checkNotNullParameter(data, "data");
      throw null;
    }

    long uid = data.userId;
    // Tracking happens before the navigation check, so each click is recorded.
    EventTracker.track("click_local_user", new TargetUidLookupParams(uid));

    NavigationHost navigation = holder.getNavigationHost();
    if (navigation != null) {
      // The detail screen takes a profile, so UserInfo is converted with toProfile() first.
      // Without a navigator nothing opens, though the click is already tracked.
      CoroutineUtils.navigateTo(navigation, UserDetailFragment.newInstance(data.toProfile()), null, 2, null);
    }
    return Unit.INSTANCE;
  }

  public UserChatAction(LocalCallFragment holder) {
    super(3);
    this.holder = holder;
  }

  public final LocalCallFragment holder;
}
