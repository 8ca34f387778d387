/*
 * LiveData observer that writes a count into one ChatFragment tab badge. $id picks the tab, and
 * the value may be any Number because it is read with intValue.
 */
package unnamed;

import androidx.lifecycle.Observer;

import app.chat.item.ChatFragment;

public final class ModeObserver<T> implements Observer<T> {
   public final int $id;
   public final Object target;

   @Override
   public final void onChanged(T it) {
      switch (this.$id) {
         case 0:
            int count = ((Number)it).intValue();
            ChatFragment.updateTabBadge((ChatFragment)this.target, 0, count);
            return;
         case 1:
            count = ((Number)it).intValue();
            // $id 1 targets tab 2 and $id 2 targets tab 1, so the tab index doesn't follow the $id
            // order.
            ChatFragment.updateTabBadge((ChatFragment)this.target, 2, count);
            return;
         case 2:
            count = ((Number)it).intValue();
            ChatFragment.updateTabBadge((ChatFragment)this.target, 1, count);
            return;
         default:
            throw null;
      }
   }

   public ModeObserver(int id, Object target) {
      this.$id = id;
      this.target = target;
   }
}
