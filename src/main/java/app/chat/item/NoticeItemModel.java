package app.chat.item;

import android.content.Context;
import android.widget.TextView;

import app.util.LocaleUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class NoticeItemModel extends g0.a.a.t<NoticeItemHolder> {
    public String message;
    public Long time;
    public String title;

    @Override
    public void y(NoticeItemHolder noticeItemHolder) {
        if (noticeItemHolder == null) {
            k0.t.c.i_2.f("holder");
            throw null;
        }
        TextView titleView = noticeItemHolder.titleView;
        if (titleView == null) {
            k0.t.c.i_2.g("title");
            throw null;
        }
        titleView.setText(this.title);
        TextView messageView = noticeItemHolder.messageView;
        if (messageView == null) {
            k0.t.c.i_2.g("message");
            throw null;
        }
        messageView.setText(this.message);
        // With a null time, the time view keeps its current text.
        Long time = this.time;
        if (time != null) {
            long longValue = time.longValue();
            TextView timeView = noticeItemHolder.timeView;
            if (timeView == null) {
                k0.t.c.i_2.g("time");
                throw null;
            }
            TextView timeView2 = noticeItemHolder.timeView;
            if (timeView2 == null) {
                k0.t.c.i_2.g("time");
                throw null;
            }
            Context context = timeView2.getContext();
            k0.t.c.i_2.b(context, "time.context");
            Locale locale = LocaleUtils.getLocale(context);
            // The time is in seconds.
            timeView.setText(new SimpleDateFormat("MM.dd HH:mm", locale).format(new Date(longValue * 1000L)));
        }
    }
}
