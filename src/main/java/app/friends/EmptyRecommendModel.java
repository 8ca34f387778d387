/*
 * Epoxy model for a recommended-user row that reuses FriendsFragment's recommend holder. Its
 * setters call onMutation before changing a field so Epoxy can reject changes made after the model
 * was added, and the pre- and post-bind hooks run that same check around binding. addTo registers
 * the model with the controller and then runs the debug validation. Equality and hashing cover the
 * parent state, whether each listener field is set, the item click and the user info, so the
 * controller can tell when a row must be rebound.
 */
package app.friends;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import app.features.user.UserInfo;

import ink.fury.idateon.features.relationship.friends.FriendsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EmptyRecommendModel extends FriendsFragment.RecommendUserModel implements GeneratedModel,
        EmptyRecommendModelBuilder {
    /**
     * These four listener fields are never invoked here; they affect only equals and hashCode, and
     * only by being null or not.
     */
    public OnModelUnboundListener<EmptyRecommendModel, FriendsFragment.RecommendUserHolder> onBindCallback;
    public OnModelVisibilityChangedListener<EmptyRecommendModel, FriendsFragment.RecommendUserHolder> onUnbindCallback;
    public OnModelVisibilityStateChangedListener<EmptyRecommendModel, FriendsFragment.RecommendUserHolder> onVisibilityChangedCallback;
    public OnModelBoundListener<EmptyRecommendModel, FriendsFragment.RecommendUserHolder> onVisibilityStateChangedCallback;

    @Override
    public EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * The parent view is not used; each holder starts empty.
     */
    @Override
    public FriendsFragment.RecommendUserHolder createNewHolder(android.view.ViewParent parent) {
        return new FriendsFragment.RecommendUserHolder();
    }

    @Override
    public int getDefaultLayout() {
        return 2131558554;
    }

    /**
     * Throws with this message if the model changed while it was being bound.
     */
    @Override
    public void handlePostBind(Object holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Throws if the model changed after being added but before binding.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, Object holder, int position) {
        validateStateHasNotChangedSinceAdded(
                "The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public EmptyRecommendModelBuilder setSpanSizeOverrides(Number... numbers) {
        super.id(numbers);
        return this;
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void unbind(FriendsFragment.RecommendUserHolder holder) {
    }

    /**
     * Listeners are compared by presence only, so two models with different non-null listeners but
     * equal user info and click handler are equal.
     */
    @Override
    public boolean equals(Object model) {
        if (model == this) {
            return true;
        }
        if (!(model instanceof EmptyRecommendModel)) {
            return false;
        }
        if (!super.equals(model)) {
            return false;
        }
        EmptyRecommendModel that = (EmptyRecommendModel) model;
        if ((onBindCallback == null) != (that.onBindCallback == null)) {
            return false;
        }
        if ((onUnbindCallback == null) != (that.onUnbindCallback == null)) {
            return false;
        }
        if ((onVisibilityChangedCallback == null) != (that.onVisibilityChangedCallback == null)) {
            return false;
        }
        if ((onVisibilityStateChangedCallback == null) != (that.onVisibilityStateChangedCallback == null)) {
            return false;
        }
        if (getItemClick() != null ? !getItemClick().equals(that.getItemClick()) : that.getItemClick() != null) {
            return false;
        }
        if (userInfo != null ? !userInfo.equals(that.userInfo) : that.userInfo != null) {
            return false;
        }
        return true;
    }

    /**
     * Mirrors equals: each listener adds 1 or 0, so equal models hash alike. With every field null
     * the result is the parent hash multiplied by 31 six times.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onBindCallback != null ? 1 : 0);
        result = 31 * result + (onUnbindCallback != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedCallback != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedCallback != null ? 1 : 0);
        result = 31 * result + (getItemClick() != null ? getItemClick().hashCode() : 0);
        result = 31 * result + (userInfo != null ? userInfo.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FriendsFragment$EmptyRecommendViewHolder_{" +
                "userInfo=" + userInfo +
                "}" + super.toString();
    }

    /**
     * onMutation must come first so a change after the model was added is caught before the field
     * moves.
     */
    @Override
    public EmptyRecommendModelBuilder setOnClick(Function1<? super UserInfo, Unit> onClickListener) {
        onMutation();
        setItemClick(onClickListener);
        return this;
    }

    @Override
    public EmptyRecommendModelBuilder setUserInfo(UserInfo userInfo) {
        onMutation();
        this.userInfo = userInfo;
        return this;
    }
}
