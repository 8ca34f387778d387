package app.discover.voicecall.local;

import app.request.params.TargetUidLookupParams;
import app.discover.local.LocalUser;
import app.user.profile.UserDetailFragment;

import app.ui.links.CoroutineUtils;

import k0.n;
import k0.t.b.q;
import k0.t.c.i_2;
import k0.t.c.j;

import platform.base.navigation.Navigator;
import platform.base.stats.event.EventTracker;
import app.ui.list.BaseViewHolder;

public final class UserChatAction extends j implements q {
  @Override public Object I(Object position, Object rawHolder, Object rawData) {
    ((Number) position).intValue();
    BaseViewHolder viewHolder = (BaseViewHolder) rawHolder;
    final LocalUser data = (LocalUser) rawData;
    if (viewHolder == null) {
      i_2.f("viewHolder");
      throw null;
    }
    if (data == null) {
      i_2.f("data");
      throw null;
    }

    long uid = data.userId;
    // This uses the same "click_local_user" event as the greeting list, so clicks from both lists
    // are reported under one name.
    EventTracker.track("click_local_user", new TargetUidLookupParams(uid));

    Navigator navigation = holder.getNavigator();
    if (navigation != null) {
      // The detail screen takes a profile, so LocalUser is converted with toProfile() first.
      // Without a navigator nothing opens, though the click is already tracked.
      CoroutineUtils.navigateTo(navigation, UserDetailFragment.newInstance(data.toProfile()), null, 2, null);
    }
    return n.a;
  }

  public UserChatAction(LocalCallFragment holder) {
    super(3);
    this.holder = holder;
  }

  public final LocalCallFragment holder;
}
