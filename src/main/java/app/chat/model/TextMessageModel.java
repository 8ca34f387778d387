/*
 * Value model for a text chat message, built on TextMessageModelBase, with four listener slots and
 * its own equals, hashCode and toString. These use textMessage, imageUrl, sender side, the click
 * handlers and vip. The listener slots count only by whether they are set, and each adds 0 to the
 * hash. id and D both pass the id to super.D and return this for chaining.
 */
package app.chat.model;

public class TextMessageModel extends TextMessageModelBase implements g0.a.a.v, TextModelMarker {
    /**
     * The four listener slots take part in equals only through being null or set.
     */
    public g0.a.a.e0_2<TextMessageModel, TextMessageModelBase.TextMessageHolder> onBindListener;
    public g0.a.a.g0_2<TextMessageModel, TextMessageModelBase.TextMessageHolder> onUnbindListener;
    public g0.a.a.i0_2<TextMessageModel, TextMessageModelBase.TextMessageHolder> onVisibilityChangedListener;
    public g0.a.a.h0_2<TextMessageModel, TextMessageModelBase.TextMessageHolder> onVisibilityStateChangedListener;

    @Override
    public g0.a.a.s D(long j) {
        super.D(j);
        return this;
    }

    @Override
    public g0.a.a.q O() {
        // Returns a fresh, unbound holder on every call.
        return new TextMessageModelBase.TextMessageHolder();
    }

    @Override
    public boolean isSendByCurrentUser() {
        return sendByCurrentUser;
    }

    /**
     * Has the same effect as D(long), but returns the TextModelMarker type.
     */
    public TextModelMarker id(long id) {
        super.D(id);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TextMessageModel)) {
            return false;
        }
        // Inherited state is compared before anything declared here.
        if (!super.equals(o)) {
            return false;
        }
        TextMessageModel that = (TextMessageModel) o;
        // If only one of the models has a given listener set, the models are unequal; which
        // listener is set is not compared.
        if (((this.onBindListener == null) == (that.onBindListener == null)) &&
                ((this.onUnbindListener == null) == (that.onUnbindListener == null)) &&
                ((this.onVisibilityChangedListener == null) == (that.onVisibilityChangedListener == null)) &&
                ((this.onVisibilityStateChangedListener == null) == (that.onVisibilityStateChangedListener == null))) {
            // A null textMessage equals only another null. For example, "hi" against "hi" passes,
            // and "hi" against null fails.
            if (this.textMessage != null) {
                if (!this.textMessage.equals(that.textMessage)) {
                    return false;
                }
            } else if (that.textMessage != null) {
                return false;
            }
            if (this.imageUrl != null) {
                if (!this.imageUrl.equals(that.imageUrl)) {
                    return false;
                }
            } else if (that.imageUrl != null) {
                return false;
            }
            // Models from opposite senders are never equal.
            if (isSendByCurrentUser() != that.isSendByCurrentUser()) {
                return false;
            }

            // The handlers compare through their own equals, so a lambda that does not override
            // equals matches only itself.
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
        // Every value hashed here is also compared in equals, which keeps equal models on equal
        // hashes.
        int _result = super.hashCode();
        _result = 31 * _result + 0;
        _result = 31 * _result + 0;
        _result = 31 * _result + 0;
        _result = 31 * _result + 0;
        _result = 31 * _result + (this.textMessage != null ? this.textMessage.hashCode() : 0);
        _result = 31 * _result + (this.imageUrl != null ? this.imageUrl.hashCode() : 0);
        // One more constant 0 step follows imageUrl with no field behind it; toString likewise
        // prints colorInt as null.
        _result = 31 * _result + 0;
        _result = 31 * _result + (isSendByCurrentUser() ? 1 : 0);
        _result = 31 * _result + (this.onClickListener != null ? this.onClickListener.hashCode() : 0);
        _result = 31 * _result + (this.onLongClickListener != null ? this.onLongClickListener.hashCode() : 0);
        return 31 * _result + (this.vip ? 1 : 0);
    }

    @Override
    public String toString() {
        // The click handlers are not printed.
        return "TextMessageModel_{textMessage=" + textMessage + ", imageUrl=" + imageUrl + ", colorInt=" + null
                + ", isSendByCurrentUser=" + isSendByCurrentUser() + ", vip=" + this.vip + "}" + super.toString();
    }

    @Override
    public void u(g0.a.a.u _diffHelper, Object holder, int position) {
        M("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void w(g0.a.a.n modelList) {
        modelList.addInternal(this);
        x(modelList);
    }

    @Override
    public void L(Object holder) {
    }

    @Override
    public void L(g0.a.a.q holder) {
    }
}
