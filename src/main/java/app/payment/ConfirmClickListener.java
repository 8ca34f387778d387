/*
 * Dialog button handler that closes the dialog and then runs an optional callback;
 * PurseOrderFragment uses it for the positive button of its confirmation alert.
 */
package app.payment;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final Function0 callback;

    public ConfirmClickListener(PurseOrderFragment purseOrderFragment, Function0 function0) {
        this.callback = function0;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Dismissing first means the dialog closes even when callback is null.
        dialogInterface.dismiss();
        Function0 function0 = this.callback;
        if (function0 != null) {
            function0.invoke();
        }
    }
}
