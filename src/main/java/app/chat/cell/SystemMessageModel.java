/*
 * Epoxy generated model on TextMessageModel2, whose bind writes contentText into the holder's
 * TextView. contentText is the only field in equals and hashCode, so it is the only value the add
 * and bind checks guard. addTo records the hash, and handlePreBind and handlePostBind throw if it
 * later differs. getDefaultLayout names the layout Epoxy inflates for this model.
 */
package app.chat.cell;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class SystemMessageModel extends TextMessageModel2 implements GeneratedModel, SystemMessageModelBuilder {
    /**
     * Within this class these listeners are read only by equals, which checks each one for null.
     */
    public OnModelBoundListener<SystemMessageModel, TextMessageModel2.TextMessageHolder> boundListener;
    public OnModelUnboundListener<SystemMessageModel, TextMessageModel2.TextMessageHolder> unboundListener;
    public OnModelVisibilityStateChangedListener<SystemMessageModel, TextMessageModel2.TextMessageHolder> visibilityChangedListener;
    public OnModelVisibilityChangedListener<SystemMessageModel, TextMessageModel2.TextMessageHolder> visibilityStateChangedListener;

    @Override
    public EpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public TextMessageModel2.TextMessageHolder createNewHolder(android.view.ViewParent parent) {
        return new TextMessageModel2.TextMessageHolder();
    }

    /**
     * Same effect as id(long), typed as SystemMessageModelBuilder.
     */
    public SystemMessageModelBuilder setId(long j) {
        super.id(j);
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SystemMessageModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        SystemMessageModel systemMessageModel = (SystemMessageModel) obj;
        // Listeners are compared by presence only. A listener set on one model but not the other
        // makes the models unequal.
        if ((this.boundListener == null) != (systemMessageModel.boundListener == null)) {
            return false;
        }
        if ((this.unboundListener == null) != (systemMessageModel.unboundListener == null)) {
            return false;
        }
        if ((this.visibilityChangedListener == null) != (systemMessageModel.visibilityChangedListener == null)) {
            return false;
        }
        if ((this.visibilityStateChangedListener == null) != (systemMessageModel.visibilityStateChangedListener == null)) {
            return false;
        }
        String str = this.contentText;
        // Null-safe match: two null texts are equal, and null against a value is unequal without
        // throwing.
        if (str != null ? !str.equals(systemMessageModel.contentText) : systemMessageModel.contentText != null) {
            return false;
        }
        return true;
    }

    @Override
    public void handlePostBind(Object obj, int i) {
        TextMessageModel2.TextMessageHolder textMessageHolder = (TextMessageModel2.TextMessageHolder) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public int hashCode() {
        int hashCode = ((((super.hashCode() * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31;
        String str = this.contentText;
        return hashCode + (str != null ? str.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SystemMessageModel_{contentText=");
        sb.append(this.contentText);
        sb.append("}");
        sb.append(super.toString());
        return sb.toString();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, Object obj, int i) {
        TextMessageModel2.TextMessageHolder textMessageHolder = (TextMessageModel2.TextMessageHolder) obj;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The model is added through super.addTo before addWithDebugValidation receives the controller.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public int getDefaultLayout() {
        return 2131558543;
    }

    @Override
    public void unbind(TextMessageModel2.TextMessageHolder epoxyHolder) {
        TextMessageModel2.TextMessageHolder textMessageHolder = (TextMessageModel2.TextMessageHolder) epoxyHolder;
    }
}
