/*
 * Epoxy row model for editing one hello message. Its setters store the text, a limit label, two
 * visibility flags and two click callbacks into fields inherited from HelloMessageEditItem. Each
 * setter calls onMutation before writing, so Epoxy can flag a change to a model already added to a
 * controller. equals and hashCode cover those fields plus the superclass state, and Epoxy's
 * diffing uses them to decide whether a row must be rebound. The pre-bind and post-bind hooks
 * check that the model stayed unchanged after being added and while binding.
 */
package assistant.hello;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Row model that adds setters, equality, hashing and diagnostics on top of HelloMessageEditItem.
 */
public class HelloMessageEditModel_ extends HelloMessageEditItem implements GeneratedModel, HelloMessageEditListener {
    /**
     * For the four listener fields, only whether each is set counts in equals, and none of them
     * enters hashCode.
     */
    public OnModelVisibilityStateChangedListener<HelloMessageEditModel_, HelloMessageEditItem.HelloMessageEditHolder> attachListener;
    public OnModelVisibilityChangedListener<HelloMessageEditModel_, HelloMessageEditItem.HelloMessageEditHolder> detachListener;
    public OnModelBoundListener<HelloMessageEditModel_, HelloMessageEditItem.HelloMessageEditHolder> modelListener;
    public OnModelUnboundListener<HelloMessageEditModel_, HelloMessageEditItem.HelloMessageEditHolder> viewListener;

    @Override
    public HelloMessageEditModel_ id(long j) {
        super.id(j);
        // Returns this so that id setting can be chained.
        return this;
    }

    /**
     * Every instance returns the same layout resource.
     */
    @Override
    public int getDefaultLayout() {
        return 2131558531;
    }

    /**
     * Each call makes a fresh holder, so no holder is shared between rows.
     */
    @Override
    public HelloMessageEditHolder createNewHolder(android.view.ViewParent parent) {
        return new HelloMessageEditHolder();
    }

    public HelloMessageEditModel_ editTextContent(String str) {
        // I() runs before the null check, so it still runs when the call then throws.
        onMutation();
        if (str != null) {
            this.editTextContent = str;
            return this;
        }
        // A null argument is never stored, because checkNotNullParameter throws before the throw
        // null line is reached.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        throw null;
    }

    @Override
    public HelloMessageEditModel_ id(Number... numberArr) {
        // Returns this so that calls can be chained.
        super.id(numberArr);
        return this;
    }

    public HelloMessageEditModel_ textLimit(String str) {
        // I() runs before the null check, so it still runs when the call then throws.
        onMutation();
        if (str != null) {
            this.textLimit = str;
            return this;
        }
        // Null is rejected here the same way as in editTextContent.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        throw null;
    }

    /**
     * The flag is written only after onMutation has run its check.
     */
    public HelloMessageEditModel_ deleteButtonShow(boolean show) {
        onMutation();
        this.deleteButtonShow = show;
        return this;
    }

    public HelloMessageEditModel_ textReviewShow(boolean show) {
        onMutation();
        this.textReviewShow = show;
        return this;
    }

    /**
     * The callback takes part in equals and hashCode, so passing a newly created lambda on each
     * build makes Epoxy see the model as changed.
     */
    public HelloMessageEditModel_ onDeleteClick(Function0<Unit> listener) {
        onMutation();
        this.onDeleteClick = listener;
        return this;
    }

    public HelloMessageEditModel_ onContentClick(Function0<Unit> listener) {
        onMutation();
        this.onContentClick = listener;
        return this;
    }

    /**
     * Checks run cheapest first: identity, then type and superclass state, then listener presence,
     * then the bound fields.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HelloMessageEditModel_)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        HelloMessageEditModel_ helloMessageEditModel = (HelloMessageEditModel_) obj;
        // Two models that each hold a different bind listener still pass this check, because only
        // presence is compared.
        if ((this.modelListener == null) != (helloMessageEditModel.modelListener == null)) {
            return false;
        }
        if ((this.viewListener == null) != (helloMessageEditModel.viewListener == null)) {
            return false;
        }
        if ((this.attachListener == null) != (helloMessageEditModel.attachListener == null)) {
            return false;
        }
        if ((this.detachListener == null) != (helloMessageEditModel.detachListener == null)) {
            return false;
        }
        // Every bound field and both click callbacks take part in equality.
        if (this.deleteButtonShow != helloMessageEditModel.deleteButtonShow) {
            return false;
        }
        String str = this.editTextContent;
        // Null equals only null, and a null string and an empty string are not equal.
        if (str == null ? helloMessageEditModel.editTextContent != null : !str.equals(helloMessageEditModel.editTextContent)) {
            return false;
        }
        String str2 = this.textLimit;
        if (str2 == null ? helloMessageEditModel.textLimit != null : !str2.equals(helloMessageEditModel.textLimit)) {
            return false;
        }
        if (this.textReviewShow != helloMessageEditModel.textReviewShow) {
            return false;
        }
        Function0<Unit> function0 = this.onDeleteClick;
        if (function0 == null ? helloMessageEditModel.onDeleteClick != null : !function0.equals(helloMessageEditModel.onDeleteClick)) {
            return false;
        }
        Function0<Unit> function02 = this.onContentClick;
        if (function02 == null ? helloMessageEditModel.onContentClick != null : !function02.equals(helloMessageEditModel.onContentClick)) {
            return false;
        }
        return true;
    }

    /**
     * validateStateHasNotChangedSinceAdded compares against the state recorded when the model was
     * added, so a setter called while binding is caught here.
     */
    @Override
    public void handlePostBind(Object obj, int i) {
        // Reports i together with a message naming the bind call.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    /**
     * Worked example: with a superclass hash of 0, deleteButtonShow true, and every other field
     * false or null, the steps give 31^5 = 28629151.
     */
    @Override
    public int hashCode() {
        // The four listener slots add nothing to the hash.
        int base = (((((super.hashCode() * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (this.deleteButtonShow ? 1 : 0)) * 31;
        String str = this.editTextContent;
        int i = 0;
        // A null string adds 0, the same as an empty string's hash, so those two models share a
        // hash even though equals tells them apart.
        int hashCode = (base + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.textLimit;
        // Each boolean adds 1 or 0 before the next multiplication by 31.
        int withLimit = ((hashCode + (str2 != null ? str2.hashCode() : 0)) * 31 + (this.textReviewShow ? 1 : 0)) * 31;
        Function0<Unit> function0 = this.onDeleteClick;
        int hashCode2 = (withLimit + (function0 != null ? function0.hashCode() : 0)) * 31;
        Function0<Unit> function02 = this.onContentClick;
        if (function02 != null) {
            i = function02.hashCode();
        }
        // The int arithmetic wraps on overflow, but the same steps on equal inputs still give
        // equal results.
        return hashCode2 + i;
    }

    /**
     * Only the four plain fields are printed. The click callbacks and listeners are left out, and
     * the superclass text is appended after the braces.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("MessageEditViewModel_{deleteButtonShow=");
        builder.append(this.deleteButtonShow);
        builder.append(", editTextContentString=");
        builder.append(this.editTextContent);
        builder.append(", textLimit=");
        builder.append(this.textLimit);
        builder.append(", textReviewShow=");
        builder.append(this.textReviewShow);
        builder.append("}");
        builder.append(super.toString());
        return builder.toString();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder info, Object obj, int i) {
        // Reports i together with a message naming the span between add and bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public void addTo(EpoxyController group) {
        // The model is added to the group before x runs with that group.
        super.addTo(group);
        addWithDebugValidation(group);
    }

    /**
     * The body is empty, so nothing is cleared from the holder when the row is unbound.
     */
    @Override
    public void unbind(HelloMessageEditItem.HelloMessageEditHolder qVar) {
    }
}
