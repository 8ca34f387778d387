/*
 * Same-city user record parsed by Gson from snake_case keys, with value equality and hashing over
 * all sixteen fields, a readable string form, a flat layout for Android Parcel and conversion to
 * the profile record the user detail screen is built from. The constructor's parameter order, not
 * the field declaration order, is the order writeToParcel and UserInfoCreator use, so these three
 * must change together.
 */
package app.samecity.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class UserInfo implements Parcelable
{
    /**
     * Static factory Android uses to read this type back from a Parcel; UserList's creator also
     * calls it for each element.
     */
    public static final Parcelable.Creator CREATOR = new UserInfoCreator();
    @SerializedName("extra")
    public final Map<String, String> extra;
    @SerializedName("user_id")
    public final long userId;
    @SerializedName("nickname")
    public final String nickname;
    @SerializedName("avatar_url")
    public final String avatarUrl;
    @SerializedName("sex")
    public final int sex;
    @SerializedName("is_like")
    public final boolean isLike;
    /**
     * Kept separate from isSayHi and carried through parcels and toProfile unchanged.
     */
    @SerializedName("say_hi_status")
    public final int sayHiStatus;
    @SerializedName("slogan")
    public final String slogan;
    @SerializedName("online")
    public final boolean online;
    @SerializedName("height")
    public final String height;
    @SerializedName("is_vip")
    public final boolean isVip;
    @SerializedName("is_friend")
    public final boolean isFriend;
    @SerializedName("distance")
    public final String distance;
    @SerializedName("age")
    public final int age;
    @SerializedName("is_say_hi")
    public final boolean isSayHi;
    @SerializedName("is_contact")
    public final boolean isContact;

    /**
     * Order here is the order writeToParcel writes and the creator reads; the field declarations
     * follow a different order.
     */
    public UserInfo(long userId, String nickname, String avatarUrl, int sex, int age, boolean isLike, boolean isVip, boolean isFriend, boolean isSayHi, boolean isContact, int sayHiStatus, String height, String distance, boolean online, String slogan, Map<String, String> extra)
    {
        this.userId = userId;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.sex = sex;
        this.age = age;
        this.isLike = isLike;
        this.isVip = isVip;
        this.isFriend = isFriend;
        this.isSayHi = isSayHi;
        this.isContact = isContact;
        this.sayHiStatus = sayHiStatus;
        this.height = height;
        this.distance = distance;
        this.online = online;
        this.slogan = slogan;
        this.extra = extra;
    }

    /**
     * Any one of the three flags is enough: isFriend alone gives true, while isLike or sayHiStatus
     * have no effect.
     */
    public final boolean hasInteraction()
    {
        return this.isSayHi || this.isContact || this.isFriend;
    }

    /**
     * Copies the first fourteen constructor values in the same order; slogan and extra are not
     * carried over, and the three trailing arguments are null.
     */
    public final app.features.user.UserInfo toProfile()
    {
        return new app.features.user.UserInfo(this.userId, this.nickname, this.avatarUrl, this.sex, this.age, this.isLike, this.isVip, this.isFriend, this.isSayHi, this.isContact, this.sayHiStatus, this.height, this.distance, this.online, null, null, null);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Compares all sixteen fields, the nullable ones through Intrinsics.areEqual, which treats two
     * nulls as equal; extra is compared by map content.
     */
    @Override
    public boolean equals(Object obj)
    {
        boolean equal;
        // The same reference is equal without checking any field.
        if (this != obj)
        {
            if (obj instanceof UserInfo)
            {
                UserInfo userInfo = (UserInfo)obj;
                return this.userId == userInfo.userId && Intrinsics.areEqual(this.nickname, userInfo.nickname) && Intrinsics.areEqual(this.avatarUrl, userInfo.avatarUrl) && this.sex == userInfo.sex && this.age == userInfo.age && this.isLike == userInfo.isLike && this.isVip == userInfo.isVip && this.isFriend == userInfo.isFriend && this.isSayHi == userInfo.isSayHi && this.isContact == userInfo.isContact && this.sayHiStatus == userInfo.sayHiStatus && Intrinsics.areEqual(this.height, userInfo.height) && Intrinsics.areEqual(this.distance, userInfo.distance) && this.online == userInfo.online && Intrinsics.areEqual(this.slogan, userInfo.slogan) && Intrinsics.areEqual(this.extra, userInfo.extra);
            }
            // Reached only when obj is null or not a UserInfo.
            equal = false;
        }
        else
        {
            equal = true;
        }
        return equal;
    }

    /**
     * Hashes the same sixteen fields equals compares, in the same order, so equal objects get
     * equal hashes; int overflow simply wraps.
     */
    @Override
    public int hashCode()
    {
        // Long.hashCode folds the upper 32 bits into the lower, so userId 5 gives 5 and the
        // running value starts at 155.
        int hash = Long.hashCode(this.userId) * 31;
        // Null strings and a null map add 0, and booleans add 1 or 0.
        hash = (hash + (this.nickname != null ? this.nickname.hashCode() : 0)) * 31;
        hash = (((hash + (this.avatarUrl != null ? this.avatarUrl.hashCode() : 0)) * 31 + this.sex) * 31 + this.age) * 31;
        hash = (hash + (this.isLike ? 1 : 0)) * 31;
        hash = (hash + (this.isVip ? 1 : 0)) * 31;
        hash = (hash + (this.isFriend ? 1 : 0)) * 31;
        hash = (hash + (this.isSayHi ? 1 : 0)) * 31;
        hash = ((hash + (this.isContact ? 1 : 0)) * 31 + this.sayHiStatus) * 31;
        hash = (hash + (this.height != null ? this.height.hashCode() : 0)) * 31;
        hash = (hash + (this.distance != null ? this.distance.hashCode() : 0)) * 31;
        hash = (hash + (this.online ? 1 : 0)) * 31;
        hash = (hash + (this.slogan != null ? this.slogan.hashCode() : 0)) * 31;
        return hash + (this.extra != null ? this.extra.hashCode() : 0);
    }

    @Override
    public String toString()
    {
        // Fields appear in constructor order; the labels are literal text, so sayHiStatus shows as
        // sayHiStatusValue=.
        StringBuilder sb = new StringBuilder("UserInfoSlogan(userId=");
        return sb.append(this.userId).append(", nickname=").append(this.nickname).append(", avatarUrl=").append(this.avatarUrl).append(", sex=").append(this.sex).append(", age=").append(this.age).append(", isLike=").append(this.isLike).append(", isVip=").append(this.isVip).append(", isFriend=").append(this.isFriend).append(", isSayHi=").append(this.isSayHi).append(", isContact=").append(this.isContact).append(", sayHiStatusValue=").append(this.sayHiStatus).append(", height=").append(this.height).append(", distance=").append(this.distance).append(", online=").append(this.online).append(", slogan=").append(this.slogan).append(", extra=").append(this.extra).append(")").toString();
    }

    /**
     * flags is ignored; values go out in constructor order with each boolean as an int, 1 for true
     * and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        if (parcel != null)
        {
            parcel.writeLong(this.userId);
            parcel.writeString(this.nickname);
            parcel.writeString(this.avatarUrl);
            parcel.writeInt(this.sex);
            parcel.writeInt(this.age);
            parcel.writeInt(this.isLike ? 1 : 0);
            parcel.writeInt(this.isVip ? 1 : 0);
            parcel.writeInt(this.isFriend ? 1 : 0);
            parcel.writeInt(this.isSayHi ? 1 : 0);
            parcel.writeInt(this.isContact ? 1 : 0);
            parcel.writeInt(this.sayHiStatus);
            parcel.writeString(this.height);
            parcel.writeString(this.distance);
            parcel.writeInt(this.online ? 1 : 0);
            parcel.writeString(this.slogan);
            Map<String, String> map = this.extra;
            // Presence flag, entry count, then key and value pairs in the map's iteration order; a
            // map holding only is_active=true writes 1, 1, is_active, true.
            if (map != null)
            {
                parcel.writeInt(1);
                Set<Map.Entry<String, String>> entrySet = map.entrySet();
                parcel.writeInt(entrySet.size());
                for (Map.Entry<String, String> entry : entrySet)
                {
                    parcel.writeString(entry.getKey());
                    parcel.writeString(entry.getValue());
                }
                return;
            }
            // 0 marks a null map, so a reader creates no map.
            parcel.writeInt(0);
            return;
        }
        // Reached only for a null parcel; checkNotNullParameter throws before throw null.
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        throw null;
    }

    public static final class UserInfoCreator implements Parcelable.Creator
    {
        @Override
        public final Object createFromParcel(Parcel parcel)
        {
            // Starts true and is cleared when the stored int is 0, the same result as the != 0
            // tests used for the other flags.
            boolean isContact = true;
            Map extra;
            if (parcel != null)
            {
                // Reads must follow the write order exactly, since a Parcel carries no field
                // names.
                long userId = parcel.readLong();
                String nickname = parcel.readString();
                String avatarUrl = parcel.readString();
                int sex = parcel.readInt();
                int age = parcel.readInt();
                boolean isLike = parcel.readInt() != 0;
                boolean isVip = parcel.readInt() != 0;
                boolean isFriend = parcel.readInt() != 0;
                boolean isSayHi = parcel.readInt() != 0;
                if (parcel.readInt() == 0)
                {
                    isContact = false;
                }
                int sayHiStatus = parcel.readInt();
                String height = parcel.readString();
                String distance = parcel.readString();
                boolean online = parcel.readInt() != 0;
                String slogan = parcel.readString();
                // A 0 flag leaves extra null, so a null map written out comes back null.
                if (parcel.readInt() != 0)
                {
                    int size = parcel.readInt();
                    // LinkedHashMap keeps the pairs in the order they were written; a negative
                    // size from a damaged parcel throws IllegalArgumentException.
                    extra = new LinkedHashMap(size);
                    // Counts down, reading exactly size pairs.
                    while (size != 0)
                    {
                        // Arguments are evaluated left to right, so the key is read before the
                        // value, as written; a repeated key keeps its last value.
                        extra.put(parcel.readString(), parcel.readString());
                        size--;
                    }
                }
                else
                {
                    extra = null;
                }
                // Values go in constructor order, the same order in which they were read.
                return new UserInfo(userId, nickname, avatarUrl, sex, age, isLike, isVip, isFriend, isSayHi, isContact, sayHiStatus, height, distance, online, slogan, extra);
            }
            Intrinsics.checkNotNullParameter(parcel, "in");
            throw null;
        }

        @Override
        public final Object[] newArray(int i)
        {
            // Array factory required by Parcelable.Creator.
            return new UserInfo[i];
        }
    }
}
