/*
 * A keyboard-show callback that logs under PANEL and then refreshes the panel of the fragment held
 * in owner.this$0.
 */
package app.conversation.session;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class KeyboardShowAction extends Lambda implements Function0 {
    public final PanelSetup owner;

    @Override
    public final Object invoke() {
        String str = "onKeyboard show";
        Log.i("PANEL", str.toString());
        SessionFragment.refreshPanel(this.owner.this$0);
        return Unit.INSTANCE;
    }

    public KeyboardShowAction(PanelSetup owner) {
        super(0);
        this.owner = owner;
    }
}
