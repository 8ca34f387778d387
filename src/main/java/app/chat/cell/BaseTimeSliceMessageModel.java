/*
 * Base Epoxy model for a chat time divider. bind formats the time field into the holder's
 * TextView, and TimeSliceHolder finds that view by id when Epoxy attaches an item view.
 */
package app.chat.cell;

import ink.fury.idateon.R;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.ui.links.CoroutineUtils;

public abstract class BaseTimeSliceMessageModel extends com.airbnb.epoxy.EpoxyModelWithHolder<BaseTimeSliceMessageModel.TimeSliceHolder> {
    /**
     * The timestamp in the same unit as System.currentTimeMillis, which bind uses when this is
     * null.
     */
    public Long time;

    public BaseTimeSliceMessageModel() {
    }

    @Override
    public void bind(TimeSliceHolder holder) {
        TextView timeText = holder.timeText;
        Context context = timeText.getContext();
        // The field is read once, so the null check and the unboxing see the same value.
        Long l = time;
        // Falls back to the current time when no time was set.
        timeText.setText(CoroutineUtils.formatTime(context, l != null ? l.longValue() : System.currentTimeMillis()));
    }


    public static final class TimeSliceHolder extends com.airbnb.epoxy.EpoxyHolder {
        public TextView timeText;

        /**
         * The cast throws ClassCastException if R.id.timeView is not a TextView. If the id is
         * missing, the field stays null and bind fails on setText.
         */
        @Override public void bindView(View itemView) {
            View timeView = itemView.findViewById(R.id.timeView);
            timeText = (TextView) timeView;
        }
    }

    /** Epoxy's check before a field of an added model changes. */
    public final void ensureMutable() {
        onMutation();
    }
}
