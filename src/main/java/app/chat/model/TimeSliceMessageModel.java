package app.chat.model;

import app.R;

/**
 * Timestamp row model. Beyond the base state, equality and hash depend only on time.
 */
public class TimeSliceMessageModel extends TimeSliceModel
        implements g0.a.a.v, TimeSliceModelMarker {
    public g0.a.a.e0_2<TimeSliceMessageModel, TimeSliceModel.TimeSliceHolder> onBindListener;
    public g0.a.a.g0_2<TimeSliceMessageModel, TimeSliceModel.TimeSliceHolder> onUnbindListener;
    public g0.a.a.i0_2<TimeSliceMessageModel, TimeSliceModel.TimeSliceHolder> onVisibilityChangedListener;
    public g0.a.a.h0_2<TimeSliceMessageModel, TimeSliceModel.TimeSliceHolder> onVisibilityStateChangedListener;

    /**
     * Returns this so further setters can chain.
     */
    @Override
    public g0.a.a.s D(long j) {
        super.D(j);
        return this;
    }

    @Override
    public g0.a.a.q O() {
        return new TimeSliceModel.TimeSliceHolder();
    }

    /**
     * Same as D, but typed as the marker so chained calls stay on it.
     */
    public TimeSliceModelMarker id(long id) {
        super.D(id);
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
        if (!super.equals(o)) {
            return false;
        }
        TimeSliceMessageModel that = (TimeSliceMessageModel) o;
        // Returns false whenever the other model has any listener set, even if time matches.
        if ((1 == (that.onBindListener == null ? 1 : 0)) &&
                (1 == (that.onUnbindListener == null ? 1 : 0)) &&
                (1 == (that.onVisibilityChangedListener == null ? 1 : 0)) &&
                (1 == (that.onVisibilityStateChangedListener == null ? 1 : 0))) {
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
    public void h(Object holder, int position) {
        M("The model was changed during the bind call.", position);
    }

    @Override
    public int hashCode() {
        int _result = super.hashCode();
        // Listener slots always add 0, so only time changes the hash beyond the base value.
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
    public void u(g0.a.a.u _diffHelper, Object holder, int position) {
        M("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void w(g0.a.a.n modelList) {
        modelList.addInternal(this);
        x(modelList);
    }

    /**
     * One fixed layout whatever the sender, since this model has no sender side.
     */
    @Override
    public int B() {
        return R.layout.item_message_time_slice;
    }

    @Override
    public void L(Object holder) {
    }

    @Override
    public void L(g0.a.a.q holder) {
    }
}
