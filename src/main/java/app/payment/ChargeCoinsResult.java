/*
 * Pairs a coin price spec with the payment method chosen for it, exposes both through
 * PurchaseProps, and can travel through an Android Parcel. The constructor copies sn from the coin
 * spec, so sn is never written to the parcel. The creator reads coinSpec and then paymentInfo, in
 * the same order writeToParcel wrote them, and rebuilding through the constructor restores sn.
 * Equality and hashing use only the two objects and leave out the derived sn.
 */
package app.payment;

import android.os.Parcel;
import android.os.Parcelable;

import app.data.remote.model.GiftPrice;
import app.model.PayMethod;
import kotlin.jvm.internal.Intrinsics;

public final class ChargeCoinsResult implements Parcelable, PurchaseProps {
    public final String sn;
    public final GiftPrice coinSpec;
    public final PayMethod paymentInfo;
    /**
     * Parcel.readParcelable rebuilds instances through this object, and Android requires it to be
     * a public static field named CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new ChargeCoinsResultCreator();

    @Override
    public String getSn() {
        return this.sn;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ChargeCoinsResult) {
                ChargeCoinsResult result = (ChargeCoinsResult) other;
                // sn is left out of the comparison; only coinSpec and paymentInfo decide equality.
                if (Intrinsics.areEqual(this.coinSpec, result.coinSpec) && Intrinsics.areEqual(this.paymentInfo, result.paymentInfo)) {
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
        GiftPrice spec = this.coinSpec;
        // Uses the 31-based scheme over the same two fields equals checks: with a coinSpec hash of
        // 2 and a paymentInfo hash of 5 the result is 2*31+5 = 67. The zero fallbacks cannot apply
        // after the constructor's null checks.
        int specHash = ((spec != null ? spec.hashCode() : 0) * 31);
        PayMethod payment = this.paymentInfo;
        if (payment != null) {
            paymentHash = payment.hashCode();
        }
        return specHash + paymentHash;
    }

    @Override
    public String toString() {
        return "ChargeCoinsResult(coinSpec=" + this.coinSpec + ", paymentInfo=" + this.paymentInfo + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel == null) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            throw null;
        }
        // The casts need GiftPrice and PayMethod to be Parcelable at runtime, or a
        // ClassCastException follows. This write order must match the read order in
        // createFromParcel.
        parcel.writeParcelable((Parcelable) this.coinSpec, flags);
        parcel.writeParcelable((Parcelable) this.paymentInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public PayMethod getProduct() {
        return this.paymentInfo;
    }

    public ChargeCoinsResult(GiftPrice coinSpec, PayMethod paymentInfo) {
        if (coinSpec == null) {
            Intrinsics.checkNotNullParameter(coinSpec, "coinSpec");
            throw null;
        } else if (paymentInfo == null) {
            Intrinsics.checkNotNullParameter(paymentInfo, "paymentInfo");
            throw null;
        } else {
            this.coinSpec = coinSpec;
            this.paymentInfo = paymentInfo;
            // sn is derived here rather than passed in, which is how a parcelled copy gets it
            // back.
            this.sn = coinSpec.sn;
        }
    }

    public static final class ChargeCoinsResultCreator implements Parcelable.Creator {
        @Override
        public final ChargeCoinsResult createFromParcel(Parcel in) {
            if (in == null) {
                Intrinsics.checkNotNullParameter(in, "in");
                throw null;
            }

            // A null read for either value makes the constructor throw.
            return new ChargeCoinsResult((GiftPrice) in.readParcelable(ChargeCoinsResult.class.getClassLoader()), (PayMethod) in.readParcelable(ChargeCoinsResult.class.getClassLoader()));
        }

        @Override
        public final ChargeCoinsResult[] newArray(int size) {
            return new ChargeCoinsResult[size];
        }
    }
}
