package app.modules.chat.call;

import ink.fury.idateon.R;

/**
 * View ids of the voice call dialogs, each the R value.
 */
public final class CallIds {
    public static final int avatar = R.id.avatar;
    public static final int bg = R.id.bg;
    public static final int container = R.id.container;
    public static final int nickname = R.id.nickname;
    public static final int status = R.id.status;
    public static final int tip = R.id.tip;
}
