package app.discover.local.recommend;

import app.request.params.TargetUidLookupParams;
import app.user.profile.UserDetailFragment;

import app.ui.links.CoroutineUtils;

import k0.n;
import k0.t.b.q;
import k0.t.c.i_2;
import k0.t.c.j;

import platform.base.navigation.Navigator;
import platform.base.stats.event.EventTracker;
import app.ui.list.BaseViewHolder;
import platform.data.model.user.UserInfo;

public final class GreetingChatAction extends j implements q {
  public GreetingChatAction(CityUserListFragment listener) {
    super(3);
    this.listener = listener;
  }

  @Override public Object I(Object position, Object rawHolder, Object rawData) {
    ((Number) position).intValue();
    final BaseViewHolder viewHolder = (BaseViewHolder) rawHolder;
    final UserInfo data = (UserInfo) rawData;
    // A null holder or user stops here, before any tracking or navigation.
    if (viewHolder == null) {
      i_2.f("viewHolder");
      throw null;
    }
    if (data == null) {
      i_2.f("data");
      throw null;
    }

    // The click is tracked before navigating, so it is recorded even when no navigator is
    // available.
    long uid = data.userId;
    EventTracker.track("click_local_user", new TargetUidLookupParams(uid));

    // Without a navigator, nothing opens and no error is raised.
    Navigator navigation = listener.getNavigator();
    if (navigation != null) {
      CoroutineUtils.navigateTo(navigation, UserDetailFragment.newInstance(data), null, 2, null);
    }
    return n.a;
  }

  public final CityUserListFragment listener;
}
