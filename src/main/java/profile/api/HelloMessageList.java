/*
 * A Parcelable response with an enabled int and a list of HelloMessageDateResp, mapped from the
 * JSON keys enabled and message_list. writeToParcel writes enabled, then the list size, then each
 * entry. HelloMessageListCreator reads in the same order and uses the count to know how many
 * entries follow.
 */
package profile.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class HelloMessageList implements Parcelable {
    public static final Parcelable.Creator CREATOR = new HelloMessageListCreator();
    @SerializedName("enabled")
    public int enabled;
    @SerializedName("message_list")
    public List<HelloMessageDateResp> helloMessageList;

    public HelloMessageList(int i, List<HelloMessageDateResp> list) {
        this.enabled = i;
        this.helloMessageList = list;
    }

    // profile
    public List<HelloMessageDateResp> getMessageList() {
        return this.helloMessageList;
    }

    public void writeToParcel(Parcel parcel, int i) {
        if (parcel != null) {
            parcel.writeInt(this.enabled);
            List<HelloMessageDateResp> list = this.helloMessageList;
            // The size is written first; for example, a two-entry list writes enabled, then 2,
            // then two content strings.
            parcel.writeInt(list.size());
            for (HelloMessageDateResp helloMessage : list) {
                // Entries are written with flags 0 and no type tag, because the reader always
                // decodes them as HelloMessageDateResp.
                helloMessage.writeToParcel(parcel, 0);
            }
            return;
        }
        Intrinsics.checkNotNullParameter(null, "parcel");
        throw null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof HelloMessageList) || this.enabled != ((HelloMessageList) obj).enabled || !Intrinsics.areEqual(this.helloMessageList, ((HelloMessageList) obj).helloMessageList)) {
                return false;
            }
            return true;
        }
        return true;
    }

    public int hashCode() {
        // The result is enabled*31 plus the list hash, with a null list counting as 0. For
        // example, enabled 1 with an empty list gives 31 + 1 = 32, since an empty List hashes to
        // 1.
        int i = this.enabled * 31;
        List<HelloMessageDateResp> list = this.helloMessageList;
        int i2 = 0;
        if (list != null) {
            i2 = list.hashCode();
        }
        return i + i2;
    }

    public String toString() {
        // The output is labelled HelloMessageResp, so logs show that name rather than the class
        // name.
        StringBuilder builder = new StringBuilder("HelloMessageResp(enabled=");
        builder.append(this.enabled);
        builder.append(", helloMessageList=");
        builder.append(this.helloMessageList);
        builder.append(")");
        return builder.toString();
    }

    public static final class HelloMessageListCreator implements Parcelable.Creator<HelloMessageList> {
        @Override
        public HelloMessageList createFromParcel(Parcel parcel) {
            if (parcel != null) {
                int readInt = parcel.readInt();
                int readInt2 = parcel.readInt();
                // The count presizes the list, and a negative count makes the ArrayList
                // constructor throw IllegalArgumentException.
                ArrayList arrayList = new ArrayList(readInt2);
                // The loop reads one entry through HelloMessageDateResp.CREATOR per pass until the
                // count reaches zero.
                while (readInt2 != 0) {
                    arrayList.add((HelloMessageDateResp) HelloMessageDateResp.CREATOR.createFromParcel(parcel));
                    readInt2--;
                }
                return new HelloMessageList(readInt, arrayList);
            }
            Intrinsics.checkNotNullParameter(null, "in");
            throw null;
        }

        @Override
        public HelloMessageList[] newArray(int i) {
            return new HelloMessageList[i];
        }
    }
}
