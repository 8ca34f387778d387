/*
 * A panel size-change callback that only logs the panel with its new width and height under PANEL.
 */
package app.conversation.session;

import android.util.Log;

import com.effective.android.panel.view.panel.IPanelView;

import kotlin.Unit;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.internal.Lambda;

public final class PanelSizeChangeLogger extends Lambda implements Function6 {
    public static final PanelSizeChangeLogger INSTANCE = new PanelSizeChangeLogger();

    public PanelSizeChangeLogger() {
        super(6);
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
        IPanelView it = (IPanelView) p1;
        ((Boolean) p2).booleanValue();
        ((Number) p3).intValue();
        ((Number) p4).intValue();
        int width = ((Number) p5).intValue();
        int height = ((Number) p6).intValue();
        // For example, width 1080 and height 600 log "onPanelSizeChange:" followed by the panel,
        // then " width=1080 height=600".
        String message = "onPanelSizeChange:" + it + " width=" + width + " height=" + height;
        if (message != null) {
            Log.i("PANEL", message.toString());
        }
        return Unit.INSTANCE;
    }
}
