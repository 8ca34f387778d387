/*
 * Dialog button listener that sets a RegisterFragment's gender flag. $id 0 chooses isMan false and
 * 1 chooses true; each refreshes the selection UI and dismisses the dialog, only in a different
 * order.
 */
package unnamed;

import android.content.DialogInterface;

import app.account.bindmobile.RegisterFragment;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
   public final int $id;
   public final Object owner;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch (this.$id) {
         case 0:
            // Case 0 dismisses before updating, but it ends in the same state as case 1.
            dialog.dismiss();
            ((RegisterFragment)this.owner).isMan = false;
            ((RegisterFragment)this.owner).updateGenderSelection();
            return;
         case 1:
            ((RegisterFragment)this.owner).isMan = true;
            ((RegisterFragment)this.owner).updateGenderSelection();
            dialog.dismiss();
            return;
         default:
            throw null;
      }
   }

   public DialogConfirmListener(int id, Object owner) {
      this.$id = id;
      this.owner = owner;
   }
}
