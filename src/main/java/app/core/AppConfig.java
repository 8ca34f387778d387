/*
 * Holds fixed app-wide lists: the server host names and two country codes.
 */
package app.core;

public final class AppConfig {
    public static final String hosts[] = new String[] { "ny-a.datingapp.example"};

    public static final String countryCodes[] = new String[] { "IN", "ID"};
}
