/*
 * A panel-show callback: it logs the shown panel under PANEL, hides the input row when the panel
 * is a QuestionPanel, then refreshes the panel of the fragment held in owner.this$0.
 */
package app.conversation.session;

import android.util.Log;
import android.widget.LinearLayout;

import app.core.ViewIds;


import com.effective.android.panel.view.panel.IPanelView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import pub.fury.im.features.conversation.session.panel.QuestionPanel;

public final class PanelShowHandler extends Lambda implements Function1 {
    public final PanelSetup owner;

    @Override
    public final Object invoke(Object p1) {
        IPanelView it = (IPanelView) p1;
        String str = "onPanelShow:" + it;
        if (str != null) {
            Log.i("PANEL", str.toString());
        }
        // Only a QuestionPanel hides the input container; other panels leave its visibility as it
        // was, and nothing here shows it again.
        if (it instanceof QuestionPanel) {
            LinearLayout linearLayout = (LinearLayout) this.owner.this$0.findViewById(ViewIds.inputContainer);
            // If the container is not in the view tree, only the refresh below happens.
            if (linearLayout != null) {
                androidx.core.view.ViewKt.setGone(linearLayout, true);
            }
        }
        SessionFragment.refreshPanel(this.owner.this$0);
        return Unit.INSTANCE;
    }

    public PanelShowHandler(PanelSetup owner) {
        super(1);
        this.owner = owner;
    }
}
