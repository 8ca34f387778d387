/*
 * Holds the latest ad-ID response in a static field, which stays null until it is first set.
 */
package app.adid;

public final class AdIdCache {
    public static AdIdResp lastResponse;
    public static final AdIdCache INSTANCE = new AdIdCache();
}
