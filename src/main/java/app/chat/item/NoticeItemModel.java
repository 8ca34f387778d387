/*
 * Fills a notice row from its title, message and optional timestamp. bind needs a holder whose
 * bindView has already run, because an unset view reference throws instead of being skipped.
 */
package app.chat.item;

import android.content.Context;
import android.widget.TextView;

import app.util.LocaleUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class NoticeItemModel extends com.airbnb.epoxy.EpoxyModelWithHolder<NoticeItemHolder> {
    public String messageText;
    /**
     * Holds seconds since the epoch; when it is null, the time view keeps its previous text.
     */
    public Long timestamp;
    public String titleText;

    @Override
    public void bind(NoticeItemHolder noticeItemHolder) {
        if (noticeItemHolder == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(noticeItemHolder, "holder");
            throw null;
        }
        TextView titleView = noticeItemHolder.titleView;
        if (titleView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("title");
            throw null;
        }
        // Title and message are written on every bind, even when they are null.
        titleView.setText(this.titleText);
        TextView messageView = noticeItemHolder.messageView;
        if (messageView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("message");
            throw null;
        }
        messageView.setText(this.messageText);
        Long time = this.timestamp;
        if (time != null) {
            long longValue = time.longValue();
            TextView timeView = noticeItemHolder.timeView;
            if (timeView == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("time");
                throw null;
            }
            TextView timeView2 = noticeItemHolder.timeView;
            if (timeView2 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("time");
                throw null;
            }
            Context context = timeView2.getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "time.context");
            // The pattern is formatted with the locale from LocaleUtils and the default time zone.
            // For timestamp 3600 the Date holds 3,600,000 ms, which shows as 01.01 01:00 when the
            // zone is UTC.
            Locale locale = LocaleUtils.getLocale(context);
            // The time is in seconds.
            timeView.setText(new SimpleDateFormat("MM.dd HH:mm", locale).format(new Date(longValue * 1000L)));
        }
    }
}
