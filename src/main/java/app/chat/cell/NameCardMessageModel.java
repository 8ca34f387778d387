/*
 * Epoxy generated model built on ImageMessageModel2 and its ImageMessageHolder. Its equals and
 * hashCode cover avatarUrl, description, imageUrl, isSender, onItemClick and onAvatarClick; there
 * is no isVip or sendByCurrentUser among them, and this class does not override
 * isSendByCurrentUser. addTo records the hash, and handlePreBind and handlePostBind throw if it
 * changes later. getDefaultLayout supplies the layout Epoxy inflates when none is set explicitly.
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

public class NameCardMessageModel extends ImageMessageModel2 implements GeneratedModel, NameCardMessageModelBuilder {
    /**
     * Within this class these listeners are read only by equals, which tests each one for null.
     */
    public OnModelBoundListener<NameCardMessageModel, ImageMessageModel2.ImageMessageHolder> boundListener;
    public OnModelUnboundListener<NameCardMessageModel, ImageMessageModel2.ImageMessageHolder> unboundListener;
    public OnModelVisibilityStateChangedListener<NameCardMessageModel, ImageMessageModel2.ImageMessageHolder> visibilityChangedListener;
    public OnModelVisibilityChangedListener<NameCardMessageModel, ImageMessageModel2.ImageMessageHolder> visibilityStateChangedListener;

    @Override
    public EpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public ImageMessageModel2.ImageMessageHolder createNewHolder(android.view.ViewParent parent) {
        return new ImageMessageModel2.ImageMessageHolder();
    }

    /**
     * Same effect as id(long), typed as NameCardMessageModelBuilder.
     */
    public NameCardMessageModelBuilder setId(long j) {
        super.id(j);
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NameCardMessageModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        NameCardMessageModel nameCardMessageModel = (NameCardMessageModel) obj;
        // Listeners are compared only by presence: the models are unequal when one of them has a
        // listener set and the other does not.
        if ((this.boundListener == null) != (nameCardMessageModel.boundListener == null)) {
            return false;
        }
        if ((this.unboundListener == null) != (nameCardMessageModel.unboundListener == null)) {
            return false;
        }
        if ((this.visibilityChangedListener == null) != (nameCardMessageModel.visibilityChangedListener == null)) {
            return false;
        }
        if ((this.visibilityStateChangedListener == null) != (nameCardMessageModel.visibilityStateChangedListener == null)) {
            return false;
        }
        String str = this.avatarUrl;
        // Null-safe string match: two nulls are equal, and a null against a value is unequal
        // without throwing.
        if (str != null ? !str.equals(nameCardMessageModel.avatarUrl) : nameCardMessageModel.avatarUrl != null) {
            return false;
        }
        String str2 = this.description;
        if (str2 != null ? !str2.equals(nameCardMessageModel.description) : nameCardMessageModel.description != null) {
            return false;
        }
        String str3 = this.imageUrl;
        if (str3 != null ? !str3.equals(nameCardMessageModel.imageUrl) : nameCardMessageModel.imageUrl != null) {
            return false;
        }
        // isSender is a plain boolean comparison.
        if (this.isSender != nameCardMessageModel.isSender) {
            return false;
        }
        // onItemClick takes no argument, while onAvatarClick receives a View. Each is compared
        // with the function object's own equals.
        Function0<Unit> function0 = this.onItemClick;
        if (function0 != null ? !function0.equals(nameCardMessageModel.onItemClick) : nameCardMessageModel.onItemClick != null) {
            return false;
        }
        Function1<? super View, Unit> function1 = this.onAvatarClick;
        if (function1 != null ? !function1.equals(nameCardMessageModel.onAvatarClick) : nameCardMessageModel.onAvatarClick != null) {
            return false;
        }
        // Every check has passed, so the models are equal.
        return true;
    }

    @Override
    public void handlePostBind(Object obj, int i) {
        ImageMessageModel2.ImageMessageHolder imageMessageHolder = (ImageMessageModel2.ImageMessageHolder) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode() * 31;
        String str = this.avatarUrl;
        // Example: super.hashCode() = 1 and avatarUrl null give 31^5 = 28629151 before the
        // trailing multiply, then hashCode2 = 887503681.
        int hashCode2 = (((((hashCode + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.description;
        int hashCode3 = (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.imageUrl;
        int hashCode4 = ((hashCode3 + (str3 != null ? str3.hashCode() : 0)) * 31 + (this.isSender ? 1 : 0)) * 31;
        Function0<Unit> function0 = this.onItemClick;
        // onItemClick's hash (0 if null) is added, then multiplied once more.
        int hashCode5 = (hashCode4 + (function0 != null ? function0.hashCode() : 0)) * 31;
        Function1<? super View, Unit> function1 = this.onAvatarClick;
        int i = 0;
        if (function1 != null) {
            i = function1.hashCode();
        }
        // onAvatarClick's hash is added last, with no further multiply.
        return hashCode5 + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("NameCardMessageModel_{userImage=");
        sb.append(this.avatarUrl);
        sb.append(", userDesc=");
        sb.append(this.description);
        sb.append(", messageImage=");
        sb.append(this.imageUrl);
        sb.append(", vip=");
        sb.append(this.isSender);
        sb.append("}");
        sb.append(super.toString());
        return sb.toString();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, Object obj, int i) {
        ImageMessageModel2.ImageMessageHolder imageMessageHolder = (ImageMessageModel2.ImageMessageHolder) obj;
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
        return 2131558542;
    }

    @Override
    public void unbind(ImageMessageModel2.ImageMessageHolder epoxyHolder) {
        ImageMessageModel2.ImageMessageHolder imageMessageHolder = (ImageMessageModel2.ImageMessageHolder) epoxyHolder;
    }
}
