/*
 * A Parcelable holder for one message text, read from JSON under "content". content is its only
 * parceled field: writeToParcel writes it and HelloMessageDateRespCreator reads it back. equals
 * and hashCode follow that one string.
 */
package profile.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class HelloMessageDateResp implements Parcelable {
    public static final Parcelable.Creator CREATOR = new HelloMessageDateRespCreator();
    @SerializedName("content")
    public String content;

    /**
     * A null content is rejected, so a parcel that holds a null string cannot be read back into
     * this type.
     */
    public HelloMessageDateResp(String str) {
        if (str != null) {
            this.content = str;
        } else {
            Intrinsics.checkNotNullParameter(null, "content");
            throw null;
        }
    }

    public void writeToParcel(Parcel parcel, int i) {
        if (parcel != null) {
            // Only the string is written, so HelloMessageList can place these one after another
            // and read them back in sequence.
            parcel.writeString(this.content);
        } else {
            Intrinsics.checkNotNullParameter(null, "parcel");
            throw null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof HelloMessageDateResp) || !Intrinsics.areEqual(this.content, ((HelloMessageDateResp) obj).content)) {
                return false;
            }
            return true;
        }
        return true;
    }

    public int hashCode() {
        String str = this.content;
        int i = 0;
        if (str != null) {
            i = str.hashCode();
        }
        // Null content hashes to 0, matching equals, which treats two null contents as equal.
        return i;
    }

    public String toString() {
        return "HelloMessageDateResp(content=" + this.content + ")";
    }

    public static final class HelloMessageDateRespCreator implements Parcelable.Creator<HelloMessageDateResp> {
        @Override
        public HelloMessageDateResp createFromParcel(Parcel parcel) {
            if (parcel != null) {
                // A single readString must mirror the single writeString in writeToParcel.
                return new HelloMessageDateResp(parcel.readString());
            }
            Intrinsics.checkNotNullParameter(null, "in");
            throw null;
        }

        @Override
        public HelloMessageDateResp[] newArray(int i) {
            return new HelloMessageDateResp[i];
        }
    }
}
