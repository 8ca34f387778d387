/*
 * Concrete Epoxy model for a gift tile, built on GiftItemModel. Its setters change the inherited
 * fields after calling onMutation. setLabel turns a label into the model id, and addTo registers
 * the model with a controller under debug validation. The pre-bind and post-bind hooks compare the
 * model against the state recorded when it was added, so fields must not change after addTo.
 * equals and hashCode cover the inherited fields plus whether each Epoxy listener is present,
 * which lets Epoxy tell changed models apart.
 */
package app.gift.model;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import ink.fury.idateon.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class GiftItemViewModel extends GiftItemModel
        implements GeneratedModel, GiftItemModelBuilder {
    public OnModelBoundListener<GiftItemViewModel, GiftItemModel.GiftHolder> onBoundListener_Epoxy;
    public OnModelUnboundListener<GiftItemViewModel, GiftItemModel.GiftHolder> onUnboundListener_Epoxy;
    public OnModelVisibilityStateChangedListener<GiftItemViewModel, GiftItemModel.GiftHolder> onVisibilityStateChangedListener_Epoxy;
    public OnModelVisibilityChangedListener<GiftItemViewModel, GiftItemModel.GiftHolder> onVisibilityChangedListener_Epoxy;

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object object, int epoxyPosition) {
        // This runs before bind and compares the model with the state recorded when it was added
        // to the controller.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", epoxyPosition);
    }

    @Override
    public void handlePostBind(Object object, int epoxyPosition) {
        // This catches a bind call that altered the model's own fields.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", epoxyPosition);
    }

    @Override
    public GiftItemModelBuilder setSelected(boolean selected) {
        // onMutation comes first so Epoxy can reject the change before the field is written.
        onMutation();
        super.selected = selected;
        return this;
    }

    /**
     * Left empty; nothing set in bind is undone when a tile is unbound.
     */
    @Override
    public void unbind(GiftItemModel.GiftHolder holder) {
    }

    @Override
    public GiftItemModelBuilder setGiftId(String id) {
        onMutation();
        super.giftId = id;
        return this;
    }

    @Override
    public GiftItemModelBuilder setLabel(CharSequence label) {
        // Unlike the other setters, this does not call onMutation; the label only sets the id,
        // through Epoxy's CharSequence overload.
        super.id(label);
        return (GiftItemModelBuilder)this;
    }

    @Override
    public GiftItemModelBuilder setOnClickListener(Function1 function1) {
        onMutation();
        this.clickListener = function1;
        return this;
    }

    @Override
    public GiftItemModelBuilder setPrice(Integer price) {
        onMutation();
        super.price = price;
        return this;
    }

    @Override
    public GiftItemModelBuilder setTitle(String title) {
        onMutation();
        super.title = title;
        return this;
    }

    @Override
    public GiftHolder createNewHolder(android.view.ViewParent parent) {
        // Returns an empty holder; Epoxy fills it through bindView once the item view exists.
        return new GiftHolder();
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.item_gift_select;
    }

    @Override
    public String toString() {
        // With giftId "g1", price 5, no title and not selected, this gives
        // GiftItemViewModel_{giftId=g1, price=5, title=null, select=false} followed by the base
        // model's string.
        return new StringBuilder("GiftItemViewModel_{giftId=").append(super.giftId).append(", price=").append(super.price).append(", title=").append(super.title)
                .append(", select=").append(super.selected).append("}").append(super.toString()).toString();
    }

    @Override
    public EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The model is added first, then Epoxy's debug checks run against the added state.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GiftItemViewModel)) {
            return false;
        }
        // The base comparison covers state held by the Epoxy model itself, such as the id.
        if (!super.equals(o)) {
            return false;
        }
        GiftItemViewModel other = (GiftItemViewModel)o;
        // Listeners are compared only by presence: the models are unequal when one of them has a
        // listener set and the other does not.
        if ((this.onBoundListener_Epoxy == null) != (other.onBoundListener_Epoxy == null)) {
            return false;
        }
        if ((this.onUnboundListener_Epoxy == null) != (other.onUnboundListener_Epoxy == null)) {
            return false;
        }
        if ((this.onVisibilityChangedListener_Epoxy == null) != (other.onVisibilityChangedListener_Epoxy == null)) {
            return false;
        }
        if ((this.onVisibilityStateChangedListener_Epoxy == null) != (other.onVisibilityStateChangedListener_Epoxy == null)) {
            return false;
        }
        if (super.giftId != null ? !super.giftId.equals(other.giftId) : other.giftId != null) {
            return false;
        }
        if (super.price != null ? !super.price.equals(other.price) : other.price != null) {
            return false;
        }
        if (super.title != null ? !super.title.equals(other.title) : other.title != null) {
            return false;
        }
        if (super.selected != other.selected) {
            return false;
        }
        Function1<? super View, Unit> listener = super.clickListener;
        Function1<? super View, Unit> otherListener = other.clickListener;
        // Click listeners are compared with equals, so two models holding different function
        // objects count as changed.
        if (listener != null ? !listener.equals(otherListener) : otherListener != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int titleHash = 0;
        int superHash = super.hashCode();
        int boundHash = this.onBoundListener_Epoxy != null ? 1 : 0;
        int unboundHash = this.onUnboundListener_Epoxy != null ? 1 : 0;
        int visibilityHash = this.onVisibilityChangedListener_Epoxy != null ? 1 : 0;
        int visibilityStateHash = this.onVisibilityStateChangedListener_Epoxy != null ? 1 : 0;
        // Each present listener adds 1 before the next multiply by 31; with none set, this is the
        // base hash times 31 to the fourth.
        int listenersHash = visibilityStateHash + (visibilityHash + (unboundHash + (boundHash + superHash * 31) * 31) * 31) * 31;
        int hash = listenersHash * 31;
        int giftIdHash = super.giftId != null ? super.giftId.hashCode() : 0;
        hash = (hash + giftIdHash) * 31;
        int priceHash = super.price != null ? super.price.hashCode() : 0;
        hash = (hash + priceHash) * 31;
        String val = super.title;
        if (val != null) {
            titleHash = val.hashCode();
        }
        hash = (hash + titleHash) * 31;
        boolean isSelected = super.selected;
        // With no listeners, all fields null and selected false, the result is the base hash times
        // 31 to the ninth; selected true adds 31. Int arithmetic wraps on overflow, which a hash
        // tolerates.
        hash = (hash + (isSelected ? 1 : 0)) * 31;
        Function1<? super View, Unit> listener = super.clickListener;
        // This uses the same fields as equals, so equal models get equal hashes.
        return hash + (listener != null ? listener.hashCode() : 0);
    }
}
