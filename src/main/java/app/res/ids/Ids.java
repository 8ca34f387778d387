package app.res.ids;

/** View ids the second copies of the message cells (app.chat.model) look up. */
public final class Ids {
    public static final int timeView = R.id.timeView;
}
