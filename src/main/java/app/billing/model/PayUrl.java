/*
 * Parcelable, Gson-mapped wrapper around one payment URL string, which may be null. writeToParcel
 * writes the URL as the only value and PayUrlCreator reads it back, so both sides must stay in
 * step if fields are added.
 */
package app.billing.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class PayUrl implements Parcelable {
    public static final Parcelable.Creator CREATOR = new PayUrlCreator();
    /**
     * Bound to the JSON key "url" when Gson maps this class.
     */
    @SerializedName("url")
    public final String url;

    public static final class PayUrlCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            if (parcel != null) {
                return new PayUrl(parcel.readString());
            }
            Intrinsics.checkNotNullParameter(parcel, "in");
            throw null;
        }

        @Override
        public final Object[] newArray(int i) {
            // Returns an array of nulls sized for Parcel to fill.
            return new PayUrl[i];
        }
    }

    public PayUrl() {
        this.url = null;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PayUrl) {
                PayUrl PayUrlVar = (PayUrl) obj;
                if (Intrinsics.areEqual(this.url, PayUrlVar.url)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * A null URL hashes to 0, which agrees with equals, since two null URLs compare equal.
     */
    public int hashCode() {
        String str = this.url;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    public String toString() {
        StringBuilder k = new StringBuilder("PayUrl(url=");
        return k.append(this.url).append(")").toString();
    }

    public void writeToParcel(Parcel parcel, int i) {
        if (parcel != null) {
            parcel.writeString(this.url);
        } else {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            throw null;
        }
    }

    public PayUrl(String str) {
        this.url = str;
    }
}
