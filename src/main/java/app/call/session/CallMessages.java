/*
 * Maps a call status to localized text, and keeps the three send-failure message resources in a
 * shared list. getCallStatusMessage picks a string resource by the status ordinal and resolves it
 * through the given context.
 */
package app.call.session;

import android.content.Context;

import app.res.ids.Strings;

import app.ui.links.CoroutineUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import pb.Conversation;

public final class CallMessages {
  /**
   * Built once when the class loads. Holds the three send-failure string ids in order 0, 1, 2, and
   * all callers share it.
   */
  public static final List<Integer> sendFailedMessageIds;

  static {
    CoroutineUtils.listOf(new Integer[]{
        Strings.call_receive_failed_msg_0,
        Strings.call_receive_failed_msg_1,
        Strings.call_receive_failed_msg_2
    });
    sendFailedMessageIds = CoroutineUtils.listOf(new Integer[]{
        Strings.call_send_failed_msg_0,
        Strings.call_send_failed_msg_1,
        Strings.call_send_failed_msg_2
    });
  }

  public static final String getCallStatusMessage(Context context, Conversation.ChatCallStatus chatCallStatus) {
    // A null context throws a NullPointerException that names the parameter, so the throw null
    // line is never reached.
    if (context == null) {
      Intrinsics.checkNotNullParameter(context, "context");
      throw null;
    }
    int call_status_msg_unknown;
    // cases are ChatCallStatus ordinals
    switch (chatCallStatus.ordinal()) {
      // Ordinals 0 and 9 share the unknown text. For example, ordinal 4 selects the timeout text
      // and ordinal 8 the network-error text.
      case 0:
      case 9:
        call_status_msg_unknown = Strings.call_status_msg_unknown;
        break;
      case 1:
        call_status_msg_unknown = Strings.call_status_msg_normal;
        break;
      case 2:
        call_status_msg_unknown = Strings.call_status_msg_received;
        break;
      case 3:
        call_status_msg_unknown = Strings.call_status_msg_refused;
        break;
      case 4:
        call_status_msg_unknown = Strings.call_status_msg_timeout;
        break;
      case 5:
        call_status_msg_unknown = Strings.call_status_msg_cancel;
        break;
      case 6:
        call_status_msg_unknown = Strings.call_status_msg_busy;
        break;
      case 7:
        call_status_msg_unknown = Strings.call_status_msg_arrears;
        break;
      case 8:
        call_status_msg_unknown = Strings.call_status_msg_network_error;
        break;
      // An ordinal above 9 fails with NoWhenBranchMatchedException instead of falling back to the
      // unknown text.
      default:
        throw new kotlin.NoWhenBranchMatchedException();
    }
    String string = context.getString(call_status_msg_unknown);
    Intrinsics.checkNotNullExpressionValue(string, "context.getString(\n    w\u2026tus_msg_unknown\n    }\n  )");
    return string;
  }
}
