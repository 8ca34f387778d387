/*
 * No-argument callback that calls dismissQuestionPanel on the object reached through the enclosing
 * PanelResetScope and returns Unit.
 */
package app.chat.session.clean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PanelRefreshAction extends Lambda<Unit> implements Function0<Unit> {
    public final PanelResetScope this$0;

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        // Dismissal runs on every call, with no check here of the panel's current state.
        this.this$0.this$0.dismissQuestionPanel();
        return Unit.INSTANCE;
    }

    public PanelRefreshAction(PanelResetScope panelResetScope) {
        super(0);
        this.this$0 = panelResetScope;
    }
}
