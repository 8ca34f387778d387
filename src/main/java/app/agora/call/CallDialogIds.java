/*
 * Constants that copy the R.id values of the call dialogs' views. Code in this package can name
 * the avatar, video containers, status texts and so on through this class.
 */
package app.agora.call;

import ink.fury.idateon.R;

/**
 * View ids of the call dialogs, each the R value.
 */
public final class CallDialogIds {
    public static final int avatar = R.id.avatar;
    public static final int bg = R.id.bg;
    public static final int connectingInfo = R.id.connectingInfo;
    public static final int counter = R.id.counter;
    public static final int localContainer = R.id.localContainer;
    public static final int nickname = R.id.nickname;
    public static final int remoteContainer = R.id.remoteContainer;
    public static final int status = R.id.status;
    public static final int tip = R.id.tip;
}
