/*
 * Epoxy model for a chat time divider that always uses the time_slice_message_content layout.
 * Binding comes from BaseTimeSliceMessageModel, which writes the formatted time into
 * TimeSliceHolder's text view. Only time takes part in equals and hashCode. addTo records that
 * hash, and the pre- and post-bind checks throw if time changed afterwards, when debug validation
 * is on.
 */
package app.chat.cell;

import ink.fury.idateon.R;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class TimeSliceMessageModel extends BaseTimeSliceMessageModel implements com.airbnb.epoxy.GeneratedModel<BaseTimeSliceMessageModel.TimeSliceHolder>, TimeSliceMessageModelBuilder {
    /**
     * Only whether these listeners are null affects equals. They add 0 to hashCode.
     */
    public com.airbnb.epoxy.OnModelBoundListener<TimeSliceMessageModel, BaseTimeSliceMessageModel.TimeSliceHolder> boundListener;
    public com.airbnb.epoxy.OnModelUnboundListener<TimeSliceMessageModel, BaseTimeSliceMessageModel.TimeSliceHolder> unboundListener;
    public com.airbnb.epoxy.OnModelVisibilityChangedListener<TimeSliceMessageModel, BaseTimeSliceMessageModel.TimeSliceHolder> visibilityStateChangedListener;
    public OnModelVisibilityStateChangedListener<TimeSliceMessageModel, BaseTimeSliceMessageModel.TimeSliceHolder> visibilityChangedListener;

    public TimeSliceMessageModel() {
        super();
    }

    /**
     * Typed as EpoxyModel. super.id throws if an added model is given a different id.
     */
    @Override
    public com.airbnb.epoxy.EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * A new holder per call. Its timeText is set when Epoxy calls bindView on it.
     */
    @Override
    public BaseTimeSliceMessageModel.TimeSliceHolder createNewHolder(android.view.ViewParent parent) {
        return new BaseTimeSliceMessageModel.TimeSliceHolder();
    }

    /**
     * Catches a change to time made during bind by comparing the current hash with the one stored
     * in addTo.
     */
    @Override
    public void handlePostBind(BaseTimeSliceMessageModel.TimeSliceHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * The same check, run between addTo and bind.
     */
    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, BaseTimeSliceMessageModel.TimeSliceHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public TimeSliceMessageModelBuilder withId(long id) {
        super.id(id);
        return this;
    }

    /**
     * super.addTo comes first, then the hash snapshot used by both bind checks.
     */
    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Two models with null time count as equal, and a null against a value does not. Beyond
     * super.equals, time is the only data compared.
     */
    @Override
    @SuppressWarnings("PointlessBooleanExpression")
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TimeSliceMessageModel)) return false;
        if (!super.equals(o)) return false;
        TimeSliceMessageModel that = (TimeSliceMessageModel) o;
        if ((this.boundListener == null) != (that.boundListener == null)) return false;
        if ((this.unboundListener == null) != (that.unboundListener == null)) return false;
        if ((this.visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
        if ((this.visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
        if (time != null ? !time.equals(that.time) : that.time != null) return false;
        return true;
    }

    /**
     * After super.hashCode and four 0 slots, time adds Long.hashCode, which is the value XOR its
     * upper 32 bits. For example, time 5 adds 5, and a null time adds 0.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (time != null ? time.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TimeSliceMessageModel_{" +
                "time=" + time +
                "}" + super.toString();
    }

    /**
     * Empty body: no holder cleanup and no listener call.
     */
    @Override
    public void unbind(BaseTimeSliceMessageModel.TimeSliceHolder holder) {
    }

    /**
     * One fixed layout for every instance, with no separate sent or received variant.
     */
    @Override
    public int getDefaultLayout() {
        return R.layout.time_slice_message_content;
    }
}
