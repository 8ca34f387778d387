/*
 * Makes the children of the report dialog's flowReason layout act as a single choice. Clicking an
 * unselected reason selects it and clears every other child; clicking the selected one changes
 * nothing.
 */
package app.conversation.session;

import android.content.Context;
import android.view.View;

import app.core.ViewIds;
import app.ui.links.CoroutineUtils;

import com.nex3z.flowlayout.FlowLayout;


import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class ReasonClickListener implements View.OnClickListener {
    public final ReportUserDialog owner;

    @Override
    public final void onClick(View it) {
        View target = it;
        Intrinsics.checkNotNullExpressionValue(target, "target");
        // Returning early means a reason cannot be deselected by tapping it again.
        if (target.isSelected()) {
            return;
        }
        // The target was unselected to reach this line, so the toggle always leaves it selected.
        target.setSelected(target.isSelected() ^ true);
        FlowLayout flowReason = (FlowLayout) this.owner.findCachedView(ViewIds.flowReason);
        Intrinsics.checkNotNullExpressionValue(flowReason, "flowReason");
        int i = 0;
        Iterator it$iv = ((kotlin.sequences.Sequence) androidx.core.view.ViewGroupKt.getChildren(flowReason)).iterator();
        while (it$iv.hasNext()) {
            View child = (View) it$iv.next();
            // i only counts children, so this check fails only past Integer.MAX_VALUE children.
            if (i < 0) {
                CoroutineUtils.throwIndexOverflow();
                throw null;
            }
            // With A selected, clicking B selects B, and this loop clears A and any other child,
            // such as C.
            if (!Intrinsics.areEqual(target, child)) {
                child.setSelected(false);
            }
            i++;
        }
    }

    /**
     * str and context are accepted but not kept.
     */
    public ReasonClickListener(String str, ReportUserDialog owner, Context context) {
        this.owner = owner;
    }
}
