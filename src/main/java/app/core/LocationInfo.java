/*
 * Value object for device position and locale data, held as seven nullable strings. equals and
 * hashCode use the same seven fields, so two equal instances always hash alike and work as map
 * keys; toString prints every field after a fixed label. The mask constructor sets chosen fields
 * to null, and the no-argument constructor passes mask 127, which yields an instance with every
 * field null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class LocationInfo {
    public String longitude;
    public String latitude;
    public String timeZoneName;
    public String systemCountry;
    public String systemLanguage;
    public String systemLanguageCode;
    public String systemCountryCode;

    @Override
    public boolean equals(Object other) {
        // The same reference returns true at once; otherwise only another LocationInfo can be
        // equal.
        if (this != other) {
            if (other instanceof LocationInfo) {
                LocationInfo it2 = (LocationInfo)other;
                // XOR with true negates the check, so any field that differs returns false;
                // Intrinsics.areEqual treats two nulls as equal.
                if (Intrinsics.areEqual(this.longitude, it2.longitude) ^ true) {
                    return false;
                }
                if (Intrinsics.areEqual(this.latitude, it2.latitude) ^ true) {
                    return false;
                }

                if (Intrinsics.areEqual(this.timeZoneName, it2.timeZoneName) ^ true) {
                    return false;
                }

                if (Intrinsics.areEqual(this.systemCountry, it2.systemCountry) ^ true) {
                    return false;
                }

                if (Intrinsics.areEqual(this.systemLanguage, it2.systemLanguage) ^ true) {
                    return false;
                }

                if (Intrinsics.areEqual(this.systemLanguageCode, it2.systemLanguageCode) ^ true) {
                    return false;
                }

                // The two XORs cancel out, so the result is simply whether the last field matches.
                return (Intrinsics.areEqual(this.systemCountryCode, it2.systemCountryCode) ^ true) ^ true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier hash with 0 for null fields. An all-null instance hashes to
        // 0, and one with only longitude set hashes to that string's hash times 31 to the sixth
        // power, with int overflow wrapping.
        int result = this.longitude != null ? this.longitude.hashCode() : 0;
        result = result * 31 + (this.latitude != null ? this.latitude.hashCode() : 0);
        result = result * 31 + (this.timeZoneName != null ? this.timeZoneName.hashCode() : 0);
        result = result * 31 + (this.systemCountry != null ? this.systemCountry.hashCode() : 0);
        result = result * 31 + (this.systemLanguage != null ? this.systemLanguage.hashCode() : 0);
        result = result * 31 + (this.systemLanguageCode != null ? this.systemLanguageCode.hashCode() : 0);
        result = result * 31 + (this.systemCountryCode != null ? this.systemCountryCode.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("MLocationInfo : longitude -> ").append(this.longitude).append(' ').append("latitude -> ").append(this.latitude).append(' ').append("timeZoneName -> ").append(this.timeZoneName).append(' ').append("systemCountry -> ").append(this.systemCountry).append(' ').append("systemLanguage -> ").append(this.systemLanguage).append(' ').append("systemLanguageCode -> ");
        String systemLanguageCode = this.systemLanguageCode;
        return builder.append(systemLanguageCode).append(' ').append("systemCountryCode -> ").append(this.systemCountryCode).append(' ').toString();
    }

    public LocationInfo(String longitude, String latitude, String timeZoneName, String systemCountry, String systemLanguage, String systemLanguageCode, String systemCountryCode, int mask) {
        // Each set bit in mask discards the matching argument, from bit 1 for longitude to bit 64
        // for systemCountryCode. For example, mask 3 nulls longitude and latitude but keeps the
        // other five arguments, and mask 127 sets all seven bits, so every field is null.
        if ((mask & 1) != 0) {
            longitude = null;
        }

        if ((mask & 2) != 0) {
            latitude = null;
        }

        if ((mask & 4) != 0) {
            timeZoneName = null;
        }

        if ((mask & 8) != 0) {
            systemCountry = null;
        }

        if ((mask & 16) != 0) {
            systemLanguage = null;
        }

        if ((mask & 32) != 0) {
            systemLanguageCode = null;
        }

        if ((mask & 64) != 0) {
            systemCountryCode = null;
        }

        this.longitude = longitude;
        this.latitude = latitude;
        this.timeZoneName = timeZoneName;
        this.systemCountry = systemCountry;
        this.systemLanguage = systemLanguage;
        this.systemLanguageCode = systemLanguageCode;
        this.systemCountryCode = systemCountryCode;
    }

    public LocationInfo() {
        this((String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, 127);
    }
}
