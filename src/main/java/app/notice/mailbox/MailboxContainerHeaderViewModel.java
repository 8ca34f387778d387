/*
 * Concrete Epoxy model over MailboxContainerModel: it adds the four lifecycle listener slots,
 * value equality over the three click callbacks, and the MailboxMarker tag. Epoxy gets a
 * MailboxContainerHolder for each view from createNewHolder, and the inherited bind wires the
 * callbacks onto it. addTo registers the model with debug validation, and handlePreBind and
 * handlePostBind then fail if the model changed after being added or during bind. There are no
 * setters, so callers assign the inherited callback fields directly.
 */
package app.notice.mailbox;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import kotlin.Unit;

public class MailboxContainerHeaderViewModel extends MailboxContainerModel implements GeneratedModel, MailboxMarker {
    /**
     * Only null versus non-null matters for these in equals, and hashCode leaves them out.
     */
    public OnModelBoundListener<MailboxContainerHeaderViewModel, MailboxContainerModel.MailboxContainerHolder> onModelBoundListener;
    public OnModelUnboundListener<MailboxContainerHeaderViewModel, MailboxContainerModel.MailboxContainerHolder> onModelUnboundListener;
    public OnModelVisibilityStateChangedListener<MailboxContainerHeaderViewModel, MailboxContainerModel.MailboxContainerHolder> onModelVisibilityStateChangedListener;
    public OnModelVisibilityChangedListener<MailboxContainerHeaderViewModel, MailboxContainerModel.MailboxContainerHolder> onModelVisibilityChangedListener;

    @Override
    public EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public MailboxContainerModel.MailboxContainerHolder createNewHolder(android.view.ViewParent parent) {
        return new MailboxContainerModel.MailboxContainerHolder();
    }

    /**
     * Not marked as an override; passes the char sequence to the base id and returns this as the
     * concrete type.
     */
    public MailboxContainerHeaderViewModel id(CharSequence sequence) {
        super.id(sequence);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MailboxContainerHeaderViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        MailboxContainerHeaderViewModel other = (MailboxContainerHeaderViewModel) o;
        // A listener set on only one of the two models makes them unequal.
        if ((onModelBoundListener == null) != (other.onModelBoundListener == null)) {
            return false;
        }
        if ((onModelUnboundListener == null) != (other.onModelUnboundListener == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener == null) != (other.onModelVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener == null) != (other.onModelVisibilityChangedListener == null)) {
            return false;
        }
        kotlin.jvm.functions.Function0<Unit> onNotificationClick = this.onNotificationClick;
        if (onNotificationClick != null ? !onNotificationClick.equals(other.onNotificationClick) : other.onNotificationClick != null) {
            return false;
        }
        kotlin.jvm.functions.Function0<Unit> onCustomerServiceClick = this.onCustomerServiceClick;
        if (onCustomerServiceClick != null ? !onCustomerServiceClick.equals(other.onCustomerServiceClick) : other.onCustomerServiceClick != null) {
            return false;
        }
        kotlin.jvm.functions.Function0<Unit> onCallRecordsClick = this.onCallRecordsClick;
        if (onCallRecordsClick != null ? !onCallRecordsClick.equals(other.onCallRecordsClick) : other.onCallRecordsClick != null) {
            return false;
        }
        return true;
    }

    @Override
    public void handlePostBind(Object o, int position) {
        MailboxContainerModel.MailboxContainerHolder holder = (MailboxContainerModel.MailboxContainerHolder) o;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public int hashCode() {
        // Multiplies the base hash by 31, adds four zero terms for the listeners, then each
        // callback's hash, multiplying by 31 between steps with int overflow wrapping; with all
        // callbacks null and base hash h the result is h times 31 to the seventh.
        int result = super.hashCode() * 31;
        kotlin.jvm.functions.Function0<Unit> onNotificationClick = this.onNotificationClick;
        int withNotification = (((((result + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (onNotificationClick != null ? onNotificationClick.hashCode() : 0)) * 31;
        kotlin.jvm.functions.Function0<Unit> onCustomerServiceClick = this.onCustomerServiceClick;
        int withCustomerService = (withNotification + (onCustomerServiceClick != null ? onCustomerServiceClick.hashCode() : 0)) * 31;
        kotlin.jvm.functions.Function0<Unit> onCallRecordsClick = this.onCallRecordsClick;
        return withCustomerService + (onCallRecordsClick != null ? onCallRecordsClick.hashCode() : 0);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, Object o, int position) {
        MailboxContainerModel.MailboxContainerHolder holder = (MailboxContainerModel.MailboxContainerHolder) o;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public int getDefaultLayout() {
        return 2131558579;
    }

    @Override
    public void unbind(MailboxContainerModel.MailboxContainerHolder q) {
        MailboxContainerModel.MailboxContainerHolder holder = (MailboxContainerModel.MailboxContainerHolder) q;
    }

    @Override
    public String toString() {
        return new StringBuilder("MailboxContainerHeaderViewModel_{}").append(super.toString()).toString();
    }
}
