/*
 * A shared no-argument callback for the panel's default state that only writes a fixed info line
 * under the PANEL log tag and returns Unit.
 */
package app.conversation.session;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PanelDefaultLogAction extends Lambda implements Function0 {
    public static final PanelDefaultLogAction INSTANCE = new PanelDefaultLogAction();

    public PanelDefaultLogAction() {
        super(0);
    }

    @Override
    public final Object invoke() {
        String str = "onPanelDefault state";
        Log.i("PANEL", str.toString());
        return Unit.INSTANCE;
    }
}
