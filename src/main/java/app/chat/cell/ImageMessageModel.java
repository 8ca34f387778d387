/*
 * Epoxy generated model over ImageMessageItem that adds equality, hashing and the add and bind
 * checks. Its hashed fields are text, imageUrl, imageWidth, imageHeight, onItemClick,
 * sendByCurrentUser, clickListener and isVip. addTo stores the hash, and handlePreBind and
 * handlePostBind throw if it later differs, so none of these fields may change after adding. The
 * two View-taking callbacks, onItemClick and clickListener, are compared and hashed separately.
 * The four listener fields influence equals only.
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

public class ImageMessageModel extends ImageMessageItem implements GeneratedModel, ImageMessageModelBuilder {
    /**
     * Within this class these listeners are read only in equals, which tests each one for null.
     */
    public OnModelBoundListener<ImageMessageModel, ImageMessageItem.Holder> boundListener;
    public OnModelUnboundListener<ImageMessageModel, ImageMessageItem.Holder> unboundListener;
    public OnModelVisibilityStateChangedListener<ImageMessageModel, ImageMessageItem.Holder> visibilityChangedListener;
    public OnModelVisibilityChangedListener<ImageMessageModel, ImageMessageItem.Holder> visibilityStateChangedListener;

    @Override
    public EpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public ImageMessageItem.Holder createNewHolder(android.view.ViewParent parent) {
        return new ImageMessageItem.Holder();
    }

    @Override
    public boolean isSendByCurrentUser() {
        return sendByCurrentUser;
    }

    /**
     * Same effect as id(long), returned as ImageMessageModelBuilder for builder-style chains.
     */
    public ImageMessageModelBuilder setId(long j) {
        super.id(j);
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ImageMessageModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        ImageMessageModel imageMessageModel = (ImageMessageModel) obj;
        // Listeners are compared only by whether each one is set on both models.
        if ((this.boundListener == null) != (imageMessageModel.boundListener == null)) {
            return false;
        }
        if ((this.unboundListener == null) != (imageMessageModel.unboundListener == null)) {
            return false;
        }
        if ((this.visibilityChangedListener == null) != (imageMessageModel.visibilityChangedListener == null)) {
            return false;
        }
        if ((this.visibilityStateChangedListener == null) != (imageMessageModel.visibilityStateChangedListener == null)) {
            return false;
        }
        String str = this.text;
        // Null-safe match: two nulls are equal, and a null against a value is unequal without
        // throwing.
        if (str != null ? !str.equals(imageMessageModel.text) : imageMessageModel.text != null) {
            return false;
        }
        String str2 = this.imageUrl;
        if (str2 != null ? !str2.equals(imageMessageModel.imageUrl) : imageMessageModel.imageUrl != null) {
            return false;
        }
        // Width and height are plain int comparisons, so a size of 0 matches only another 0.
        if (this.imageWidth != imageMessageModel.imageWidth) {
            return false;
        }
        if (this.imageHeight != imageMessageModel.imageHeight) {
            return false;
        }
        Function1<? super View, Unit> function1 = this.onItemClick;
        // onItemClick and clickListener each compare by the function object's own equals.
        if (function1 != null ? !function1.equals(imageMessageModel.onItemClick) : imageMessageModel.onItemClick != null) {
            return false;
        }
        if (this.sendByCurrentUser != imageMessageModel.sendByCurrentUser) {
            return false;
        }
        Function1<? super View, Unit> function12 = this.clickListener;
        if (function12 != null ? !function12.equals(imageMessageModel.clickListener) : imageMessageModel.clickListener != null) {
            return false;
        }
        return this.isVip == imageMessageModel.isVip;
    }

    @Override
    public void handlePostBind(Object obj, int i) {
        ImageMessageItem.Holder holder = (ImageMessageItem.Holder) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode() * 31;
        String str = this.text;
        int hashCode2 = (((((hashCode + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.imageUrl;
        // Width then height enter as raw ints with a multiply between them, so swapping them
        // changes the result. With an earlier value x, width 2 and height 3 give 31x + 65, while
        // width 3 and height 2 give 31x + 95.
        int hashCode3 = (((hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31 + this.imageWidth) * 31 + this.imageHeight) * 31;
        Function1<? super View, Unit> function1 = this.onItemClick;
        // onItemClick (0 if null) comes next, then sendByCurrentUser as 1 or 0.
        int hashCode4 = ((hashCode3 + (function1 != null ? function1.hashCode() : 0)) * 31 + (this.sendByCurrentUser ? 1 : 0)) * 31;
        Function1<? super View, Unit> function12 = this.clickListener;
        int i = 0;
        if (function12 != null) {
            i = function12.hashCode();
        }
        // clickListener's hash and then isVip end the chain, with no multiply after isVip.
        return ((hashCode4 + i) * 31) + (this.isVip ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ImageMessageModel_{image=");
        sb.append(this.text);
        sb.append(", message=");
        sb.append(this.imageUrl);
        sb.append(", imgHeight=");
        sb.append(this.imageWidth);
        sb.append(", imgWidth=");
        sb.append(this.imageHeight);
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
        ImageMessageItem.Holder holder = (ImageMessageItem.Holder) obj;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The model is added through super.addTo before addWithDebugValidation receives the controller.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void unbind(ImageMessageItem.Holder epoxyHolder) {
        ImageMessageItem.Holder holder = (ImageMessageItem.Holder) epoxyHolder;
    }
}
