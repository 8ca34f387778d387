/*
 * Extends the notice item model with Epoxy's four lifecycle listener slots, chainable setters for
 * title, message and timestamp, and value-based equals and hashCode for Epoxy to compare models.
 * Each setter goes through onMutation so Epoxy can flag a change made after the model was added to
 * a controller. addTo registers the model for debug validation, and handlePreBind and
 * handlePostBind then check that the model's state has not moved since it was added. Epoxy calls
 * createNewHolder for each new view, and getDefaultLayout picks the layout.
 */
package app.chat.item;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

public class NoticeViewModel extends NoticeItemModel implements GeneratedModel, NoticeViewModelBuilder {
    /**
     * Only whether each listener is null matters to equals, and none of them enters hashCode.
     */
    public OnModelBoundListener<NoticeViewModel, NoticeItemHolder> onModelBoundListener;
    public OnModelUnboundListener<NoticeViewModel, NoticeItemHolder> onModelUnboundListener;
    public OnModelVisibilityStateChangedListener<NoticeViewModel, NoticeItemHolder> onModelVisibilityStateChangedListener;
    public OnModelVisibilityChangedListener<NoticeViewModel, NoticeItemHolder> onModelVisibilityChangedListener;

    @Override
    public EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public NoticeItemHolder createNewHolder(android.view.ViewParent parent) {
        return new NoticeItemHolder();
    }

    @Override
    public NoticeViewModel id(Number[] numbers) {
        super.id(numbers);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof NoticeViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        NoticeViewModel other = (NoticeViewModel) o;
        // Listeners are compared only by presence: the models are unequal when one of them has a
        // listener set and the other does not.
        if ((this.onModelBoundListener == null) != (other.onModelBoundListener == null)) {
            return false;
        }
        if ((this.onModelUnboundListener == null) != (other.onModelUnboundListener == null)) {
            return false;
        }
        if ((this.onModelVisibilityStateChangedListener == null) != (other.onModelVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((this.onModelVisibilityChangedListener == null) != (other.onModelVisibilityChangedListener == null)) {
            return false;
        }
        String titleText = this.titleText;
        if (titleText != null ? !titleText.equals(other.titleText) : other.titleText != null) {
            return false;
        }
        String messageText = this.messageText;
        if (messageText != null ? !messageText.equals(other.messageText) : other.messageText != null) {
            return false;
        }
        Long timestamp = this.timestamp;
        if (timestamp != null ? !timestamp.equals(other.timestamp) : other.timestamp != null) {
            return false;
        }
        return true;
    }

    @Override
    public NoticeViewModelBuilder titleText(String titleText) {
        // Every setter calls onMutation() before assigning and returns this, so calls chain.
        onMutation();
        this.titleText = titleText;
        return this;
    }

    @Override
    public void handlePostBind(Object o, int position) {
        NoticeItemHolder holder = (NoticeItemHolder) o;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public int hashCode() {
        // Multiplies the base hash by 31, adds four zero terms where listeners would go, then
        // title, message and timestamp, multiplying by 31 between steps with int overflow
        // wrapping; with all three fields null and base hash h the result is h times 31 to the
        // seventh.
        int result = super.hashCode() * 31;
        String titleText = this.titleText;
        int withTitle = (((((result + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (titleText != null ? titleText.hashCode() : 0)) * 31;
        String messageText = this.messageText;
        int withMessage = (withTitle + (messageText != null ? messageText.hashCode() : 0)) * 31;
        Long timestamp = this.timestamp;
        return withMessage + (timestamp != null ? timestamp.hashCode() : 0);
    }

    @Override
    public NoticeViewModelBuilder timestamp(Long timestamp) {
        // The boxed Long allows null, which equals only another null timestamp.
        onMutation();
        this.timestamp = timestamp;
        return this;
    }

    @Override
    public NoticeViewModelBuilder messageText(String messageText) {
        onMutation();
        this.messageText = messageText;
        return this;
    }

    @Override
    public String toString() {
        // Prints the three fields, with null shown as "null", followed by the base model's string.
        return new StringBuilder("NoticeViewModel_{titleText=").append(titleText).append(", messageText=").append(messageText).append(", timestamp=")
                .append(timestamp).append("}").append(super.toString()).toString();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, Object o, int position) {
        NoticeItemHolder holder = (NoticeItemHolder) o;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public int getDefaultLayout() {
        return 2131558552;
    }

    @Override
    public void unbind(NoticeItemHolder q) {
        NoticeItemHolder holder = (NoticeItemHolder) q;
    }
}
