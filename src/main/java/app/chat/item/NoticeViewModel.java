package app.chat.item;

import g0.a.a.e0_2;
import g0.a.a.g0_2;
import g0.a.a.h0_2;
import g0.a.a.i0_2;
import g0.a.a.n;
import g0.a.a.q;
import g0.a.a.s;
import g0.a.a.u;
import g0.a.a.v;
import g0.b.b.a.a;

/**
 * Equality and hash cover titleText, messageText and timestamp plus whatever the superclass
 * compares; the four listener fields never add to the hash.
 */
public class NoticeViewModel extends NoticeItemModel implements v, NoticeViewModelBuilder {
    public e0_2<NoticeViewModel, NoticeHolder> onModelBoundListener;
    public g0_2<NoticeViewModel, NoticeHolder> onModelUnboundListener;
    public i0_2<NoticeViewModel, NoticeHolder> onModelVisibilityStateChangedListener;
    public h0_2<NoticeViewModel, NoticeHolder> onModelVisibilityChangedListener;

    @Override
    public s D(long id) {
        super.D(id);
        return this;
    }

    @Override
    public q O() {
        return new NoticeHolder();
    }

    @Override
    public NoticeViewModelBuilder id(Number[] numbers) {
        super.F(numbers);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof NoticeViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        NoticeViewModel other = (NoticeViewModel) o;
        // Any listener set on the other model makes the two unequal; listeners on this model are
        // not checked here.
        if (1 != (other.onModelBoundListener == null ? 1 : 0)) {
            return false;
        }
        if (1 != (other.onModelUnboundListener == null ? 1 : 0)) {
            return false;
        }
        if (1 != (other.onModelVisibilityStateChangedListener == null ? 1 : 0)) {
            return false;
        }
        if (1 != (other.onModelVisibilityChangedListener == null ? 1 : 0)) {
            return false;
        }
        // For each field, null equals only null; timestamp is compared by Long value.
        String titleText = this.titleText;
        if (titleText != null ? !titleText.equals(other.titleText) : other.titleText != null) {
            return false;
        }
        String messageText = this.messageText;
        if (messageText != null ? !messageText.equals(other.messageText) : other.messageText != null) {
            return false;
        }
        Long timestamp = this.timestamp;
        if (timestamp != null ? !timestamp.equals(other.timestamp) : other.timestamp != null) {
            return false;
        }
        return true;
    }

    @Override
    public NoticeViewModelBuilder titleText(String titleText) {
        // Every setter calls I() before assigning and returns this, so calls chain.
        I();
        this.titleText = titleText;
        return this;
    }

    @Override
    public void h(Object o, int position) {
        NoticeHolder holder = (NoticeHolder) o;
        M("The model was changed during the bind call.", position);
    }

    @Override
    public int hashCode() {
        // The four + 0 terms hold the listener positions without their values, in line with
        // equals. With all three fields null the result is super.hashCode() times 31 to the
        // seventh power, wrapping in int arithmetic.
        int result = super.hashCode() * 31;
        String titleText = this.titleText;
        int withTitle = (((((result + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (titleText != null ? titleText.hashCode() : 0)) * 31;
        String messageText = this.messageText;
        int withMessage = (withTitle + (messageText != null ? messageText.hashCode() : 0)) * 31;
        Long timestamp = this.timestamp;
        return withMessage + (timestamp != null ? timestamp.hashCode() : 0);
    }

    @Override
    public NoticeViewModelBuilder timestamp(Long timestamp) {
        I();
        this.timestamp = timestamp;
        return this;
    }

    @Override
    public NoticeViewModelBuilder messageText(String messageText) {
        I();
        this.messageText = messageText;
        return this;
    }

    @Override
    public String toString() {
        // The superclass text is appended after the closing brace.
        return a.k("NoticeViewModel_{titleText=").append(titleText).append(", messageText=").append(messageText).append(", timestamp=")
                .append(timestamp).append("}").append(super.toString()).toString();
    }

    @Override
    public void u(u viewHolder, Object o, int position) {
        NoticeHolder holder = (NoticeHolder) o;
        M("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void w(n controller) {
        controller.addInternal(this);
        x(controller);
    }

    @Override
    public int B() {
        return 2131558552;
    }

    @Override
    public void L(Object o) {
        NoticeHolder holder = (NoticeHolder) o;
    }

    @Override
    public void L(q q) {
        NoticeHolder holder = (NoticeHolder) q;
    }
}
