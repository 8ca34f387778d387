/*
 * Epoxy model for a history row built on ConsumeBaseModel, with chained setters for the title,
 * money and time text and an id built from amounts. Setters call onMutation before writing.
 * handlePreBind and handlePostBind check that the model did not change after it was added or
 * during binding. equals and hashCode cover the superclass state, listener presence and the three
 * strings. The extra modelId, title, amount and time methods forward to the base id and the
 * generated setters, so they get the same mutation checks.
 */
package app.user.profile;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class ConsumeHistoryModel extends ConsumeBaseModel implements com.airbnb.epoxy.GeneratedModel, ConsumeModelBuilder {
    public OnModelBoundListener<ConsumeHistoryModel, ChargeViewHolder> bindListener;
    public OnModelUnboundListener<ConsumeHistoryModel, ChargeViewHolder> unbindListener;
    public OnModelVisibilityStateChangedListener<ConsumeHistoryModel, ChargeViewHolder> visibilityListener;
    public OnModelVisibilityChangedListener<ConsumeHistoryModel, ChargeViewHolder> attachListener;

    @Override
    public int getDefaultLayout() {
        // Fixed layout that Epoxy inflates for this model unless another is set.
        return 2131558523;
    }

    @Override
    public com.airbnb.epoxy.EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ConsumeModelBuilder amounts(Number[] amounts) {
        // Passes the whole array to the base id overload. Through the ConsumeModelBuilder type,
        // callers may pass the values one by one, since the interface declares varargs.
        super.id(amounts);
        return this;
    }

    @Override
    public ConsumeModelBuilder moneyStr(String moneyStr) {
        // onMutation runs before each field write so Epoxy can flag a change to a model it already
        // holds. logTime and titleStr follow the same order.
        onMutation();
        this.moneyStr = moneyStr;
        return this;
    }

    @Override
    public ConsumeModelBuilder logTime(String logTime) {
        onMutation();
        this.logTime = logTime;
        return this;
    }

    @Override
    public ConsumeModelBuilder titleStr(String titleStr) {
        onMutation();
        this.titleStr = titleStr;
        return this;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ConsumeHistoryModel)) {
            return false;
        } else if (!super.equals(other)) {
            return false;
        } else {
            ConsumeHistoryModel that = (ConsumeHistoryModel) other;
            // Equal only if each bind, unbind, visibility and attach listener is set on both
            // models or on neither.
            if ((this.bindListener == null ? 1 : 0) == (that.bindListener == null ? 1 : 0)) {
                if ((this.unbindListener == null ? 1 : 0) == (that.unbindListener == null ? 1 : 0)) {
                    if ((this.visibilityListener == null ? 1 : 0) == (that.visibilityListener == null ? 1 : 0)) {
                        if ((this.attachListener == null ? 1 : 0) == (that.attachListener == null ? 1 : 0)) {
                            // Strings match when both are null or equals holds. They are compared
                            // in the order title, money, time, and the first mismatch returns
                            // false.
                            String mine = this.titleStr;
                            String theirs = that.titleStr;
                            if (mine != null) {
                                if (!mine.equals(theirs)) {
                                    return false;
                                }
                            } else if (theirs != null) {
                                return false;
                            }

                            mine = this.moneyStr;
                            theirs = that.moneyStr;
                            if (mine != null) {
                                if (!mine.equals(theirs)) {
                                    return false;
                                }
                            } else if (theirs != null) {
                                return false;
                            }

                            mine = this.logTime;
                            theirs = that.logTime;
                            if (mine != null) {
                                if (!mine.equals(theirs)) {
                                    return false;
                                }
                            } else if (theirs != null) {
                                return false;
                            }

                            return true;
                        }
                    }
                }
            }

            // Reached when a listener is set on only one of the two models.
            return false;
        }
    }

    @Override
    public void handlePostBind(Object model, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public int hashCode() {
        // Worked example: with a super hash of 0, titleStr "A" (hash 65) and the other strings
        // null, the three string slots give 65, 2015 and 62465.
        int result = super.hashCode();
        // Listener slots add 0; equal models still share a hash.
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        String value = this.titleStr;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        value = this.moneyStr;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        value = this.logTime;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the three strings before the superclass text.
        return "ConsumeHistoryFragment$ConsumeHistoryViewModel_{titleStr=" + this.titleStr + ", moneyStr=" + this.moneyStr
                + ", logTime=" + this.logTime + "}" + super.toString();
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, Object model, int position) {
        // Runs before binding. With handlePostBind, it checks the model against its state when it
        // was added at this position.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        // Adds itself to the controller before addWithDebugValidation runs with it.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    // profile
    /** Checks the model against the controller it was just added to (in debug validation). */
    public void validateAdd(com.airbnb.epoxy.EpoxyController controller) {
        // Unlike addTo, this does not call super.addTo first.
        addWithDebugValidation(controller);
    }

    /**
     * Unbinding leaves the holder untouched.
     */
    @Override
    public void unbind(ChargeViewHolder holder) {
    }

    @Override
    public ChargeViewHolder createNewHolder(android.view.ViewParent parent) {
        // Creates a new holder on each call; bindView later fills its text views.
        return new ChargeViewHolder();
    }

    // profile: the setters the consume history controller calls
    public ConsumeHistoryModel modelId(long id) {
        // Same as id(long), but typed as ConsumeHistoryModel for chaining.
        super.id(id);
        return this;
    }

    public ConsumeModelBuilder title(String title) {
        // Goes through titleStr, so onMutation still runs. amount and time do the same through
        // moneyStr and logTime.
        return titleStr(title);
    }

    public ConsumeModelBuilder amount(String amount) {
        return moneyStr(amount);
    }

    public ConsumeModelBuilder time(String time) {
        return logTime(time);
    }
}
