/*
 * Holds one page of nearby users for a city, read from JSON by Gson through the serialized names
 * and passed between screens as a Parcelable. writeToParcel and UserListCreator must use the same
 * field order, or the list, page, limit and city are read back misaligned.
 */
package app.discover.voicecall.local;

import android.os.Parcel;
import android.os.Parcelable;

import app.samecity.ui.UserInfo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class UserListResponse implements Parcelable {
  @SerializedName("user_list")
  public final List<UserInfo> userList;
  @SerializedName("page")
  public final int page;
  @SerializedName("limit")
  public final int limit;
  @SerializedName("city")
  public final String city;
  public static final Parcelable.Creator CREATOR = new UserListCreator();

  /**
   * The write order is: a presence flag, then the size and each user if the list is present, then
   * page, limit and city. Two users give 1, 2, user, user, page, limit, city.
   */
  @Override public void writeToParcel(Parcel parcel, int i) {
    if (parcel == null) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "parcel");
      throw null;
    }

    Collection users = this.userList;
    if (users != null) {
      parcel.writeInt(1);
      parcel.writeInt(users.size());
      Iterator iterator = users.iterator();

      while (iterator.hasNext()) {
        UserInfo user = (UserInfo) iterator.next();
        // Each user writes itself inline with flags 0, and UserInfo.CREATOR must read back exactly
        // what it writes.
        user.writeToParcel(parcel, 0);
      }
    } else {
      // A null list writes only the flag 0, with no size, so it reads back as null rather than as
      // an empty list.
      parcel.writeInt(0);
    }

    parcel.writeInt(this.page);
    parcel.writeInt(this.limit);
    parcel.writeString(this.city);
  }

  @Override public int describeContents() {
    return 0;
  }

  public UserListResponse(List<UserInfo> userList, int page, int limit, String city) {
    this.userList = userList;
    this.page = page;
    this.limit = limit;
    this.city = city;
  }

  public static final class UserListCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
      if (parcel == null) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "in");
        throw null;
      } else {
        ArrayList<UserInfo> list = null;
        // A flag of 0 leaves the list null and moves straight on to page.
        if (parcel.readInt() != 0) {
          int size = parcel.readInt();
          // The list is sized ahead to the written count, and the loop reads exactly that many
          // users.
          list = new ArrayList<>(size);
          int remaining = size;
          while (remaining != 0) {
            list.add((UserInfo) UserInfo.CREATOR.createFromParcel(parcel));
            --remaining;
          }
        }

        // Java evaluates arguments left to right, so page, limit and city are read in the order
        // they were written.
        return new UserListResponse(list, parcel.readInt(), parcel.readInt(),
            parcel.readString());
      }
    }

    /**
     * Gives a typed array of the requested length with every slot null, as the Parcelable.Creator
     * contract expects.
     */
    public final Object[] newArray(int i) {
      return new UserListResponse[i];
    }

  }
}
