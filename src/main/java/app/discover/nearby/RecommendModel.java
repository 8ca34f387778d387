/*
 * Epoxy model for one recommended-user row in the bottom recommend dialog, holding the user and
 * the item click callback from its base class. The builder setters call onMutation before they
 * change a field, so Epoxy's mutation check sees the model before it changes. equals and hashCode
 * compare the click callback and the user by value, and the four listeners only by whether each is
 * set; that comparison is what Epoxy's diffing uses to decide on a rebind.
 */
package app.discover.nearby;

import app.samecity.ui.UserInfo;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import ink.fury.idateon.features.discover.nearby.BottomRecommendUserDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class RecommendModel extends BottomRecommendUserDialog.RecommendModelBase
    implements GeneratedModel<BottomRecommendUserDialog.RecommendUserHolder>, RecommendModelBuilder {
  /**
   * None of the four listener fields is assigned here; they matter only through the null checks in
   * equals and hashCode.
   */
  public OnModelBoundListener<RecommendModel, BottomRecommendUserDialog.RecommendUserHolder> onBindListener;

  public OnModelUnboundListener<RecommendModel, BottomRecommendUserDialog.RecommendUserHolder> onUnbindListener;

  public OnModelVisibilityStateChangedListener<RecommendModel, BottomRecommendUserDialog.RecommendUserHolder>
      onVisibilityStateChangedListener;

  public OnModelVisibilityChangedListener<RecommendModel, BottomRecommendUserDialog.RecommendUserHolder>
      onVisibilityChangedListener;

  @Override
  public RecommendModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public BottomRecommendUserDialog.RecommendUserHolder createNewHolder(android.view.ViewParent parent) {
    return new BottomRecommendUserDialog.RecommendUserHolder();
  }

  @Override
  public RecommendModel id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof RecommendModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    RecommendModel object = (RecommendModel) o;
    // Presence only: two models with different non-null listeners still compare equal.
    if ((this.onBindListener == null) != (object.onBindListener == null)) {
      return false;
    }
    if ((this.onUnbindListener == null) != (object.onUnbindListener == null)) {
      return false;
    }
    if ((this.onVisibilityStateChangedListener == null) != (object.onVisibilityStateChangedListener == null)) {
      return false;
    }
    if ((this.onVisibilityChangedListener == null) != (object.onVisibilityChangedListener == null)) {
      return false;
    }
    // A click callback or user that differs by equals makes the models unequal, so Epoxy rebinds
    // the row.
    Function1<? super UserInfo, Unit> function1 = this.itemClick;
    if (function1 != null ? !function1.equals(object.itemClick) : object.itemClick != null) {
      return false;
    }
    UserInfo userInfo = this.userInfoRich;
    if (userInfo != null ? !userInfo.equals(object.userInfoRich) : object.userInfoRich != null) {
      return false;
    }
    return true;
  }

  @Override
  public void handlePostBind(BottomRecommendUserDialog.RecommendUserHolder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public int hashCode() {
    int hashCode = super.hashCode();
    // Adds 1 or 0 for each listener, matching how equals compares them.
    hashCode = 31 * hashCode + (this.onBindListener != null ? 1 : 0);
    hashCode = 31 * hashCode + (this.onUnbindListener != null ? 1 : 0);
    hashCode = 31 * hashCode + (this.onVisibilityStateChangedListener != null ? 1 : 0);
    hashCode = 31 * hashCode + (this.onVisibilityChangedListener != null ? 1 : 0);
    Function1<? super UserInfo, Unit> function1 = this.itemClick;
    hashCode = 31 * hashCode + (function1 != null ? function1.hashCode() : 0);
    UserInfo userInfo = this.userInfoRich;
    return 31 * hashCode + (userInfo != null ? userInfo.hashCode() : 0);
  }

  @Override
  public RecommendModelBuilder setOnClick(Function1<? super UserInfo, Unit> onclick) {
    // onMutation runs before the write, so the check sees the model as it was when it was added.
    onMutation();
    this.itemClick = onclick;
    return this;
  }

  @Override
  public RecommendModelBuilder setUserInfo(UserInfo userInfo) {
    onMutation();
    this.userInfoRich = userInfo;
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, BottomRecommendUserDialog.RecommendUserHolder dataBindingHolder,
      int position) {
    validateStateHasNotChangedSinceAdded(
        "The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public int getDefaultLayout() {
    // Layout resource id used unless another layout is set on the model.
    return 2131558519;
  }

  @Override
  public void unbind(BottomRecommendUserDialog.RecommendUserHolder holder) {
    // Skips the default unbind handling.
  }

  @Override
  public String toString() {
    // Prints only the user, not the click callback.
    return new StringBuilder("BottomRecommendUserDialog$RecommendModel_{userInfoRich=").append(this.userInfoRich)
        .append("}").append(super.toString()).toString();
  }
}
