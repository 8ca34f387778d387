/*
 * Immutable value holding three int ids, with equality, hashing and toString over all three
 * fields.
 */
package app.payment;

public final class ChargeVipStyleData {
    public final int iconId;
    public final int descId;
    public final int titleId;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ChargeVipStyleData) {
                ChargeVipStyleData data = (ChargeVipStyleData) other;
                if (this.titleId == data.titleId && this.descId == data.descId && this.iconId == data.iconId) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds titleId, descId and iconId in that order: for 1, 2 and 3 the result is
        // (1*31+2)*31+3 = 1026. Swapping two ids usually changes the hash, and int overflow wraps.
        return ((this.titleId * 31 + this.descId) * 31 + this.iconId);
    }

    @Override
    public String toString() {
        return "ChargeVipStyleData(titleId=" + this.titleId + ", descId=" + this.descId + ", iconId=" + this.iconId + ")";
    }

    public ChargeVipStyleData(int titleId, int descId, int iconId) {
        this.titleId = titleId;
        this.descId = descId;
        this.iconId = iconId;
    }


}
