/*
 * One shared, stateless no-argument callback whose only effect is to log "onPanelDefault state" at
 * info level under the PANEL tag.
 */
package app.chat.session.clean;

import android.util.Log;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PanelDefaultStateLogger extends Lambda<Unit> implements Function0<Unit> {
    public static final PanelDefaultStateLogger instance = new PanelDefaultStateLogger();

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        Log.i("PANEL", "onPanelDefault state".toString());
        return Unit.INSTANCE;
    }

    public PanelDefaultStateLogger() {
        super(0);
    }
}
