/*
 * Click listener for a friend list row. $id 0 calls the holder's primary action listener and 1 its
 * secondary one, each with the row index, the UserInfo item and the holder.
 */
package unnamed;

import android.view.View;

import app.friends.items.FriendItemHolder;

import app.features.user.UserInfo;

public final class ItemClickListener implements View.OnClickListener {
   public final int $id;
   /**
    * Position captured when the listener is built, not re-read from the holder on click.
    */
   public final int index;
   public final Object owner;
   public final Object item;

   @Override
   public final void onClick(View it) {
      switch (this.$id) {
         case 0:
            FriendItemHolder.OnActionListener primaryListener = ((FriendItemHolder)this.owner).primaryListener;
            // A listener left null makes the click a no-op.
            if (primaryListener != null) {
               primaryListener.onItemAction(this.index, (UserInfo)this.item,
									  (FriendItemHolder)this.owner);
            }

            return;
         case 1:
            FriendItemHolder.OnActionListener secondaryListener = ((FriendItemHolder)this.owner).secondaryListener;
            if (secondaryListener != null) {
               secondaryListener.onItemAction(this.index, (UserInfo)this.item,
									  (FriendItemHolder)this.owner);
            }

            return;
         default:
            throw null;
      }
   }

   public ItemClickListener(int id, int index, Object owner, Object item) {
      this.$id = id;
      this.index = index;
      this.owner = owner;
      this.item = item;
   }
}
