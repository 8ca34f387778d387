/*
 * Renders a timestamp into a TextView. TimeSliceHolder looks up R.id.timeView once in bindView,
 * and bind formats the time with CoroutineUtils.formatTime using that view's context.
 */
package app.chat.model;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.R;
import app.ui.links.CoroutineUtils;
import kotlin.jvm.internal.Intrinsics;

public abstract class TimeSliceModel extends com.airbnb.epoxy.EpoxyModelWithHolder<TimeSliceModel.TimeSliceHolder> {

    /**
     * Same unit as System.currentTimeMillis, which replaces a null value at each bind.
     */
    public Long time;

    @Override
    public void bind(TimeSliceHolder holder) {
        if (holder == null) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            throw null;
        }
        TextView timeText = holder.timeText;
        // Calling bind before bindView leaves timeText unset, and this throws.
        if (timeText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timeText");
            throw null;
        }
        Context context = timeText.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "holder.timeText.context");
        timeText.setText(CoroutineUtils.formatTime(context, time != null ? time.longValue() : System.currentTimeMillis()));
    }

    public static final class TimeSliceHolder extends com.airbnb.epoxy.EpoxyHolder {
        public TextView timeText;

        @Override
        public void bindView(View itemView) {
            View timeView = itemView.findViewById(R.id.timeView);
            Intrinsics.checkExpressionValueIsNotNull(timeView, "itemView.findViewById(R.id.timeView)");
            timeText = ((TextView) timeView);
        }

    }
}
