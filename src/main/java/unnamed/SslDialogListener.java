/*
 * Dialog button listener bound to an SslErrorHandler. $id 0 tells the handler to proceed with the
 * load, and $id 1 dismisses the dialog and cancels the load. With a null handler, case 1 only
 * dismisses the dialog and case 0 does nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

   public final class SslDialogListener implements DialogInterface.OnClickListener {
      public final int $id;
      public final Object handler;

      @Override
      public final void onClick(DialogInterface dialog, int which) {
         switch (this.$id) {
            case 0:
               if (this.handler != null) {
                  ((SslErrorHandler)this.handler).proceed();
               }

               return;
            case 1:
               dialog.dismiss();
               if (this.handler != null) {
                  ((SslErrorHandler)this.handler).cancel();
               }

               return;
            default:
               throw null;
         }
      }

      public SslDialogListener(int id, Object handler) {
         this.$id = id;
         this.handler = handler;
      }
   }
