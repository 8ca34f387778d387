/*
 * A panel view for the panel-switching library: it names the view with id answerLayout as its
 * trigger and otherwise reports fixed values.
 */
package ink.fury.idateon.features.conversation.session;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.ui.links.CoroutineUtils;

import com.idateon.india.R;

import com.effective.android.panel.view.panel.IPanelView;

/**
 * Inflates a fixed layout into itself; isTriggerViewCanToggle() and isShowing() always return false.
 */
public final class IQuestionPanel extends FrameLayout implements IPanelView {
    @Override
    public int getBindingTriggerViewId() {
        // The library pairs this panel with the view that has this id.
        return R.id.answerLayout;
    }

    @Override
    public boolean isTriggerViewCanToggle() {
        return false;
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    public IQuestionPanel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater from = LayoutInflater.from(context);
        // Inflation happens in the constructor, so the content exists as soon as the view is
        // created.
        CoroutineUtils.inflate(from, 2131558503, this);
    }
}
