/*
 * Value model for a gift-request chat message, built on AskGiftMessageModelBase, with four
 * listener slots and its own equals, hashCode and toString. equals checks the inherited state,
 * then listener presence, then image, giftId, count, askGiftDesc, callback, sender side, the click
 * handlers and vip. hashCode mixes the same values, except that each listener slot adds a constant
 * 0. The remaining overrides forward to inherited members or do nothing.
 */
package app.chat.model;

public class AskGiftMessageModel extends AskGiftMessageModelBase implements g0.a.a.v, AskGiftModelMarker {
    /**
     * The four listener slots count in equals only by being null or set, and they add nothing to
     * hashCode.
     */
    public g0.a.a.e0_2<AskGiftMessageModel, AskGiftMessageModelBase.AskGiftHolder> onBindListener;
    public g0.a.a.g0_2<AskGiftMessageModel, AskGiftMessageModelBase.AskGiftHolder> onUnbindListener;
    public g0.a.a.i0_2<AskGiftMessageModel, AskGiftMessageModelBase.AskGiftHolder> onVisibilityChangedListener;
    public g0.a.a.h0_2<AskGiftMessageModel, AskGiftMessageModelBase.AskGiftHolder> onVisibilityStateChangedListener;

    @Override
    public g0.a.a.s D(long j) {
        // Passes the id to super.D and returns this so that calls can be chained.
        super.D(j);
        return this;
    }

    @Override
    public g0.a.a.q O() {
        // Returns a new, unbound holder on every call.
        return new AskGiftMessageModelBase.AskGiftHolder();
    }

    @Override
    public boolean isSendByCurrentUser() {
        // Returns the sendByCurrentUser field as it is set on this model.
        return sendByCurrentUser;
    }

    /**
     * Has the same effect as D(long), but is typed as AskGiftModelMarker for callers that build
     * through the marker interface.
     */
    public AskGiftModelMarker id(long id) {
        super.D(id);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AskGiftMessageModel)) {
            return false;
        }
        // The inherited state is compared first, so a difference there returns false before any
        // field here is checked.
        if (!super.equals(o)) {
            return false;
        }
        AskGiftMessageModel that = (AskGiftMessageModel) o;
        // Listeners are compared only by presence: the models are unequal when one of them has a
        // listener set and the other does not.
        if (((this.onBindListener == null) == (that.onBindListener == null)) &&
                ((this.onUnbindListener == null) == (that.onUnbindListener == null)) &&
                ((this.onVisibilityChangedListener == null) == (that.onVisibilityChangedListener == null)) &&
                ((this.onVisibilityStateChangedListener == null) == (that.onVisibilityStateChangedListener == null))) {
            // Each nullable field matches when both values are null or equals holds. For example,
            // giftId "g1" against "g1" passes, while "g1" against null fails.
            if (this.image != null) {
                if (!this.image.equals(that.image)) {
                    return false;
                }
            } else if (that.image != null) {
                return false;
            }
            if (this.giftId != null) {
                if (!this.giftId.equals(that.giftId)) {
                    return false;
                }
            } else if (that.giftId != null) {
                return false;
            }
            if (this.count != null) {
                if (!this.count.equals(that.count)) {
                    return false;
                }
            } else if (that.count != null) {
                return false;
            }
            if (this.askGiftDesc != null) {
                if (!this.askGiftDesc.equals(that.askGiftDesc)) {
                    return false;
                }
            } else if (that.askGiftDesc != null) {
                return false;
            }
            // callback and the click handlers compare through their own equals, so a lambda that
            // does not override equals matches only itself.
            if (this.callback != null) {
                if (!this.callback.equals(that.callback)) {
                    return false;
                }
            } else if (that.callback != null) {
                return false;
            }
            // Models from opposite senders are never equal.
            if (isSendByCurrentUser() != that.isSendByCurrentUser()) {
                return false;
            }

            if (this.onClickListener != null) {
                if (!this.onClickListener.equals(that.onClickListener)) {
                    return false;
                }
            } else if (that.onClickListener != null) {
                return false;
            }
            if (this.onLongClickListener != null) {
                if (!this.onLongClickListener.equals(that.onLongClickListener)) {
                    return false;
                }
            } else if (that.onLongClickListener != null) {
                return false;
            }
            // vip is checked last, so equality needs every earlier field to match as well.
            return this.vip == that.vip;
        }
        return false;
    }

    @Override
    public void h(Object holder, int position) {
        M("The model was changed during the bind call.", position);
    }

    @Override
    public int hashCode() {
        // The four constant-0 steps stand in for the listener slots. Every hashed value is also
        // compared in equals, so two equal models always get the same hash.
        int _result = super.hashCode();
        _result = 31 * _result + 0;
        _result = 31 * _result + 0;
        _result = 31 * _result + 0;
        _result = 31 * _result + 0;
        _result = 31 * _result + (this.image != null ? this.image.hashCode() : 0);
        _result = 31 * _result + (this.giftId != null ? this.giftId.hashCode() : 0);
        _result = 31 * _result + (this.count != null ? this.count.hashCode() : 0);
        _result = 31 * _result + (this.askGiftDesc != null ? this.askGiftDesc.hashCode() : 0);
        _result = 31 * _result + (this.callback != null ? this.callback.hashCode() : 0);
        _result = 31 * _result + (isSendByCurrentUser() ? 1 : 0);
        _result = 31 * _result + (this.onClickListener != null ? this.onClickListener.hashCode() : 0);
        _result = 31 * _result + (this.onLongClickListener != null ? this.onLongClickListener.hashCode() : 0);
        return 31 * _result + (this.vip ? 1 : 0);
    }

    @Override
    public String toString() {
        // The callback and click handlers are left out of the text.
        return "AskGiftMessageModel_{image=" + image + ", giftId=" + giftId + ", count=" + count
                + ", askGiftDesc=" + askGiftDesc + ", isSendByCurrentUser=" + isSendByCurrentUser() + ", vip=" + this.vip + "}" + super.toString();
    }

    @Override
    public void u(g0.a.a.u _diffHelper, Object holder, int position) {
        M("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void w(g0.a.a.n modelList) {
        // addInternal runs first, then x is called with the same list.
        modelList.addInternal(this);
        x(modelList);
    }

    /**
     * Empty; this model does nothing extra for this call.
     */
    @Override
    public void L(Object holder) {
    }

    @Override
    public void L(g0.a.a.q holder) {
    }
}
