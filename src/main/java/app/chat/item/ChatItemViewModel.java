/*
 * Concrete Epoxy model for one chat row. It creates the row holder and uses a fixed layout id. It
 * records its state when added to a controller and checks before and after bind that this state
 * has not changed. It defines equals and hashCode over the row data plus which listener slots are
 * set, and Epoxy diffs rows with these, so a data field left out of both would be missed by
 * diffing.
 */
package app.chat.item;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Epoxy model for a chat list item.
 */
public class ChatItemViewModel extends ChatItemModel implements com.airbnb.epoxy.GeneratedModel, ChatItemMarker {

  public ChatItemViewModel() {
  }

  /**
   * For equality only whether each slot is null matters; the listeners themselves are neither
   * compared nor hashed.
   */
  public OnModelBoundListener<ChatItemViewModel, ChatItemHolder> onBindListener_epoxyGeneratedModel;
  public OnModelUnboundListener<ChatItemViewModel, ChatItemHolder> onUnbindListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<ChatItemViewModel, ChatItemHolder> onVisibilityChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<ChatItemViewModel, ChatItemHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController controller) {
    // addWithDebugValidation records the model's state after super has added it, and the bind
    // hooks later compare against that record.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public ChatItemHolder createNewHolder(android.view.ViewParent parent) {
    // Returns an empty holder, which Epoxy binds to the inflated view before bind runs.
    return new ChatItemHolder();
  }

  @Override
  public int getDefaultLayout() {
    // Layout resource id used unless another layout is set on the model.
    return 2131558524;
  }

  @Override
  public com.airbnb.epoxy.EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  public ChatItemMarker idMarker(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void handlePostBind(Object holder, final int position) {
    // Throws if the recorded state no longer matches, meaning the model was changed while it was
    // being bound.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder viewHolder, Object holder, final int position) {
    // Catches changes made between addTo and binding, such as setting a field after adding the
    // model.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void unbind(ChatItemHolder holder) {
  }

  /**
   * If only one of the two models has a given listener slot set, the two are never equal, even with the same
   * data. The only exception is comparing an object with itself.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ChatItemViewModel)) {
      return false;
    }
    // The base comparison covers Epoxy's own state, such as the id, so rows with different ids are
    // never equal.
    if (!super.equals(o)) {
      return false;
    }
    ChatItemViewModel that = (ChatItemViewModel) o;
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
    // Each data field is compared null-safely: two nulls match, while a null and a value do not.
    if (time != null ? !time.equals(that.time) : that.time != null) {
      return false;
    }
    if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null) {
      return false;
    }
    if (name != null ? !name.equals(that.name) : that.name != null) {
      return false;
    }
    if (message != null ? !message.equals(that.message) : that.message != null) {
      return false;
    }
    if (unreadCount != null ? !unreadCount.equals(that.unreadCount) : that.unreadCount != null) {
      return false;
    }
    if(onClickAction != null ? !onClickAction.equals(that.onClickAction) : that.onClickAction != null) {
      return false;
    }
    // Click actions compare with their own equals, so two separately created action objects count
    // as different unless their class overrides equals, and that makes the rows unequal.
    return onLongClickAction != null ? onLongClickAction.equals(that.onLongClickAction) : that.onLongClickAction == null;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // The four zero steps keep the listener slots' positions without hashing them, so models that
    // differ only in which listeners are set still share a hash. Starting from a super hash of 1
    // they give 31^4 = 923521 before the data fields are mixed in.
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (time != null ? time.hashCode() : 0);
    result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
    result = 31 * result + (name != null ? name.hashCode() : 0);
    result = 31 * result + (message != null ? message.hashCode() : 0);
    result = 31 * result + (unreadCount != null ? unreadCount.hashCode() : 0);
    result = 31 * result + (onClickAction != null ? onClickAction.hashCode() : 0);
    result = 31 * result + (onLongClickAction != null ? onLongClickAction.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints only the five data fields, not the click actions or listeners, then appends the base
    // model's string.
    return "ChatItemViewModel_{" +
        "time=" + time +
        ", imageUrl=" + imageUrl +
        ", name=" + name +
        ", message=" + message +
        ", unreadCount=" + unreadCount +
        "}" + super.toString();
  }
}
