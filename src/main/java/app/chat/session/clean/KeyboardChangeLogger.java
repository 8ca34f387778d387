/*
 * One shared, stateless callback that logs keyboard changes at info level under the PANEL tag,
 * with the visibility flag and the height in the message.
 */
package app.chat.session.clean;

import android.util.Log;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class KeyboardChangeLogger extends Lambda<Unit> implements Function2<Boolean, Integer, Unit> {
    public static final KeyboardChangeLogger instance = new KeyboardChangeLogger();

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Boolean bool, Integer num) {
        // Both arguments are unboxed, so a null Boolean or Integer throws before anything is
        // logged.
        invoke(bool.booleanValue(), num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(boolean z, int i) {
        // E.g. visible true and height 840 log "onKeyboard change: visible=true height=840".
        String str = "onKeyboard change: visible=" + z + " height=" + i;
        if (str != null) {
            Log.i("PANEL", str.toString());
        }
    }

    public KeyboardChangeLogger() {
        super(2);
    }
}
