/*
 * Epoxy model built on ChargeHistoryFragment.TypeSelectorModel that holds a selected index and a
 * selection callback. Setters call onMutation before changing either value. handlePreBind and
 * handlePostBind check that the model did not change after it was added or during binding. equals
 * and hashCode cover the superclass state, listener presence, selectedIndex and the callback, so
 * Epoxy diffing rebinds when any of these differs.
 */
package app.user.profile;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import ink.fury.idateon.features.user.profile.ChargeHistoryFragment;

public class ChargeHeaderModel_ extends ChargeHistoryFragment.TypeSelectorModel implements com.airbnb.epoxy.GeneratedModel, HeaderModelBuilder {
    public OnModelBoundListener<ChargeHeaderModel_, ChargeHistoryFragment.TypeViewHolder> bindListener;
    public OnModelUnboundListener<ChargeHeaderModel_, ChargeHistoryFragment.TypeViewHolder> unbindListener;
    public OnModelVisibilityStateChangedListener<ChargeHeaderModel_, ChargeHistoryFragment.TypeViewHolder> visibilityListener;
    public OnModelVisibilityChangedListener<ChargeHeaderModel_, ChargeHistoryFragment.TypeViewHolder> attachListener;

    @Override
    public int getDefaultLayout() {
        // Fixed layout that Epoxy inflates for this model unless another is set.
        return 2131558521;
    }

    @Override
    public com.airbnb.epoxy.EpoxyModel id(long id) {
        // Returns this after super.id so calls can chain, though the declared type is the base
        // EpoxyModel.
        super.id(id);
        return this;
    }

    @Override
    public ChargeHeaderModel_ id(CharSequence title) {
        super.id(title);
        return this;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ChargeHeaderModel_)) {
            return false;
        } else if (!super.equals(other)) {
            return false;
        } else {
            ChargeHeaderModel_ that = (ChargeHeaderModel_) other;
            // Listeners are compared only by presence: the models are unequal when one of them has a
            // listener set and the other does not.
            if ((this.bindListener == null) == (that.bindListener == null)) {
                if ((this.unbindListener == null) == (that.unbindListener == null)) {
                    if ((this.visibilityListener == null) == (that.visibilityListener == null)) {
                        if ((this.attachListener == null) == (that.attachListener == null)) {
                            // selectedIndex is compared as an int. onTypeSelected is compared with
                            // equals, so two distinct callback objects count as different unless
                            // their class defines equality.
                            if (this.selectedIndex != that.selectedIndex) {
                                return false;
                            } else {
                                kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> mine = this.onTypeSelected;
                                kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> theirs = that.onTypeSelected;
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
        // Worked example: with a super hash of 0, selectedIndex 1 and no callback, the four zero
        // slots keep 0, selectedIndex makes it 1 and the callback slot makes it 31.
        int result = super.hashCode();
        // The zero terms stand for the listener slots, which agrees with equals checking only
        // their presence.
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + this.selectedIndex;
        kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> onTypeSelected = this.onTypeSelected;
        result = 31 * result + (onTypeSelected != null ? onTypeSelected.hashCode() : 0);
        return result;
    }

    @Override
    public ChargeHeaderModel_ selectedIndex(int type) {
        // onMutation runs before the write so Epoxy can flag an edit to a model it already holds.
        onMutation();
        this.selectedIndex = type;
        return this;
    }

    @Override
    public ChargeHeaderModel_ onTypeSelected(kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> listener) {
        onMutation();
        // A new callback object changes both equals and hashCode, since both use the callback
        // itself.
        this.onTypeSelected = listener;
        return this;
    }

    @Override
    public String toString() {
        // Only selectedIndex is printed, followed by the superclass text.
        return "ChargeHistoryFragment$ChargeHistoryHeaderModel_{type=" + this.selectedIndex + "}" + super.toString();
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, Object model, int position) {
        // Runs before binding. Together with handlePostBind, it checks the model against its state
        // when it was added at this position.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        // Adds itself to the controller before addWithDebugValidation runs with it.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Unbinding leaves the holder as it is.
     */
    @Override
    public void unbind(ChargeHistoryFragment.TypeViewHolder holder) {
    }

    @Override
    public ChargeHistoryFragment.TypeViewHolder createNewHolder(android.view.ViewParent parent) {
        // Creates a new holder on each call; the parent view is not read.
        return new ChargeHistoryFragment.TypeViewHolder();
    }
}
