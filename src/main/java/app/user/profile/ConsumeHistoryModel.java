package app.user.profile;

import g0.a.a.e0_2;
import g0.a.a.g0_2;
import g0.a.a.h0_2;
import g0.a.a.i0_2;

/**
 * Consume record row; equality and hash add titleStr, moneyStr and logTime to the superclass
 * state.
 */
public class ConsumeHistoryModel extends ConsumeBaseModel implements g0.a.a.v, ConsumeModelBuilder {
    public e0_2<ConsumeHistoryModel, ChargeViewHolder> bindListener;
    public g0_2<ConsumeHistoryModel, ChargeViewHolder> unbindListener;
    public i0_2<ConsumeHistoryModel, ChargeViewHolder> visibilityListener;
    public h0_2<ConsumeHistoryModel, ChargeViewHolder> attachListener;

    @Override
    public int B() {
        // Every instance uses the same layout id.
        return 2131558523;
    }

    /**
     * Returns this model itself so chained calls keep working on it.
     */
    @Override
    public g0.a.a.s D(long id) {
        super.D(id);
        return this;
    }

    @Override
    public ConsumeModelBuilder amounts(Number[] amounts) {
        // amounts goes through super.F; no field here holds it.
        super.F(amounts);
        return this;
    }

    @Override
    public ConsumeModelBuilder moneyStr(String moneyStr) {
        I();
        this.moneyStr = moneyStr;
        return this;
    }

    @Override
    public ConsumeModelBuilder logTime(String logTime) {
        I();
        this.logTime = logTime;
        return this;
    }

    @Override
    public ConsumeModelBuilder titleStr(String titleStr) {
        I();
        this.titleStr = titleStr;
        return this;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ConsumeHistoryModel)) {
            return false;
        } else if (!super.equals(other)) {
            return false;
        } else {
            ConsumeHistoryModel that = (ConsumeHistoryModel) other;
            // Equal only if the other model has no bind, unbind, visibility or attach listener;
            // this model's own listeners are never compared.
            if (1 == (that.bindListener == null ? 1 : 0)) {
                if (1 == (that.unbindListener == null ? 1 : 0)) {
                    if (1 == (that.visibilityListener == null ? 1 : 0)) {
                        if (1 == (that.attachListener == null ? 1 : 0)) {
                            // Each string pair is equal when both are null or both are equal
                            // strings; null and "" differ.
                            String mine = this.titleStr;
                            String theirs = that.titleStr;
                            if (mine != null) {
                                if (!mine.equals(theirs)) {
                                    return false;
                                }
                            } else if (theirs != null) {
                                return false;
                            }

                            // Same null-aware check for moneyStr, then logTime.
                            mine = this.moneyStr;
                            theirs = that.moneyStr;
                            if (mine != null) {
                                if (!mine.equals(theirs)) {
                                    return false;
                                }
                            } else if (theirs != null) {
                                return false;
                            }

                            mine = this.logTime;
                            theirs = that.logTime;
                            if (mine != null) {
                                if (!mine.equals(theirs)) {
                                    return false;
                                }
                            } else if (theirs != null) {
                                return false;
                            }

                            // All three strings matched.
                            return true;
                        }
                    }
                }
            }

            // Reached when any of the other model's listeners is set.
            return false;
        }
    }

    @Override
    public void h(Object model, int position) {
        // h passes the during-bind message and the position to M.
        M("The model was changed during the bind call.", position);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Listener slots add 0 to match an equals that ignores them.
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        String value = this.titleStr;
        // Null adds 0, the same as "".hashCode(), so null and "" models share a hash but stay
        // unequal.
        result = 31 * result + (value != null ? value.hashCode() : 0);
        value = this.moneyStr;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        value = this.logTime;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints all three strings, then the superclass text.
        return "ConsumeHistoryFragment$ConsumeHistoryViewModel_{titleStr=" + this.titleStr + ", moneyStr=" + this.moneyStr
                + ", logTime=" + this.logTime + "}" + super.toString();
    }

    @Override
    public void u(g0.a.a.u holder, Object model, int position) {
        // u passes the before-bind message and the position to M.
        M("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void w(g0.a.a.n controller) {
        // Adds itself to the controller before x runs with it.
        controller.addInternal(this);
        x(controller);
    }

    /**
     * Both L overloads do nothing.
     */
    @Override
    public void L(Object object) {
    }

    @Override
    public void L(g0.a.a.q holder) {
    }

    @Override
    public g0.a.a.q O() {
        // A new ChargeViewHolder is created on each call.
        return new ChargeViewHolder();
    }
}
