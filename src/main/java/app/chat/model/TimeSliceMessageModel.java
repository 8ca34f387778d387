/*
 * Adds the generated-model hooks to TimeSliceModel for a timestamp row in the message list.
 * createNewHolder supplies a fresh TimeSliceHolder, and the inherited bind fills it. handlePreBind
 * and handlePostBind surround the bind, and each calls validateStateHasNotChangedSinceAdded with
 * its own message. The layout is fixed to item_message_time_slice whatever the model's state.
 */
package app.chat.model;

import app.R;

/**
 * Timestamp row model. Beyond the base state, equality depends on time and on which listeners are set; hash depends only on time.
 */
public class TimeSliceMessageModel extends TimeSliceModel
        implements com.airbnb.epoxy.GeneratedModel, TimeSliceModelMarker {
    public com.airbnb.epoxy.OnModelBoundListener<TimeSliceMessageModel, TimeSliceModel.TimeSliceHolder> onBindListener;
    public com.airbnb.epoxy.OnModelUnboundListener<TimeSliceMessageModel, TimeSliceModel.TimeSliceHolder> onUnbindListener;
    public com.airbnb.epoxy.OnModelVisibilityStateChangedListener<TimeSliceMessageModel, TimeSliceModel.TimeSliceHolder> onVisibilityChangedListener;
    public com.airbnb.epoxy.OnModelVisibilityChangedListener<TimeSliceMessageModel, TimeSliceModel.TimeSliceHolder> onVisibilityStateChangedListener;

    @Override
    public com.airbnb.epoxy.EpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public TimeSliceModel.TimeSliceHolder createNewHolder(android.view.ViewParent parent) {
        return new TimeSliceModel.TimeSliceHolder();
    }

    public TimeSliceModelMarker withId(long id) {
        super.id(id);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TimeSliceMessageModel)) {
            return false;
        }
        // Inherited state is compared first, and any difference there ends the check.
        if (!super.equals(o)) {
            return false;
        }
        TimeSliceMessageModel that = (TimeSliceMessageModel) o;
        // Returns false when the two models differ in which listeners are set, even if time matches.
        if (((this.onBindListener == null) == (that.onBindListener == null)) &&
                ((this.onUnbindListener == null) == (that.onUnbindListener == null)) &&
                ((this.onVisibilityChangedListener == null) == (that.onVisibilityChangedListener == null)) &&
                ((this.onVisibilityStateChangedListener == null) == (that.onVisibilityStateChangedListener == null))) {
            // A null time equals only another null time. Two such rows compare equal, yet each
            // bind shows the clock at that moment.
            if (this.time != null) {
                if (!this.time.equals(that.time)) {
                    return false;
                }
            } else if (that.time != null) {
                return false;
            }

            return true;
        }
        return false;
    }

    @Override
    public void handlePostBind(Object holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public int hashCode() {
        // Four constant zeros stand in for the listener slots, then the time hash is added. Every
        // input is also compared in equals, so equal models always hash equally.
        int _result = super.hashCode();
        _result = 31 * _result + 0;
        _result = 31 * _result + 0;
        _result = 31 * _result + 0;
        _result = 31 * _result + 0;
        return 31 * _result + (this.time != null ? this.time.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "TimeSliceMessageModel_{time=" + this.time + "}" + super.toString();
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder _diffHelper, Object holder, int position) {
        // Runs before binding; the post-bind hook repeats the check after bind with a different
        // message.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController modelList) {
        // Epoxy's addWithDebugValidation records the model's state when it is added, and the later
        // validation calls check against that record.
        super.addTo(modelList);
        addWithDebugValidation(modelList);
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.item_message_time_slice;
    }

    /**
     * Nothing to release; the text view keeps its last text until the next bind.
     */
    @Override
    public void unbind(TimeSliceModel.TimeSliceHolder holder) {
    }
}
