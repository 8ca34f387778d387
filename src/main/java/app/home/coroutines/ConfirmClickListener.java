/*
 * A dialog button handler that closes the dialog and then runs the onConfirm callback.
 */
package app.home.coroutines;

import android.content.DialogInterface;

import app.navigation.FragmentHost;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        // Because the dialog is dismissed first, onConfirm runs after the dialog has closed.
        dialog.dismiss();
        onConfirm.invoke();
    }

    public final FragmentHost host;

    public final kotlin.jvm.functions.Function0 onConfirm;

    public ConfirmClickListener(final FragmentHost host, kotlin.jvm.functions.Function0 onConfirm, kotlin.jvm.functions.Function0 onCancel) {
        super();
        this.host = host;
        this.onConfirm = onConfirm;
    }
}
