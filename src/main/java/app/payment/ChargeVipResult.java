/*
 * Pairs a VIP product spec with a payment method for the PurchaseProps interface, taking sn from
 * the product spec at construction. Unlike the coin result it is not Parcelable. Equality and
 * hashing cover vipSpec and paymentInfo only, not the derived sn.
 */
package app.payment;

import app.model.PayMethod;
import app.model.Product;
import kotlin.jvm.internal.Intrinsics;

public final class ChargeVipResult implements PurchaseProps {
    public final Product vipSpec;
    public final String sn;
    public final PayMethod paymentInfo;

    @Override
    public PayMethod getProduct() {
        return this.paymentInfo;
    }

    @Override
    public String getSn() {
        return this.sn;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ChargeVipResult) {
                ChargeVipResult result = (ChargeVipResult) other;
                if (Intrinsics.areEqual(this.vipSpec, result.vipSpec) && Intrinsics.areEqual(this.paymentInfo, result.paymentInfo)) {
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
        int paymentHash = 0;
        Product spec = this.vipSpec;
        // Example: a vipSpec hash of 10 and a paymentInfo hash of 3 give 10*31+3 = 313. Both
        // fields are non-null after construction, so the zero fallbacks do not apply.
        int specHash = ((spec != null ? spec.hashCode() : 0) * 31);
        PayMethod payment = this.paymentInfo;
        if (payment != null) {
            paymentHash = payment.hashCode();
        }

        return specHash + paymentHash;
    }

    @Override
    public String toString() {
        return "ChargeVipResult(vipSpec=" + this.vipSpec + ", paymentInfo=" + this.paymentInfo + ")";
    }

    /**
     * A null vipSpec or paymentInfo makes the constructor throw before any field is assigned.
     */
    public ChargeVipResult(Product vipSpec, PayMethod paymentInfo) {
        if (vipSpec == null) {
            Intrinsics.checkNotNullParameter(vipSpec, "vipSpec");
            throw null;
        }
        if (paymentInfo == null) {
            Intrinsics.checkNotNullParameter(paymentInfo, "paymentInfo");
            throw null;
        }

        this.vipSpec = vipSpec;
        this.paymentInfo = paymentInfo;
        this.sn = vipSpec.sn;
    }

}
