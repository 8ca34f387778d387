/*
 * Page of same-city users as parsed by Gson from city, page, limit and user_list, which can be
 * written to and rebuilt from an Android Parcel. writeToParcel and UserListCreator must stay in
 * step: a presence flag for the list, then its size and each UserInfo, then page, limit and city.
 */
package app.samecity.list;

import android.os.Parcel;
import android.os.Parcelable;

import app.samecity.ui.UserInfo;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class UserList implements Parcelable
{
    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new UserListCreator();
    @SerializedName("city")
    public final String city;
    @SerializedName("page")
    public final int page;
    @SerializedName("limit")
    public final int limit;
    @SerializedName("user_list")
    public final List<UserInfo> users;

    /**
     * Parameter order differs from the Gson field order; the creator calls it with the list first.
     */
    public UserList(List<UserInfo> list, int page, int limit, String city)
    {
        this.users = list;
        this.page = page;
        this.limit = limit;
        this.city = city;
    }


    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int result)
    {
        if (parcel != null)
        {
            List<UserInfo> list = this.users;
            if (list != null)
            {
                // Flag 1 means a list follows and 0 means null; a two-user list writes 1, 2, both
                // users, then page, limit and city.
                parcel.writeInt(1);
                Collection<UserInfo> collection = list;
                parcel.writeInt(collection.size());
                for (UserInfo userInfo : collection)
                {
                    // Each user uses its own parcel layout; a null element would throw
                    // NullPointerException here.
                    userInfo.writeToParcel(parcel, 0);
                }
            }
            else
            {
                parcel.writeInt(0);
            }
            parcel.writeInt(this.page);
            parcel.writeInt(this.limit);
            parcel.writeString(this.city);
            return;
        }
        // Reached only for a null parcel; checkNotNullParameter throws, so throw null is never
        // reached.
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        throw null;
    }

    public static final class UserListCreator implements Parcelable.Creator
    {
        @Override
        public final Object createFromParcel(Parcel parcel)
        {
            ArrayList arrayList;
            if (parcel != null)
            {
                // Reads the same presence flag the writer put first.
                if (parcel.readInt() != 0)
                {
                    int size = parcel.readInt();
                    // A negative size read from a damaged parcel makes ArrayList throw
                    // IllegalArgumentException.
                    arrayList = new ArrayList(size);
                    // Reads exactly size users, so the next int read is page.
                    for (int i = 0; i != size; i++)
                    {
                        arrayList.add((UserInfo) UserInfo.CREATOR.createFromParcel(parcel));
                    }
                }
                else
                {
                    arrayList = null;
                }
                // Java evaluates arguments left to right, so page is read before limit and city
                // last, matching the write order.
                return new UserList(arrayList, parcel.readInt(), parcel.readInt(), parcel.readString());
            }
            Intrinsics.checkNotNullParameter(parcel, "in");
            throw null;
        }

        @Override
        public final Object[] newArray(int i)
        {
            // Array factory required by Parcelable.Creator.
            return new UserList[i];
        }
    }
}
