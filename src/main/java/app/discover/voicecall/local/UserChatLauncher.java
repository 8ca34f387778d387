/*
 * Opens a chat for a user by posting ChatDetailCoroutine to the fragment's runOnUI, passing this
 * launcher and the user. It has the same shape as UserCallLauncher and differs only in the
 * coroutine it posts.
 */
package app.discover.voicecall.local;

import app.samecity.ui.UserInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UserChatLauncher extends Lambda implements Function1 {
  @Override public Object invoke(Object o) {
    UserInfo user = (UserInfo) o;
    if (user == null) {
      Intrinsics.checkNotNullParameter(user, "$receiver");
      throw null;
    } else {
      holder.runOnUI(new ChatDetailCoroutine(this, user));
      return Unit.INSTANCE;
    }
  }

  public UserChatLauncher(LocalCallFragment holder) {
    super(1);
    this.holder = holder;
  }

  public final LocalCallFragment holder;
}
