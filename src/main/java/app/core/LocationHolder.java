/*
 * Keeps one process-wide LocationInfo, created at class load with mask 127 so every field starts
 * null.
 */
package app.core;

public final class LocationHolder {
    public static final LocationHolder instance = null;
    public static LocationInfo locationInfo;

    static {
        locationInfo = new LocationInfo((String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, 127);
    }
}
