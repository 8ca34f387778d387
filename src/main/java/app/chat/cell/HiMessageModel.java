/*
 * Epoxy generated model around HiMessageItem that compares and hashes its text, avatarUrl, extra,
 * sendByCurrentUser, clickListener and isVip fields. addTo adds the model and stores its hashCode.
 * handlePreBind and handlePostBind bracket the bind and throw if that hash has moved, so these
 * fields count as fixed once the model is added. The listener fields shape equals only, never the
 * hash.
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
import kotlin.jvm.functions.Function1;

public class HiMessageModel extends HiMessageItem implements GeneratedModel, HiMessageModelBuilder {
    /**
     * Within this class these listeners are read only by equals, which checks whether each one is
     * null.
     */
    public OnModelBoundListener<HiMessageModel, HiMessageItem.Holder> boundListener;
    public OnModelUnboundListener<HiMessageModel, HiMessageItem.Holder> unboundListener;
    public OnModelVisibilityStateChangedListener<HiMessageModel, HiMessageItem.Holder> visibilityChangedListener;
    public OnModelVisibilityChangedListener<HiMessageModel, HiMessageItem.Holder> visibilityStateChangedListener;

    @Override
    public EpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public HiMessageItem.Holder createNewHolder(android.view.ViewParent parent) {
        return new HiMessageItem.Holder();
    }

    @Override
    public boolean isSendByCurrentUser() {
        return sendByCurrentUser;
    }

    /**
     * Same effect as id(long), typed as HiMessageModelBuilder so builder chains keep that type.
     */
    public HiMessageModelBuilder setId(long j) {
        super.id(j);
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HiMessageModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        HiMessageModel hiMessageModel = (HiMessageModel) obj;
        // Listeners are compared only by presence. The models are unequal when one has a listener
        // among the four and the other has none.
        if ((this.boundListener == null) != (hiMessageModel.boundListener == null)) {
            return false;
        }
        if ((this.unboundListener == null) != (hiMessageModel.unboundListener == null)) {
            return false;
        }
        if ((this.visibilityChangedListener == null) != (hiMessageModel.visibilityChangedListener == null)) {
            return false;
        }
        if ((this.visibilityStateChangedListener == null) != (hiMessageModel.visibilityStateChangedListener == null)) {
            return false;
        }
        String str = this.text;
        // Strings match null-safely: both null is equal, one null is unequal, and no
        // NullPointerException arises.
        if (str != null ? !str.equals(hiMessageModel.text) : hiMessageModel.text != null) {
            return false;
        }
        String str2 = this.avatarUrl;
        if (str2 != null ? !str2.equals(hiMessageModel.avatarUrl) : hiMessageModel.avatarUrl != null) {
            return false;
        }
        String str3 = this.extra;
        if (str3 != null ? !str3.equals(hiMessageModel.extra) : hiMessageModel.extra != null) {
            return false;
        }
        if (this.sendByCurrentUser != hiMessageModel.sendByCurrentUser) {
            return false;
        }
        Function1<? super View, Unit> function1 = this.clickListener;
        // clickListener compares by the function object's own equals.
        if (function1 != null ? !function1.equals(hiMessageModel.clickListener) : hiMessageModel.clickListener != null) {
            return false;
        }
        return this.isVip == hiMessageModel.isVip;
    }

    @Override
    public void handlePostBind(Object obj, int i) {
        HiMessageItem.Holder holder = (HiMessageItem.Holder) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode() * 31;
        String str = this.text;
        // Example: super.hashCode() = 1 and text null give 31^5 = 28629151 before the trailing
        // multiply, and then hashCode2 = 887503681.
        int hashCode2 = (((((hashCode + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.avatarUrl;
        int hashCode3 = (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.extra;
        // extra goes in first, then sendByCurrentUser as 1 or 0, each followed by a multiply.
        int hashCode4 = ((hashCode3 + (str3 != null ? str3.hashCode() : 0)) * 31 + (this.sendByCurrentUser ? 1 : 0)) * 31;
        Function1<? super View, Unit> function1 = this.clickListener;
        int i = 0;
        if (function1 != null) {
            i = function1.hashCode();
        }
        // clickListener's hash (0 if null) and then isVip close the chain, with no multiply after
        // isVip.
        return ((hashCode4 + i) * 31) + (this.isVip ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("HiMessageModel_{textMessage=");
        sb.append(this.text);
        sb.append(", imageUrl=");
        sb.append(this.avatarUrl);
        sb.append(", userNickname=");
        sb.append(this.extra);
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
        HiMessageItem.Holder holder = (HiMessageItem.Holder) obj;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The model is added through super.addTo before addWithDebugValidation receives the controller.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void unbind(HiMessageItem.Holder epoxyHolder) {
        HiMessageItem.Holder holder = (HiMessageItem.Holder) epoxyHolder;
    }
}
