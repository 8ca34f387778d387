/*
 * When the dialog is cancelled, the fragment's isMan flag is set to true before
 * updateGenderSelection runs, so that refresh reads the new value.
 */
package app.account.bindmobile;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final RegisterFragment fragment;

    public CancelListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.fragment.isMan = true;
        this.fragment.updateGenderSelection();
    }
}
