/*
 * Click handler that runs one of three callbacks on a mailbox container model: index 0 for
 * notifications, 1 for customer service, 2 for call records.
 */
package app.notice.mailbox;

import android.view.View;

import kotlin.Unit;

// index selects which callback of the container model is run
public final class MailboxClickListener implements View.OnClickListener {
  public final int index;
  public final Object container;

  @Override
  public final void onClick(View it) {
    switch(index) {
    case 0:
      // The callback is read at click time, so later changes to the model's field are seen; a null
      // callback makes the click do nothing, and a container of another type fails the cast.
      kotlin.jvm.functions.Function0<Unit> callback = ((MailboxContainerModel) container).onNotificationClick;
      if (callback != null) {
          Unit result = (Unit)callback.invoke();
      }
      break;
    case 1:
        callback = ((MailboxContainerModel) container).onCustomerServiceClick;
        if (callback != null) {
            Unit result = (Unit)callback.invoke();
      }
      break;
    case 2:
        callback = ((MailboxContainerModel) container).onCallRecordsClick;
        if (callback != null) {
            Unit result = (Unit)callback.invoke();
      }
      break;
    default:
      // Any index outside 0 to 2 throws a NullPointerException.
      throw null;
    }

  }

  public MailboxClickListener(int index, Object container) {
    this.index = index;
    this.container = container;
  }
}
