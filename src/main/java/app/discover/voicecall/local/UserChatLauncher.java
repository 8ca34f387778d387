package app.discover.voicecall.local;

import app.discover.local.LocalUser;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UserChatLauncher extends Lambda implements Function1 {
  @Override public Object invoke(Object o) {
    LocalUser user = (LocalUser) o;
    if (user == null) {
      Intrinsics.checkNotNullParameter(user, "$receiver");
      throw null;
    } else {
      // The chat work is handed to the fragment's launchCoroutine. A null user stops before
      // anything starts.
      holder.launchCoroutine(new ChatDetailCoroutine(this, user, null));
      return Unit.INSTANCE;
    }
  }

  public UserChatLauncher(LocalCallFragment holder) {
    super(1);
    this.holder = holder;
  }

  public final LocalCallFragment holder;
}
