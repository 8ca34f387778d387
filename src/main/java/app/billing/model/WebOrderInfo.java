/*
 * Value object describing a web order by sn, amount and order ID, all strings. The constructor
 * requires all three to be non-null, and equals, hashCode and toString work field by field.
 */
package app.billing.model;

import kotlin.jvm.internal.Intrinsics;

public final class WebOrderInfo {
    public final String sn;
    /**
     * amount is kept as the text it was given, with no parsing or numeric check.
     */
    public final String amount;
    public final String orderId;

    public WebOrderInfo(String sn, String amount, String orderId) {
        // A null argument throws; the checks run sn, then amount, then orderId, so the first null
        // in that order is the one reported.
        if (sn == null) {
            Intrinsics.checkNotNullParameter(sn, "sn");
            throw null;
        } else if (amount == null) {
            Intrinsics.checkNotNullParameter(amount, "amount");
            throw null;
        } else if (orderId != null) {
            this.sn = sn;
            this.amount = amount;
            this.orderId = orderId;
        } else {
            Intrinsics.checkNotNullParameter(orderId, "orderId");
            throw null;
        }
    }

    public int hashCode() {
        String str = this.sn;
        int i = 0;
        // Hash is ((sn*31)+amount)*31+orderId over the string hashes; for "1", "2", "3" (49, 50,
        // 51) it is (1519+50)*31+51 = 48690.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.amount;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.orderId;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return hashCode2 + i;
    }

    public String toString() {
        StringBuilder k = new StringBuilder("WebOrderInfo(sn=");
        k.append(this.sn);
        k.append(", amount=");
        k.append(this.amount);
        k.append(", orderId=");
        return k.append(this.orderId).append(")").toString();
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof WebOrderInfo) {
                WebOrderInfo WebOrderInfoVar = (WebOrderInfo) obj;
                if (Intrinsics.areEqual(this.sn, WebOrderInfoVar.sn) && Intrinsics.areEqual(this.amount, WebOrderInfoVar.amount) && Intrinsics.areEqual(this.orderId, WebOrderInfoVar.orderId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
