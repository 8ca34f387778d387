/*
 * Reacts to edits of the message input. After each change it makes sure an InputChangedJob
 * coroutine is running on the fragment, keeping the fragment's textChangeJob field as the single
 * shared handle, and then shows the panel button for empty text and the send button otherwise.
 * Only afterTextChanged does any work; the other two watcher callbacks are empty.
 */
package app.chat.session.clean;

import kotlinx.coroutines.Job;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;
import app.R;
import app.ui.links.CoroutineUtils;

public final class InputToggleWatcher implements TextWatcher {
    public final BaseSessionFragment this$0;

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        BaseSessionFragment baseSessionFragment = this.this$0;
        // The fragment's current job is read on every change, and the check below decides whether
        // to replace it.
        Job job = baseSessionFragment.textChangeJob;
        // A new InputChangedJob starts only when textChangeJob is null or cancelled, a() is false
        // or isCompleted() is true. Otherwise the running job is kept, rather than one being launched per
        // keystroke.
        if (job == null || !job.isActive() || job.isCancelled() || job.isCompleted()) {
            // The new job is stored back in textChangeJob, so the next keystroke finds it active
            // and does not launch another one while it runs.
            baseSessionFragment.textChangeJob = CoroutineUtils.launch(baseSessionFragment, null, null, new InputChangedJob(baseSessionFragment, null), 3, null);
        }
        // Empty input shows the panel button instead of the send button, and the other way round.
        if ((editable != null ? editable.length() : 0) == 0) {
            // Reached when the Editable is null or empty, because null is treated as length 0.
            ImageView imageView2 = (ImageView) this.this$0.findCachedView(R.id.openPanel);
            // Visibility 8 is View.GONE; the button is revealed only when it is currently gone, so
            // an INVISIBLE button (4) is left as it is.
            if (imageView2 != null && imageView2.getVisibility() == 8) {
                // findCachedView may return null, so each lookup is checked before its visibility
                // changes.
                ImageView imageView = (ImageView) this.this$0.findCachedView(R.id.openPanel);
                if (imageView != null) {
                    androidx.core.view.ViewKt.setVisible(imageView, true);
                }
            }
            ImageView imageView3 = (ImageView) this.this$0.findCachedView(R.id.sendMessage);
            // Visibility 0 is View.VISIBLE; only a visible send button is hidden, and one that is
            // already gone or invisible is left alone.
            if (imageView3 != null && imageView3.getVisibility() == 0) {
                ImageView imageView4 = (ImageView) this.this$0.findCachedView(R.id.sendMessage);
                if (imageView4 != null) {
                    androidx.core.view.ViewKt.setGone(imageView4, true);
                }
            }
        } else {
            // Non-empty text mirrors the branch above: the panel button is hidden and the send
            // button revealed. E.g. typing the first character takes the length from 0 to 1 and
            // flips both buttons once, while later characters find them already in place and
            // change nothing.
            ImageView imageView5 = (ImageView) this.this$0.findCachedView(R.id.openPanel);
            if (imageView5 != null && imageView5.getVisibility() == 0) {
                ImageView imageView6 = (ImageView) this.this$0.findCachedView(R.id.openPanel);
                if (imageView6 != null) {
                    androidx.core.view.ViewKt.setGone(imageView6, true);
                }
            }
            ImageView imageView7 = (ImageView) this.this$0.findCachedView(R.id.sendMessage);
            if (imageView7 != null && imageView7.getVisibility() == 8) {
                ImageView imageView8 = (ImageView) this.this$0.findCachedView(R.id.sendMessage);
                if (imageView8 != null) {
                    androidx.core.view.ViewKt.setVisible(imageView8, true);
                }
            }
        }
    }

    /**
     * Unused here; job and button handling wait until the edit has been applied in
     * afterTextChanged.
     */
    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public InputToggleWatcher(BaseSessionFragment baseSessionFragment) {
        this.this$0 = baseSessionFragment;
    }
}
