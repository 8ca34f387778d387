/*
 * Epoxy generated model over LocationMessageItem that covers text, imageUrl, avatarUrl,
 * onItemClick, sendByCurrentUser, clickListener and isVip in equals and hashCode. addTo adds the
 * model and records its hash. handlePreBind and handlePostBind compare the live hash with that
 * record and throw on a difference, so the fields are fixed once the model is added. onItemClick
 * takes no argument, while clickListener receives a View. The listener fields count in equals
 * only.
 */
package app.chat.cell;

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
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class LocationMessageModel extends LocationMessageItem implements GeneratedModel, LocationMessageModelBuilder {
    /**
     * Within this class these listeners are read only by equals, which checks each one for null.
     */
    public OnModelBoundListener<LocationMessageModel, LocationMessageItem.Holder> boundListener;
    public OnModelUnboundListener<LocationMessageModel, LocationMessageItem.Holder> unboundListener;
    public OnModelVisibilityStateChangedListener<LocationMessageModel, LocationMessageItem.Holder> visibilityChangedListener;
    public OnModelVisibilityChangedListener<LocationMessageModel, LocationMessageItem.Holder> visibilityStateChangedListener;

    @Override
    public EpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public LocationMessageItem.Holder createNewHolder(android.view.ViewParent parent) {
        return new LocationMessageItem.Holder();
    }

    @Override
    public boolean isSendByCurrentUser() {
        return sendByCurrentUser;
    }

    /**
     * Same effect as id(long), typed as LocationMessageModelBuilder.
     */
    public LocationMessageModelBuilder setId(long j) {
        super.id(j);
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LocationMessageModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        LocationMessageModel locationMessageModel = (LocationMessageModel) obj;
        // Listeners are compared only by presence: the models are unequal when one of them has a
        // listener set and the other does not.
        if ((this.boundListener == null) != (locationMessageModel.boundListener == null)) {
            return false;
        }
        if ((this.unboundListener == null) != (locationMessageModel.unboundListener == null)) {
            return false;
        }
        if ((this.visibilityChangedListener == null) != (locationMessageModel.visibilityChangedListener == null)) {
            return false;
        }
        if ((this.visibilityStateChangedListener == null) != (locationMessageModel.visibilityStateChangedListener == null)) {
            return false;
        }
        String str = this.text;
        // Null-safe string match: both null is equal, and one null is unequal without throwing.
        if (str != null ? !str.equals(locationMessageModel.text) : locationMessageModel.text != null) {
            return false;
        }
        String str2 = this.imageUrl;
        if (str2 != null ? !str2.equals(locationMessageModel.imageUrl) : locationMessageModel.imageUrl != null) {
            return false;
        }
        String str3 = this.avatarUrl;
        if (str3 != null ? !str3.equals(locationMessageModel.avatarUrl) : locationMessageModel.avatarUrl != null) {
            return false;
        }
        // onItemClick is a no-argument Function0, unlike the View-taking clickListener further
        // down. Both are compared with the function object's own equals.
        Function0<Unit> function0 = this.onItemClick;
        if (function0 != null ? !function0.equals(locationMessageModel.onItemClick) : locationMessageModel.onItemClick != null) {
            return false;
        }
        if (this.sendByCurrentUser != locationMessageModel.sendByCurrentUser) {
            return false;
        }
        Function1<? super View, Unit> function1 = this.clickListener;
        if (function1 != null ? !function1.equals(locationMessageModel.clickListener) : locationMessageModel.clickListener != null) {
            return false;
        }
        return this.isVip == locationMessageModel.isVip;
    }

    @Override
    public void handlePostBind(Object obj, int i) {
        LocationMessageItem.Holder holder = (LocationMessageItem.Holder) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode() * 31;
        String str = this.text;
        // Example: super.hashCode() = 1 and text null give 31^5 = 28629151 before the trailing
        // multiply, and hashCode2 = 887503681.
        int hashCode2 = (((((hashCode + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.imageUrl;
        int hashCode3 = (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.avatarUrl;
        int hashCode4 = (hashCode3 + (str3 != null ? str3.hashCode() : 0)) * 31;
        Function0<Unit> function0 = this.onItemClick;
        // onItemClick's hash (0 if null) is followed by sendByCurrentUser as 1 or 0.
        int hashCode5 = ((hashCode4 + (function0 != null ? function0.hashCode() : 0)) * 31 + (this.sendByCurrentUser ? 1 : 0)) * 31;
        Function1<? super View, Unit> function1 = this.clickListener;
        int i = 0;
        if (function1 != null) {
            i = function1.hashCode();
        }
        // clickListener's hash and then isVip finish the chain, with no multiply after isVip.
        return ((hashCode5 + i) * 31) + (this.isVip ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("LocationMessageModel_{desc=");
        sb.append(this.text);
        sb.append(", detailImage=");
        sb.append(this.imageUrl);
        sb.append(", image=");
        sb.append(this.avatarUrl);
        sb.append(", isSendByCurrentUser=");
        sb.append(this.sendByCurrentUser);
        sb.append(", vip=");
        sb.append(this.isVip);
        sb.append("}");
        sb.append(super.toString());
        return sb.toString();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, Object obj, int i) {
        LocationMessageItem.Holder holder = (LocationMessageItem.Holder) obj;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The model is added through super.addTo before addWithDebugValidation receives the controller.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void unbind(LocationMessageItem.Holder epoxyHolder) {
        LocationMessageItem.Holder holder = (LocationMessageItem.Holder) epoxyHolder;
    }
}
