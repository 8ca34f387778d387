/*
 * Shared stateless dialog button handler that only dismisses the dialog; PurseOrderFragment uses
 * INSTANCE for the negative button of its confirmation alert.
 */
package app.payment;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public static final DismissClickListener INSTANCE = new DismissClickListener();

    public DismissClickListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
