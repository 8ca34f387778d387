/*
 * A dialog button handler that closes the dialog and then runs the onReset callback.
 */
package app.home.coroutines;

import android.content.DialogInterface;

import app.navigation.FragmentHost;

public final class ResetClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        dialog.dismiss();
        onReset.invoke();
    }

    public final kotlin.jvm.functions.Function0 onReset;
    public final FragmentHost host;
    /**
     * The argument order is host, onCancel, onReset, and only the last callback runs on click.
     * Swapping the two callbacks would make this button run the cancel action.
     */
    public ResetClickListener(FragmentHost host, kotlin.jvm.functions.Function0 onCancel, kotlin.jvm.functions.Function0 onReset) {
        super();
        this.host = host;
        this.onReset = onReset;
    }
}
