package app.res.ids;

/** Layouts the second copies of the message cells (app.chat.model) inflate. */
public final class Layouts {
    public static final int item_message_system = R.layout.item_message_system;
}
