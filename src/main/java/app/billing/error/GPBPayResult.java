/*
 * Value object for a completed Google Play Billing payment: the order ID, the purchase token and
 * the Purchase itself. The constructor requires all three to be non-null, and equals, hashCode and
 * toString work field by field.
 */
package app.billing.error;

import com.android.billingclient.api.Purchase;

import kotlin.jvm.internal.Intrinsics;

public final class GPBPayResult {
    public final String orderId;
    public final String purchaseToken;
    public final Purchase purchase;

    public GPBPayResult(String orderId, String purchaseToken, Purchase purchase) {
        // Fields are checked in declaration order, so when several are null the failure names
        // orderId first.
        if (orderId == null) {
            Intrinsics.checkNotNullParameter(orderId, "orderId");
            throw null;
        } else if (purchaseToken == null) {
            Intrinsics.checkNotNullParameter(purchaseToken, "purchaseToken");
            throw null;
        } else if (purchase != null) {
            this.orderId = orderId;
            this.purchaseToken = purchaseToken;
            this.purchase = purchase;
        } else {
            Intrinsics.checkNotNullParameter(purchase, "purchase");
            throw null;
        }
    }

    public String toString() {
        StringBuilder k = new StringBuilder("GPBPayResult(orderId=");
        k.append(this.orderId);
        k.append(", purchaseToken=");
        k.append(this.purchaseToken);
        k.append(", purchase=");
        k.append(this.purchase);
        k.append(")");
        return k.toString();
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GPBPayResult) {
                GPBPayResult gPBPayResult = (GPBPayResult) obj;
                // Purchase equality is delegated to Purchase.equals.
                if (Intrinsics.areEqual(this.orderId, gPBPayResult.orderId) && Intrinsics.areEqual(this.purchaseToken, gPBPayResult.purchaseToken) && Intrinsics.areEqual(this.purchase, gPBPayResult.purchase)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.orderId;
        int i = 0;
        // Combines the three hashes as ((orderId*31)+token)*31+purchase; for orderId "a" (97) and
        // token "b" (98) that is (97*31+98)*31 = 96255, plus the purchase hash.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.purchaseToken;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        Purchase nVar = this.purchase;
        if (nVar != null) {
            i = nVar.hashCode();
        }
        return hashCode2 + i;
    }
}
