package app.chat.item;

import g0.a.a.e0_2;
import g0.a.a.g0_2;
import g0.a.a.h0_2;
import g0.a.a.i0_2;

/**
 * Concrete empty-state model. Its equality depends on the base model and descriptionText.
 */
public class EmptyItemViewModel extends EmptyItemModel implements g0.a.a.v, EmptyItemMarker {

    public EmptyItemViewModel() {
    }

    public e0_2<EmptyItemViewModel, EmptyItemHolder> onBindListener_epoxyGeneratedModel;
    public g0_2<EmptyItemViewModel, EmptyItemHolder> onUnbindListener_epoxyGeneratedModel;
    public i0_2<EmptyItemViewModel, EmptyItemHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    public h0_2<EmptyItemViewModel, EmptyItemHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

    @Override
    public void w(g0.a.a.n controller) {
        controller.addInternal(this);
        x(controller);
    }

    @Override
    public g0.a.a.q O() {
        return new EmptyItemHolder();
    }

    @Override
    public int B() {
        return 2131558578;
    }

    @Override
    public g0.a.a.s D(long id) {
        super.D(id);
        return this;
    }

    /**
     * Takes a CharSequence id, unlike the chat model's long id, and passes it to a different base
     * method.
     */
    public EmptyItemMarker idMarker(CharSequence id) {
        super.E(id);
        return this;
    }

    @Override
    public void h(Object holder, final int position) {
        M("The model was changed during the bind call.", position);
    }

    @Override
    public void u(g0.a.a.u viewHolder, Object holder, final int position) {
        M("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void L(EmptyItemHolder holder) {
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
        // If the other model has any listener slot set, the two are unequal even when the text
        // matches.
        EmptyItemViewModel that = (EmptyItemViewModel) o;
        if (that.onBindListener_epoxyGeneratedModel != null) {
            return false;
        }
        if (that.onUnbindListener_epoxyGeneratedModel != null) {
            return false;
        }
        if (that.onVisibilityChangedListener_epoxyGeneratedModel != null) {
            return false;
        }
        if (that.onVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            return false;
        }
        return descriptionText != null ? descriptionText.equals(that.descriptionText) : that.descriptionText == null;
    }

    @Override
    public int hashCode() {
        // Listener slots always add 0, so only the base hash and descriptionText change the
        // result.
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (descriptionText != null ? descriptionText.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        return "EmptyItemViewModel_{" +
                "noDataDescriptionText=" + descriptionText +
                "}" + super.toString();
    }
}
