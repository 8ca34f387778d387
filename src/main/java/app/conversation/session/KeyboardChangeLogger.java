/*
 * A keyboard-change callback that only logs, under the PANEL tag, whether the keyboard is visible
 * and its height.
 */
package app.conversation.session;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class KeyboardChangeLogger extends Lambda implements Function2 {
    public static final KeyboardChangeLogger INSTANCE = new KeyboardChangeLogger();

    public KeyboardChangeLogger() {
        super(2);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a Boolean and p2 a Number or the casts throw; true and 300 log "onKeyboard
        // change: visible=true height=300".
        boolean visible = ((Boolean) p1).booleanValue();
        int height = ((Number) p2).intValue();
        String message = "onKeyboard change: visible=" + visible + " height=" + height;
        if (message != null) {
            Log.i("PANEL", message.toString());
        }
        return Unit.INSTANCE;
    }
}
