/*
 * One shared, stateless six-argument callback that logs panel size changes at info level under the
 * PANEL tag.
 */
package app.chat.session.clean;

import android.util.Log;
import kotlin.Unit;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.internal.Lambda;

public final class PanelSizeLogger extends Lambda<Unit> implements Function6<com.effective.android.panel.view.panel.IPanelView, Boolean, Integer, Integer, Integer, Integer, Unit> {
    public static final PanelSizeLogger instance = new PanelSizeLogger();

    @Override // kotlin.jvm.functions.Function6
    public Unit invoke(com.effective.android.panel.view.panel.IPanelView panel, Boolean bool, Integer num, Integer num2, Integer num3, Integer num4) {
        // All five boxed values are unboxed, so a null among them throws, even though only some of
        // them are logged.
        invoke(panel, bool.booleanValue(), num.intValue(), num2.intValue(), num3.intValue(), num4.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(com.effective.android.panel.view.panel.IPanelView panel, boolean z, int i, int i2, int i3, int i4) {
        // Only the panel, i3 and i4 appear, as width and height; e.g. 1080 and 720 log
        // "onPanelSizeChange:<panel> width=1080 height=720", and the flag, i and i2 are ignored.
        String str = "onPanelSizeChange:" + panel + " width=" + i3 + " height=" + i4;
        if (str != null) {
            Log.i("PANEL", str.toString());
        }
    }

    public PanelSizeLogger() {
        super(6);
    }
}
