/*
 * Called with a panel view: logs it under the PANEL tag, hides the input container when that panel
 * is a QuestionPanel, and then calls dismissQuestionPanel on the object reached through
 * PanelListenerScope.
 */
package app.chat.session.clean;

import android.util.Log;
import android.widget.LinearLayout;
import app.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import pub.fury.im.features.conversation.session.panel.QuestionPanel;

public final class PanelShownHandler extends Lambda<Unit> implements Function1<com.effective.android.panel.view.panel.IPanelView, Unit> {
    public final PanelListenerScope this$0;

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(com.effective.android.panel.view.panel.IPanelView panel) {
        // String concatenation turns a null panel into "null", so the log line is written for any
        // argument.
        String str = "onPanelShow:" + panel;
        if (str != null) {
            Log.i("PANEL", str.toString());
        }
        // instanceof is false for null and for other panel types, and those leave the input
        // container as it is.
        if (panel instanceof QuestionPanel) {
            LinearLayout linearLayout = (LinearLayout) this.this$0.this$0.findCachedView(R.id.inputContainer);
            if (linearLayout != null) {
                androidx.core.view.ViewKt.setGone(linearLayout, true);
            }
        }
        // Runs for every panel type, after any change to the input container.
        this.this$0.this$0.dismissQuestionPanel();
        return Unit.INSTANCE;
    }

    public PanelShownHandler(PanelListenerScope panelListenerScope) {
        super(1);
        this.this$0 = panelListenerScope;
    }
}
