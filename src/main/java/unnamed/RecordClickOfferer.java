/*
 * Click listener that forwards a click as target to a coroutine SendChannel; $id 0 and 1 run the
 * same steps.
 */
package unnamed;

import android.view.View;

public final class RecordClickOfferer implements View.OnClickListener {
   public final int $id;
   public final boolean disableClick;
   public final Object view;
   public final Object channel;
   public final Object target;

   @Override
   public final void onClick(View clickedView) {
      switch (this.$id) {
         // offer never suspends; its false result for a full channel is ignored, dropping that
         // click.
         case 0:
            // With disableClick set, view is made unclickable before the send, so further taps are
            // blocked until code elsewhere turns it back on.
            if (this.disableClick) {
               ((View)this.view).setClickable(false);
            }

            ((kotlinx.coroutines.channels.SendChannel) this.channel).offer((View)this.target);
            return;
         case 1:
            if (this.disableClick) {
               ((View)this.view).setClickable(false);
            }

            ((kotlinx.coroutines.channels.SendChannel) this.channel).offer((View)this.target);
            return;
         default:
            throw null;
      }
   }

   public RecordClickOfferer(int id, Object view, Object channel, Object target, boolean disableClick) {
      this.$id = id;
      this.view = view;
      this.channel = channel;
      this.target = target;
      this.disableClick = disableClick;
   }
}
