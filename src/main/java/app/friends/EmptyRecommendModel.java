package app.friends;

import g0.a.a.e0_2;
import g0.a.a.g0_2;
import g0.a.a.h0_2;
import g0.a.a.i0_2;
import g0.a.a.q;
import g0.a.a.s;
import g0.a.a.u;
import g0.a.a.v;

import app.features.user.UserInfo;

import ink.fury.idateon.features.relationship.friends.FriendsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Equality treats the bind and visibility callbacks by presence only. The click handler and user
 * info are compared by value.
 */
public class EmptyRecommendModel extends FriendsFragment.RecommendUserModel implements v,
        EmptyRecommendModelBuilder {
    public g0_2<EmptyRecommendModel, FriendsFragment.RecommendUserHolder> onBindCallback;
    public h0_2<EmptyRecommendModel, FriendsFragment.RecommendUserHolder> onUnbindCallback;
    public i0_2<EmptyRecommendModel, FriendsFragment.RecommendUserHolder> onVisibilityChangedCallback;
    public e0_2<EmptyRecommendModel, FriendsFragment.RecommendUserHolder> onVisibilityStateChangedCallback;

    @Override
    public s D(long id) {
        super.D(id);
        // Overridden only to return this type so calls can chain.
        return this;
    }

    @Override
    public q O() {
        // Every call makes a new holder.
        return new FriendsFragment.RecommendUserHolder();
    }

    @Override
    public int B() {
        return 2131558554;
    }

    @Override
    public void h(Object holder, int position) {
        M("The model was changed during the bind call.", position);
    }

    @Override
    public void u(u viewHolder, Object holder, int position) {
        M(
                "The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public EmptyRecommendModelBuilder setSpanSizeOverrides(Number... numbers) {
        // Delegates to F and returns the builder so calls can chain.
        super.F(numbers);
        return this;
    }

    @Override
    public void w(g0.a.a.n controller) {
        controller.addInternal(this);
        x(controller);
    }

    @Override
    public void L(Object holder) {
    }

    @Override
    public void L(q holder) {
    }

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
        // Two models whose callbacks differ only in instance, not in presence, are equal.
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
        if (onClickHandler != null ? !onClickHandler.equals(that.onClickHandler) : that.onClickHandler != null) {
            return false;
        }
        if (userInfo != null ? !userInfo.equals(that.userInfo) : that.userInfo != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals: callbacks add 0 or 1, the others add their own hash. With every field
        // null the result is super.hashCode() × 31^6 (887,503,681), wrapping on int overflow.
        int result = super.hashCode();
        result = 31 * result + (onBindCallback != null ? 1 : 0);
        result = 31 * result + (onUnbindCallback != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedCallback != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedCallback != null ? 1 : 0);
        result = 31 * result + (onClickHandler != null ? onClickHandler.hashCode() : 0);
        result = 31 * result + (userInfo != null ? userInfo.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The label text is fixed and does not follow the class name.
        return "FriendsFragment$EmptyRecommendViewHolder_{" +
                "userInfo=" + userInfo +
                "}" + super.toString();
    }

    @Override
    public EmptyRecommendModelBuilder setOnClick(Function1<? super UserInfo, Unit> onClickListener) {
        I();
        onClickHandler = onClickListener;
        return this;
    }

    @Override
    public EmptyRecommendModelBuilder setUserInfo(UserInfo userInfo) {
        I();
        this.userInfo = userInfo;
        return this;
    }
}
