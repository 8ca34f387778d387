/*
 * Concrete Epoxy model for the empty-list row. It supplies the holder and a fixed layout id, and
 * it adds debug checks that the model is not changed after being added. Equality and hashing cover
 * the description text plus which listener slots are set. Epoxy relies on equals and hashCode to
 * diff rows, so any new state field has to be added to both.
 */
package app.chat.item;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class EmptyItemViewModel extends EmptyItemModel implements com.airbnb.epoxy.GeneratedModel, EmptyItemMarker {

    public EmptyItemViewModel() {
    }

    public OnModelBoundListener<EmptyItemViewModel, EmptyItemHolder> onBindListener_epoxyGeneratedModel;
    public OnModelUnboundListener<EmptyItemViewModel, EmptyItemHolder> onUnbindListener_epoxyGeneratedModel;
    public OnModelVisibilityStateChangedListener<EmptyItemViewModel, EmptyItemHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityChangedListener<EmptyItemViewModel, EmptyItemHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        // addWithDebugValidation records the model's current state, and the pre-bind and post-bind
        // checks compare against that record.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public EmptyItemHolder createNewHolder(android.view.ViewParent parent) {
        // Creates a fresh holder with no views; Epoxy calls bindView on it after inflating the
        // layout, before bind reads descriptionView.
        return new EmptyItemHolder();
    }

    @Override
    public int getDefaultLayout() {
        // Layout resource id used unless another layout is set on the model.
        return 2131558578;
    }

    @Override
    public com.airbnb.epoxy.EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Does the same as id but takes a CharSequence key and returns the marker type for chaining.
     */
    public EmptyItemMarker idMarker(CharSequence id) {
        super.id(id);
        return this;
    }

    @Override
    public void handlePostBind(Object holder, final int position) {
        // Throws if the model's state differs from the state recorded at add time, which means it
        // was changed during bind.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder viewHolder, Object holder, final int position) {
        // Fails fast when the hashed state, such as descriptionText, was changed after addTo but
        // before binding.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void unbind(EmptyItemHolder holder) {
    }

    @Override

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof EmptyItemViewModel)) {
            return false;
        }
        if(!super.equals(o)) {
            return false;
        }
        // If only one of the two models has a given listener slot set, the two are unequal even
        // when the text matches.
        EmptyItemViewModel that = (EmptyItemViewModel) o;
        if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        return descriptionText != null ? descriptionText.equals(that.descriptionText) : that.descriptionText == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The four zeros keep the listener slots' positions, so listener presence affects equals
        // but not the hash, and equal models still hash alike. With a super hash of 1 and null
        // text the result is 31^5 = 28629151.
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (descriptionText != null ? descriptionText.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        // Labels the field noDataDescriptionText and leaves out the listeners.
        return "EmptyItemViewModel_{" +
                "noDataDescriptionText=" + descriptionText +
                "}" + super.toString();
    }
}
