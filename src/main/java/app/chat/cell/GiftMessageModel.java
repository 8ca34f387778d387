/*
 * Wraps the gift cell fields inherited from GiftCountCell as an Epoxy generated model, adding
 * identity, equality and the lifecycle checks Epoxy drives. When a controller builds its list it
 * calls addTo, which adds the model and records its current hashCode. Epoxy then calls
 * handlePreBind, the model's bind and handlePostBind, and both handle steps compare the live
 * hashCode with the recorded one. Because equals and hashCode cover sender, gift, count, flags and
 * clickListener, setting any of those after addTo shows up as a changed hash. The four listener
 * fields take part in equals but never in the hash.
 */
package app.chat.cell;

import android.view.View;

import app.gift.GiftSpec;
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

import java.util.List;

public class GiftMessageModel extends GiftCountCell implements GeneratedModel, MessageModelBuilder {
    /**
     * Within this class these listeners are read only by equals. The generic types tie each one to
     * this model and its GiftCountHolder.
     */
    public OnModelBoundListener<GiftMessageModel, GiftCountCell.GiftCountHolder> boundListener;
    public OnModelUnboundListener<GiftMessageModel, GiftCountCell.GiftCountHolder> unboundListener;
    public OnModelVisibilityStateChangedListener<GiftMessageModel, GiftCountCell.GiftCountHolder> visibilityChangedListener;
    public OnModelVisibilityChangedListener<GiftMessageModel, GiftCountCell.GiftCountHolder> visibilityStateChangedListener;

    @Override
    public EpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public GiftCountCell.GiftCountHolder createNewHolder(android.view.ViewParent parent) {
        return new GiftCountCell.GiftCountHolder();
    }

    @Override
    public boolean isSendByCurrentUser() {
        return sendByCurrentUser;
    }

    /**
     * Same effect as id(long), but typed as MessageModelBuilder so a chain written against that
     * interface keeps its type.
     */
    public MessageModelBuilder setId(long j) {
        super.id(j);
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GiftMessageModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        GiftMessageModel giftMessageModel = (GiftMessageModel) obj;
        // Listeners are compared only by presence: the models are unequal when one of them has a
        // listener set and the other does not.
        if ((this.boundListener == null) != (giftMessageModel.boundListener == null)) {
            return false;
        }
        if ((this.unboundListener == null) != (giftMessageModel.unboundListener == null)) {
            return false;
        }
        if ((this.visibilityChangedListener == null) != (giftMessageModel.visibilityChangedListener == null)) {
            return false;
        }
        if ((this.visibilityStateChangedListener == null) != (giftMessageModel.visibilityStateChangedListener == null)) {
            return false;
        }
        String str = this.senderId;
        // Reference fields are matched null-safely. Two nulls count as equal, while null against a
        // value is a mismatch rather than a NullPointerException.
        if (str != null ? !str.equals(giftMessageModel.senderId) : giftMessageModel.senderId != null) {
            return false;
        }
        String str2 = this.giftId;
        if (str2 != null ? !str2.equals(giftMessageModel.giftId) : giftMessageModel.giftId != null) {
            return false;
        }
        String str3 = this.senderName;
        if (str3 != null ? !str3.equals(giftMessageModel.senderName) : giftMessageModel.senderName != null) {
            return false;
        }
        List<GiftSpec> list = this.gifts;
        // List.equals matches gifts by size and then element by element in order, so the same
        // GiftSpec entries in another order make the models unequal.
        if (list != null ? !list.equals(giftMessageModel.gifts) : giftMessageModel.gifts != null) {
            return false;
        }
        if (this.giftCount != giftMessageModel.giftCount) {
            return false;
        }
        if (this.sendByCurrentUser != giftMessageModel.sendByCurrentUser) {
            return false;
        }
        Function1<? super View, Unit> function1 = this.clickListener;
        // clickListener is compared with the function object's own equals, not by what it does
        // when invoked.
        if (function1 != null ? !function1.equals(giftMessageModel.clickListener) : giftMessageModel.clickListener != null) {
            return false;
        }
        return this.isVip == giftMessageModel.isVip;
    }

    @Override
    public void handlePostBind(Object obj, int i) {
        GiftCountCell.GiftCountHolder holder = (GiftCountCell.GiftCountHolder) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode() * 31;
        String str = this.senderId;
        // The four +0 terms hold the listener positions without their values, so listener changes
        // never alter the hash. Example: super.hashCode() = 1 and senderId null give 31, then 31^5
        // = 28629151 after the listener terms, and hashCode2 = 31^6 = 887503681.
        int hashCode2 = (((((hashCode + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.giftId;
        int hashCode3 = (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.senderName;
        int hashCode4 = (hashCode3 + (str3 != null ? str3.hashCode() : 0)) * 31;
        List<GiftSpec> list = this.gifts;
        // giftCount enters as its raw int value and sendByCurrentUser as 1 or 0, each followed by
        // another multiply.
        int hashCode5 = ((((hashCode4 + (list != null ? list.hashCode() : 0)) * 31) + this.giftCount) * 31 + (this.sendByCurrentUser ? 1 : 0)) * 31;
        Function1<? super View, Unit> function1 = this.clickListener;
        int i = 0;
        if (function1 != null) {
            i = function1.hashCode();
        }
        // clickListener's hash (0 when null) and then isVip as 1 or 0 close the chain. isVip is
        // added without a further multiply.
        return ((hashCode5 + i) * 31) + (this.isVip ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GiftMessageModel_{image=");
        sb.append(this.senderId);
        sb.append(", giftId=");
        sb.append(this.giftId);
        sb.append(", giftName=");
        sb.append(this.senderName);
        sb.append(", specs=");
        sb.append(this.gifts);
        sb.append(", count=");
        sb.append(this.giftCount);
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
        GiftCountCell.GiftCountHolder holder = (GiftCountCell.GiftCountHolder) obj;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The model is added through super.addTo before addWithDebugValidation receives the controller.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void unbind(GiftCountCell.GiftCountHolder epoxyHolder) {
        GiftCountCell.GiftCountHolder holder = (GiftCountCell.GiftCountHolder) epoxyHolder;
    }
}
