/*
 * An Epoxy model for one call-record row, built on CallRecordFragment.CallRecordModel. Its setters
 * write the inherited avatar, name, duration, cost and time fields. Most of them call onMutation
 * first, so Epoxy can reject edits made once the model is in a controller. equals and hashCode
 * cover those fields plus whether each of the four listener fields is set, and Epoxy's bind-time
 * checks use them to detect a change. Binding runs handlePreBind, then the bind, then
 * handlePostBind, which calls onClickHandler; unbind calls onLongClickHandler.
 */
package app.callrecord.api;

import android.content.Context;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import ink.fury.idateon.R;
import ink.fury.idateon.features.conversation.entrance.callrecord.CallRecordFragment;

import kotlin.jvm.internal.Intrinsics;

public class CallRecordModel extends CallRecordFragment.CallRecordModel implements GeneratedModel, CallRecordItem {
    /**
     * Called in handlePostBind with this model, the holder and the position once binding is done.
     */
    public OnModelBoundListener<CallRecordModel, CallRecordFragment.CallRecordHolder> onClickHandler;
    /**
     * Called in unbind with this model and the holder, after the superclass unbind has run.
     */
    public OnModelUnboundListener<CallRecordModel, CallRecordFragment.CallRecordHolder> onLongClickHandler;
    /**
     * Only whether this is null takes part in equals and hashCode, not which listener it is.
     */
    public OnModelVisibilityStateChangedListener<CallRecordModel, CallRecordFragment.CallRecordHolder> onDoubleClickHandler;
    /**
     * As with onDoubleClickHandler, only its presence counts in equals and hashCode.
     */
    public OnModelVisibilityChangedListener<CallRecordModel, CallRecordFragment.CallRecordHolder> onSwipeHandler;

    public CallRecordModel(Context ctx) {
        super(ctx);
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.call_record_item;
    }

    public CallRecordItem setHeaderImageUrl(String value) {
        // onMutation runs before the write so Epoxy can refuse a change to a model already added
        // to a controller.
        onMutation();
        super.avatarUrl = value;
        return this;
    }

    public CallRecordItem setValues(Number[] numbers) {
        // Passes the numbers to Epoxy's id overload for several numbers, which combines them into
        // one id.
        super.id(numbers);
        return this;
    }

    public CallRecordItem setName(String value) {
        onMutation();
        super.nameText = value;
        return this;
    }

    public CallRecordItem setDurationMinutes(int value) {
        onMutation();
        super.durationMinutes = value;
        return this;
    }

    public CallRecordItem setCostDiamonds(int value) {
        onMutation();
        super.costDiamonds = value;
        return this;
    }

    public CallRecordItem setTime(String value) {
        onMutation();
        // A null time throws before timeText changes; onMutation has already run by then.
        if (value == null) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            throw null;
        }
        timeText = value;
        return this;
    }

    @Override
    public EpoxyModel id(long id) {
        // Sets the Epoxy id and returns this model so calls can chain.
        super.id(id);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CallRecordModel)) return false;
        if (!super.equals(o)) return false;
        CallRecordModel that = (CallRecordModel) o;
        // Listeners compare by presence only: two models holding different non-null listeners of
        // the same kind are still equal.
        if ((onClickHandler == null) != (that.onClickHandler == null)) return false;
        if ((onLongClickHandler == null) != (that.onLongClickHandler == null)) return false;
        if ((onDoubleClickHandler == null) != (that.onDoubleClickHandler == null))
            return false;
        if ((onSwipeHandler == null) != (that.onSwipeHandler == null)) return false;
        if (avatarUrl != null ? !avatarUrl.equals(that.avatarUrl) : that.avatarUrl != null)
            return false;
        if (nameText != null ? !nameText.equals(that.nameText) : that.nameText != null)
            return false;
        if (durationMinutes != that.durationMinutes) return false;
        if (timeText != null ? !timeText.equals(that.timeText) : that.timeText != null)
            return false;
        return costDiamonds == that.costDiamonds;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each listener adds 1 when set and 0 when not, matching the presence-only rule in equals.
        result = 31 * result + (onClickHandler != null ? 1 : 0);
        result = 31 * result + (onLongClickHandler != null ? 1 : 0);
        result = 31 * result + (onDoubleClickHandler != null ? 1 : 0);
        result = 31 * result + (onSwipeHandler != null ? 1 : 0);
        // callType and status always hash as 0
        result = 31 * result;
        result = 31 * result + (avatarUrl != null ? avatarUrl.hashCode() : 0);
        result = 31 * result + (nameText != null ? nameText.hashCode() : 0);
        result = 31 * result + durationMinutes;
        result = 31 * result;
        result = 31 * result + (timeText != null ? timeText.hashCode() : 0);
        result = 31 * result + costDiamonds;
        return result;
    }

    @Override
    public String toString() {
        // The two fixed 0 entries mirror the zero slots in hashCode, and the superclass string
        // follows the closing brace.
        return "CallRecordFragment$CallRecordVM_{" +
                "callType=" + 0 +
                ", headerImageUrl=" + avatarUrl +
                ", name=" + nameText +
                ", duration=" + durationMinutes +
                ", status=" + 0 +
                ", time=" + timeText +
                ", cost=" + costDiamonds +
                "}" + super.toString();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder,
                  Object object, int position) {
        // The cast fails fast if Epoxy hands over a holder of another type.
        CallRecordFragment.CallRecordHolder callRecordHolder = (CallRecordFragment.CallRecordHolder) object;
        // Epoxy reports an error here if the model's state no longer matches what it was when
        // added to the controller.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to " +
                "the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(Object object, int position) {
        CallRecordFragment.CallRecordHolder holder = (CallRecordFragment.CallRecordHolder) object;
        if (onClickHandler != null) {
            // The listener sees the holder already bound, with the adapter position of this bind.
            onClickHandler.onModelBound(this, holder, position);
        }
        // A listener that mutates the model during the bind call is caught by this second check.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(CallRecordFragment.CallRecordHolder object) {
        CallRecordFragment.CallRecordHolder holder = (CallRecordFragment.CallRecordHolder) object;
        // The superclass unbind runs first, then the listener gets the same holder.
        super.unbind(holder);
        if (onLongClickHandler != null) {
            onLongClickHandler.onModelUnbound(this, holder);
        }
    }

    @Override
    public CallRecordFragment.CallRecordHolder createNewHolder(android.view.ViewParent parent) {
        // A fresh holder for each view; the parent is not used.
        return new CallRecordFragment.CallRecordHolder();
    }

    @Override
    public void addTo(EpoxyController modelCollector) {
        super.addTo(modelCollector);
        // Runs after super.addTo and adds the model to the controller through Epoxy's
        // debug-validated path.
        addWithDebugValidation(modelCollector);
    }
}
