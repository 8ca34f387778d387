/*
 * Epoxy model built on ChargeHistoryFragment.RecordModel that carries four strings: currency type,
 * title, money and time. Each setter calls onMutation before writing its field and returns this
 * for chaining. handlePreBind and handlePostBind check that the model did not change after being
 * added or while binding. equals and hashCode use the superclass state, listener presence and the
 * four strings, so a change to any of them makes Epoxy rebind the row. Each holder is a fresh
 * ChargeHistoryFragment.RecordViewHolder, and unbind does nothing.
 */
package app.user.profile;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import ink.fury.idateon.features.user.profile.ChargeHistoryFragment;

public class ChargeLogModel_ extends ChargeHistoryFragment.RecordModel implements com.airbnb.epoxy.GeneratedModel, ChargeModelBuilder {
    /**
     * The listener fields affect equals only through whether they are null, and they add nothing
     * to hashCode.
     */
    public OnModelBoundListener<ChargeLogModel_, ChargeHistoryFragment.RecordViewHolder> bindListener;
    public OnModelUnboundListener<ChargeLogModel_, ChargeHistoryFragment.RecordViewHolder> unbindListener;
    public OnModelVisibilityStateChangedListener<ChargeLogModel_, ChargeHistoryFragment.RecordViewHolder> visibilityListener;
    public OnModelVisibilityChangedListener<ChargeLogModel_, ChargeHistoryFragment.RecordViewHolder> attachListener;

    @Override
    public int getDefaultLayout() {
        // Fixed layout that Epoxy uses for this model unless another is set.
        return 2131558522;
    }

    @Override
    public com.airbnb.epoxy.EpoxyModel id(long id) {
        // Chains after setting the id on the base model; the declared return type is EpoxyModel.
        super.id(id);
        return this;
    }

    @Override
    public ChargeLogModel_ id(Number... amounts) {
        // The values are handed as one array to the base id overload.
        super.id(amounts);
        return this;
    }

    @Override
    public ChargeLogModel_ currencyType(String type) {
        // onMutation runs before each write so Epoxy can flag a change to a model it already
        // holds. title, money and time follow the same order.
        onMutation();
        this.currencyType = type;
        return this;
    }

    @Override
    public ChargeLogModel_ title(String titleStr) {
        onMutation();
        this.title = titleStr;
        return this;
    }

    @Override
    public ChargeLogModel_ money(String moneyStr) {
        onMutation();
        this.money = moneyStr;
        return this;
    }

    @Override
    public ChargeLogModel_ time(String logTime) {
        onMutation();
        this.time = logTime;
        return this;
    }


    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ChargeLogModel_)) {
            return false;
        } else if (!super.equals(other)) {
            return false;
        } else {
            ChargeLogModel_ that = (ChargeLogModel_) other;
            // Listeners are compared only by presence: the models are unequal when one of them has a
            // listener set and the other does not.
            if ((this.bindListener == null) == (that.bindListener == null)) {
                if ((this.unbindListener == null) == (that.unbindListener == null)) {
                    if ((this.visibilityListener == null) == (that.visibilityListener == null)) {
                        if ((this.attachListener == null) == (that.attachListener == null)) {
                            // Each string pair counts as equal when both are null or equals holds.
                            // A null against a non-null value makes the models unequal, and the
                            // first mismatch returns false.
                            String mine = this.currencyType;
                            String theirs = that.currencyType;
                            if (mine != null) {
                                if (!mine.equals(theirs)) {
                                    return false;
                                }
                            } else if (theirs != null) {
                                return false;
                            }

                            mine = this.title;
                            theirs = that.title;
                            if (mine != null) {
                                if (!mine.equals(theirs)) {
                                    return false;
                                }
                            } else if (theirs != null) {
                                return false;
                            }

                            mine = this.money;
                            theirs = that.money;
                            if (mine != null) {
                                if (!mine.equals(theirs)) {
                                    return false;
                                }
                            } else if (theirs != null) {
                                return false;
                            }

                            mine = this.time;
                            theirs = that.time;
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

            return false;
        }
    }

    @Override
    public void handlePostBind(Object model, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public int hashCode() {
        // Worked example: with a super hash of 0, currencyType "A" (hash 65) and the other strings
        // null, the zero slots keep 0 and the four string slots give 65, 2015, 62465 and 1936415.
        int result = super.hashCode();
        // The four listener slots add 0, which agrees with equals comparing only listener
        // presence.
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        String value = this.currencyType;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        value = this.title;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        value = this.money;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        value = this.time;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the four strings, then the superclass text.
        return "ChargeHistoryFragment$ChargeHistoryViewModel_{type=" + this.currencyType + ", titleStr=" + this.title + ", moneyStr=" + this.money
                + ", logTime=" + this.time + "}" + super.toString();
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, Object model, int position) {
        // Runs before binding. With handlePostBind, it compares the model with its state when it
        // was added at this position.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        // Adds itself to the controller before addWithDebugValidation runs with it.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Unbinding leaves the holder's views as they are.
     */
    @Override
    public void unbind(ChargeHistoryFragment.RecordViewHolder holder) {
    }

    @Override
    public ChargeHistoryFragment.RecordViewHolder createNewHolder(android.view.ViewParent parent) {
        // Creates a new holder on each call; the parent view is not read.
        return new ChargeHistoryFragment.RecordViewHolder();
    }
}
