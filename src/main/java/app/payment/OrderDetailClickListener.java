/*
 * Click handler for PurseOrderFragment's toolbar and copy button, where action selects the
 * behavior and target must be that fragment. Action 0 pops the activity host's top fragment with
 * Boolean.FALSE; action 1 copies the fragment's account string to the clipboard and shows a toast.
 */
package app.payment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import app.navigation.NavigationHost;
import app.ui.links.CoroutineUtils;

public final class OrderDetailClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public OrderDetailClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        if (i != 0) {
            if (i == 1) {
                PurseOrderFragment purseOrderFragment = (PurseOrderFragment) this.target;
                String str = purseOrderFragment.account;
                Context context = purseOrderFragment.getContext();
                Object obj = null;
                // Without a context, or when the service is not a ClipboardManager, the copy is
                // skipped but the toast call still runs.
                Object systemService = context != null ? context.getSystemService("clipboard") : null;
                ClipboardManager clipboardManager = (ClipboardManager) (systemService instanceof ClipboardManager ? systemService : obj);
                ClipData newPlainText = ClipData.newPlainText("Label", str);
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(newPlainText);
                }
                CoroutineUtils.showToast(purseOrderFragment.getString(2131755172), false, 2);
                return;
            }
            // Action values other than 0 and 1 throw a NullPointerException on click.
            throw null;
        }
        NavigationHost p1 = ((PurseOrderFragment) this.target).findActivityHost();
        if (p1 != null) {
            p1.popTopFragment(Boolean.FALSE);
        }
    }
}
