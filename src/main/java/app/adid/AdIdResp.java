/*
 * Immutable value that pairs an advertising ID with its do-not-track flag, with value-based
 * equals, hashCode and toString.
 */
package app.adid;

import kotlin.jvm.internal.Intrinsics;

public final class AdIdResp {
    public final String adId;
    public final boolean doNotTrack;

    public AdIdResp(String adId, boolean z) {
        this.adId = adId;
        this.doNotTrack = z;
    }

    public int hashCode() {
        String str = this.adId;
        // Hash is the ID's hash times 31, plus 1 when doNotTrack is set; for example, a null ID
        // with doNotTrack true gives 0*31+0+1 = 1.
        int hashCode = ((str != null ? str.hashCode() : 0) * 31) + 0;
        boolean z = this.doNotTrack;
        if (z) {
            z = true;
        }
        return hashCode + (z ? 1 : 0);
    }

    public String toString() {
        StringBuilder k = new StringBuilder("AdIdResp(adId=");
        k.append(this.adId);
        k.append(", doNotTrack=");
        k.append(this.doNotTrack);
        k.append(")");
        return k.toString();
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            // Equal only when both the ID and the flag match; two null IDs count as equal.
            return (obj instanceof AdIdResp) && Intrinsics.areEqual(this.adId, ((AdIdResp) obj).adId) && ((AdIdResp) obj).doNotTrack == this.doNotTrack;
        }
        return true;
    }
}
