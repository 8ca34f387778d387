/*
 * No-argument callback that logs "onKeyboard show" under the PANEL tag, then calls
 * dismissQuestionPanel on the object reached through the enclosing PanelListenerScope.
 */
package app.chat.session.clean;

import android.util.Log;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class KeyboardShowListener extends Lambda<Unit> implements Function0<Unit> {
    public final PanelListenerScope this$0;

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        Log.i("PANEL", "onKeyboard show".toString());
        // Dismissal runs after the log line and on every call, with no check here of whether the
        // panel is showing.
        this.this$0.this$0.dismissQuestionPanel();
        return Unit.INSTANCE;
    }

    public KeyboardShowListener(PanelListenerScope panelListenerScope) {
        super(0);
        this.this$0 = panelListenerScope;
    }
}
