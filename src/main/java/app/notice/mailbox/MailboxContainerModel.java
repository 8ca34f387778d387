package app.notice.mailbox;

import android.view.View;
import android.widget.LinearLayout;

import com.idateon.india.R;

import g0.a.a.q;
import g0.a.a.t;

import k0.n;
import k0.t.c.i_2;

/**
 * Header with three rows, each wired to its own callback field.
 */
public abstract class MailboxContainerModel extends t<MailboxContainerModel.MailboxContainerHolder> {

  public k0.t.b.a<n> onNotificationClick;

  public k0.t.b.a<n> onCustomerServiceClick;

  public k0.t.b.a<n> onCallRecordsClick;

  @Override
  public void y(MailboxContainerModel.MailboxContainerHolder holder) {
    if (holder == null) {
      i_2.f("holder");
      throw null;
    }
    LinearLayout notificationView = holder.notificationView;
    if (notificationView != null) {

      // Indexes 0, 1 and 2 must match the cases in MailboxClickListener.
      notificationView.setOnClickListener(new MailboxClickListener(0, this));
      LinearLayout customserviceview = holder.customerServiceView;
      if (customserviceview != null) {


        customserviceview.setOnClickListener(new MailboxClickListener(1, this));
        LinearLayout callrecordersview = holder.callRecordersView;
        if (callrecordersview != null) {


          callrecordersview.setOnClickListener(new MailboxClickListener(2, this));
        } else {
          i_2.g("callRecordersView");
          throw null;
        }
      } else {
        i_2.g("customerServiceView");
        throw null;
      }
    } else {
      i_2.g("notificationView");
      throw null;
    }
  }

  public static final class MailboxContainerHolder extends q {
    public LinearLayout notificationView;
    public LinearLayout customerServiceView;
    public LinearLayout callRecordersView;


    @Override
    public void a(View itemView) {
      if (itemView == null) {
        i_2.f("itemView");
        throw null;
      } else {
        // All three ids must exist and be LinearLayouts, or the casts throw ClassCastException.
        View findViewById = itemView.findViewById(R.id.notification);
        i_2.b(findViewById, "itemView.findViewById(R.id.notification)");
        this.notificationView = (LinearLayout) findViewById;
        findViewById = itemView.findViewById(R.id.customService);
        i_2.b(findViewById, "itemView.findViewById(R.id.customService)");
        this.customerServiceView = (LinearLayout) findViewById;
        findViewById = itemView.findViewById(R.id.callRecords);
        i_2.b(findViewById, "itemView.findViewById(R.id.callRecords)");
        this.callRecordersView = (LinearLayout) findViewById;
      }
    }
  }
}
