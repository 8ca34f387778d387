/*
 * Epoxy model for the like-count header, built on WhoLikeMeModel's showBadge, count and
 * onClickListener fields. equals and hashCode compare those three fields by value, but the four
 * listeners only by whether each is set. Epoxy's diffing therefore rebinds the row when the data
 * or click callback changes, but not when one set listener replaces another. The pre-bind and
 * post-bind hooks check that the model was not changed after it was added to a controller or
 * during binding.
 */
package app.chat.item;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class WhoLikeMeHeaderModel_ extends WhoLikeMeModel
    implements GeneratedModel<WhoLikeMeModel.WhoLikeMeHolder>, WhoLikeMeHeaderModelBuilder {
  /**
   * None of the four listener fields is assigned in this class; they take part in equals and
   * hashCode only by being null or not.
   */
  public OnModelBoundListener<WhoLikeMeHeaderModel_, WhoLikeMeModel.WhoLikeMeHolder> onBindListener_epoxyGeneratedModel;

  public OnModelUnboundListener<WhoLikeMeHeaderModel_, WhoLikeMeModel.WhoLikeMeHolder> onUnbindListener_epoxyGeneratedModel;

  public OnModelVisibilityStateChangedListener<WhoLikeMeHeaderModel_, WhoLikeMeModel.WhoLikeMeHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

  public OnModelVisibilityChangedListener<WhoLikeMeHeaderModel_, WhoLikeMeModel.WhoLikeMeHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public WhoLikeMeHeaderModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public WhoLikeMeModel.WhoLikeMeHolder createNewHolder(android.view.ViewParent parent) {
    return new WhoLikeMeModel.WhoLikeMeHolder();
  }

  @Override
  public WhoLikeMeHeaderModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof WhoLikeMeHeaderModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    WhoLikeMeHeaderModel_ object = (WhoLikeMeHeaderModel_) o;
    // Presence only: two models with different non-null listeners still compare equal here.
    if ((this.onBindListener_epoxyGeneratedModel == null) != (object.onBindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((this.onUnbindListener_epoxyGeneratedModel == null) != (object.onUnbindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((this.onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (object.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((this.onVisibilityChangedListener_epoxyGeneratedModel == null) != (object.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    Boolean bool = this.showBadge;
    if (bool != null ? !bool.equals(object.showBadge) : object.showBadge != null) {
      return false;
    }
    Long l = this.count;
    if (l != null ? !l.equals(object.count) : object.count != null) {
      return false;
    }
    Function0<Unit> function0 = this.onClickListener;
    // Unlike the four listeners, the click callback is compared with its own equals, not just by
    // presence.
    if (function0 != null ? !function0.equals(object.onClickListener) : object.onClickListener != null) {
      return false;
    }
    return true;
  }

  @Override
  public void handlePostBind(WhoLikeMeModel.WhoLikeMeHolder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public int hashCode() {
    int hashCode = super.hashCode();
    // Mirrors equals by adding 1 or 0 for each listener, so models that equals treats as the same
    // get the same hash.
    hashCode = 31 * hashCode + (this.onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    hashCode = 31 * hashCode + (this.onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    hashCode = 31 * hashCode + (this.onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    hashCode = 31 * hashCode + (this.onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    Boolean bool = this.showBadge;
    hashCode = 31 * hashCode + (bool != null ? bool.hashCode() : 0);
    Long l = this.count;
    hashCode = 31 * hashCode + (l != null ? l.hashCode() : 0);
    // The message is always null, so it adds nothing.
    hashCode = 31 * hashCode + 0;
    Function0<Unit> function0 = this.onClickListener;
    return 31 * hashCode + (function0 != null ? function0.hashCode() : 0);
  }

  @Override
  public String toString() {
    // Labels count as countNum and prints message as null.
    return new StringBuilder("WhoLikeMeHeaderViewModel_{showBadge=").append(this.showBadge).append(", countNum=")
        .append(this.count).append(", message=").append((String) null).append("}").append(super.toString())
        .toString();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, WhoLikeMeModel.WhoLikeMeHolder dataBindingHolder,
      int position) {
    validateStateHasNotChangedSinceAdded(
        "The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void addTo(EpoxyController controller) {
    // Registers the model with the controller, then passes it to addWithDebugValidation, which the
    // bind-time checks compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public int getDefaultLayout() {
    // Layout resource id used when no other layout is set on the model.
    return 2131558526;
  }

  @Override
  public void unbind(WhoLikeMeModel.WhoLikeMeHolder holder) {
    // Skips the default unbind handling.
  }
}
