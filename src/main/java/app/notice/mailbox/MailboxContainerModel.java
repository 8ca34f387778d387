/*
 * Binds a view with three clickable rows (notification, customer service and call records) to
 * three optional callbacks. MailboxContainerHolder.bindView must run first to find the rows; bind
 * then gives each row a MailboxClickListener whose index 0, 1 or 2 picks the callback to run.
 */
package app.notice.mailbox;

import android.view.View;
import android.widget.LinearLayout;

import com.idateon.india.R;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public abstract class MailboxContainerModel extends EpoxyModelWithHolder<MailboxContainerModel.MailboxContainerHolder> {

  /**
   * Each callback may be null; MailboxClickListener checks it on click, so setting one after bind
   * still takes effect.
   */
  public kotlin.jvm.functions.Function0<Unit> onNotificationClick;

  public kotlin.jvm.functions.Function0<Unit> onCustomerServiceClick;

  public kotlin.jvm.functions.Function0<Unit> onCallRecordsClick;

  @Override
  public void bind(MailboxContainerModel.MailboxContainerHolder holder) {
    if (holder == null) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      throw null;
    }
    // Rows are checked in order, so the first uninitialized row throws before later rows are
    // wired, and earlier rows keep their new listeners.
    LinearLayout notificationView = holder.notificationView;
    if (notificationView != null) {

      // The index passed here must match the switch in MailboxClickListener: 0 runs
      // onNotificationClick, 1 customer service, 2 call records.
      notificationView.setOnClickListener(new MailboxClickListener(0, this));
      LinearLayout customserviceview = holder.customerServiceView;
      if (customserviceview != null) {


        customserviceview.setOnClickListener(new MailboxClickListener(1, this));
        LinearLayout callrecordersview = holder.callRecordersView;
        if (callrecordersview != null) {


          callrecordersview.setOnClickListener(new MailboxClickListener(2, this));
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("callRecordersView");
          throw null;
        }
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("customerServiceView");
        throw null;
      }
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("notificationView");
      throw null;
    }
  }

  public static final class MailboxContainerHolder extends EpoxyHolder {
    public LinearLayout notificationView;
    public LinearLayout customerServiceView;
    public LinearLayout callRecordersView;


    @Override
    public void bindView(View itemView) {
      if (itemView == null) {
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        throw null;
      } else {
        View findViewById = itemView.findViewById(R.id.notification);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.notification)");
        this.notificationView = (LinearLayout) findViewById;
        findViewById = itemView.findViewById(R.id.customService);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.customService)");
        this.customerServiceView = (LinearLayout) findViewById;
        findViewById = itemView.findViewById(R.id.callRecords);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.callRecords)");
        this.callRecordersView = (LinearLayout) findViewById;
      }
    }
  }
}
