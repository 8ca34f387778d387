package app.discover.voicecall.local;

import app.discover.local.LocalUser;

import k0.n;
import k0.t.b.l;
import k0.t.c.i_2;
import k0.t.c.j;

public final class UserChatLauncher extends j implements l {
  @Override public Object T(Object o) {
    LocalUser user = (LocalUser) o;
    if (user == null) {
      i_2.f("$receiver");
      throw null;
    } else {
      // The chat work is handed to the fragment's launchCoroutine. A null user stops before
      // anything starts.
      holder.launchCoroutine(new ChatDetailCoroutine(this, user, null));
      return n.a;
    }
  }

  public UserChatLauncher(LocalCallFragment holder) {
    super(1);
    this.holder = holder;
  }

  public final LocalCallFragment holder;
}
