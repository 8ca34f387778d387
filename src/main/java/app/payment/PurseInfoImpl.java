/*
 * Immutable PurseInfo holding the sn and product given to the constructor. sn must be non-null,
 * while product is stored without a check.
 */
package app.payment;

import app.model.PayMethod;

import kotlin.jvm.internal.Intrinsics;

public final class PurseInfoImpl implements PurseInfo {

    @Override
    public PayMethod getProduct() {
        return this.product;
    }

    public final String sn;

    @Override
    public String getSn() {
        return this.sn;
    }

    public final PayMethod product;

    public PurseInfoImpl(String sn, PayMethod product) {
        // A null sn throws from the Kotlin check before any field is set.
        if (sn == null) {
            Intrinsics.checkNotNullParameter(sn, "sn");
            throw null;
        }
        this.sn = sn;
        this.product = product;
    }
}
