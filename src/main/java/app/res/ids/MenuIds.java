/*
 * Holds three int id constants named for menus, 0x7f0e0001 to 0x7f0e0003, which Java inlines at
 * compile time.
 */
package app.res.ids;

public final class MenuIds {
    public static final int menu_message_copy = 0x7f0e0001;

    public static final int menu_message_revoke = 0x7f0e0002;

    public static final int menu_message_revoke_copy = 0x7f0e0003;
}
