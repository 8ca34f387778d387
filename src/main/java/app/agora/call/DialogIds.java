package app.agora.call;

import ink.fury.idateon.R;

/**
 * Layouts of the video call dialogs, each the R value.
 */
public final class DialogIds {
    public static final int dialog_video_call_send = R.layout.dialog_video_call_send;
}
