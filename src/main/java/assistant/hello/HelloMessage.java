/*
 * A Parcelable value for one hello message: its text, a length label and a reviewing flag.
 * writeToParcel writes content, then textNumberLimit, then the flag as an int. HelloMessageCreator
 * reads them back in that same order, so the two must change together. equals, hashCode and
 * toString all cover the three fields.
 */
package assistant.hello;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class HelloMessage implements Parcelable {
    public static final Parcelable.Creator CREATOR = new HelloMessageCreator();
    /**
     * Only content has an explicit JSON name; by default Gson maps the other two fields by their
     * own names.
     */
    @SerializedName("content")
    public String content;
    public boolean isReviewing;
    /**
     * A display label such as "12/100", as built by HelloMessageEditViewModel.addMessage.
     */
    public String textNumberLimit;

    /**
     * Both strings are required, and a null one is rejected by the Kotlin parameter check, which
     * throws before any field is set.
     */
    public HelloMessage(String str, String str2, boolean reviewing) {
        if (str == null) {
            Intrinsics.checkNotNullParameter(str, "content");
            throw null;
        } else if (str2 != null) {
            this.content = str;
            this.textNumberLimit = str2;
            this.isReviewing = reviewing;
        } else {
            Intrinsics.checkNotNullParameter(str2, "textNumberLimit");
            throw null;
        }
    }

    public void writeToParcel(Parcel parcel, int i) {
        if (parcel != null) {
            parcel.writeString(this.content);
            parcel.writeString(this.textNumberLimit);
            // The boolean travels as 1 or 0, and createFromParcel reads any nonzero int as true.
            parcel.writeInt(this.isReviewing ? 1 : 0);
            return;
        }
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        throw null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof HelloMessage) || !Intrinsics.areEqual(this.content, ((HelloMessage) obj).content) || !Intrinsics.areEqual(this.textNumberLimit, ((HelloMessage) obj).textNumberLimit) || this.isReviewing != ((HelloMessage) obj).isReviewing) {
                return false;
            }
            return true;
        }
        return true;
    }

    public int hashCode() {
        String str = this.content;
        int i = 0;
        // This follows the 31-multiplier pattern, (h(content)*31 + h(limit))*31 + flag, with null
        // strings counting as 0. For example, string hashes of 0 and 0 with isReviewing true give
        // (0*31 + 0)*31 + 1 = 1.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.textNumberLimit;
        if (str2 != null) {
            i = str2.hashCode();
        }
        int result = (hashCode + i) * 31;
        boolean reviewing = this.isReviewing;
        return result + (reviewing ? 1 : 0);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("HelloMessage(content=");
        builder.append(this.content);
        builder.append(", textNumberLimit=");
        builder.append(this.textNumberLimit);
        builder.append(", isReviewing=");
        builder.append(this.isReviewing);
        builder.append(")");
        return builder.toString();
    }

    public static final class HelloMessageCreator implements Parcelable.Creator<HelloMessage> {
        @Override
        public HelloMessage createFromParcel(Parcel parcel) {
            if (parcel != null) {
                // The reads match writeToParcel's order. A null string read from the parcel makes
                // the constructor throw.
                return new HelloMessage(parcel.readString(), parcel.readString(), parcel.readInt() != 0);
            }
            Intrinsics.checkNotNullParameter(parcel, "in");
            throw null;
        }

        @Override
        public HelloMessage[] newArray(int i) {
            return new HelloMessage[i];
        }
    }
}
