/*
 * Dialog button listener with no state that only dismisses the dialog, shared through static
 * instances; both $id values act the same.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    /**
     * These must stay above POSITIVE and NEGATIVE: static fields initialize in textual order, so
     * otherwise the aliases would copy null.
     */
    public static final DialogDismissListener secondInstance = new DialogDismissListener(1);
    public static final DialogDismissListener firstInstance = new DialogDismissListener(0);
   public final int $id;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch (this.$id) {
         case 0:
            dialog.dismiss();
            return;
         case 1:
            dialog.dismiss();
            return;
         default:
            throw null;
      }
   }

   public DialogDismissListener(int id) {
      this.$id = id;
   }

   // account
   /** The instances under the names of the buttons the dialogs give them to. */
   public static final DialogDismissListener POSITIVE = firstInstance;
   public static final DialogDismissListener NEGATIVE = secondInstance;
}
