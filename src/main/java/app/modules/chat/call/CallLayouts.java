package app.modules.chat.call;

import ink.fury.idateon.R;

/**
 * Layouts of the voice call dialogs, each the R value.
 */
public final class CallLayouts {
    public static final int dialog_voice_call_send = R.layout.dialog_voice_call_send;
}
