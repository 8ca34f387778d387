/*
 * Click listener for a ChatViewHolder row. $id 0 notifies the holder's chat listener and 1 its
 * add-friend listener, passing the row index, the UserInfo item and the holder.
 */
package unnamed;

import android.view.View;

import app.likeme.ChatViewHolder;

import app.features.user.UserInfo;

public final class ProjectItemClickListener implements View.OnClickListener {
   public final int $id;
   /**
    * Index fixed at construction.
    */
   public final int index;
   public final Object owner;
   public final Object item;

   @Override
   public final void onClick(View it) {
      switch (this.$id) {
         case 0:
					// The listener is fetched when clicked, so one set after binding is used; a
					// null listener leaves the click unhandled.
					ChatViewHolder.ItemClickListener chatListener = ((ChatViewHolder)this.owner).chatListener;
               if (chatListener != null) {
                  chatListener.onItemClick(this.index, (UserInfo)this.item,
									  (ChatViewHolder)this.owner);
               }

            return;
         case 1:
					ChatViewHolder.ItemClickListener addFriendListener = ((ChatViewHolder)this.owner).addFriendListener;
               if (addFriendListener != null) {
                  addFriendListener.onItemClick(this.index, (UserInfo)this.item,
									  (ChatViewHolder)this.owner);
               }

            return;
         default:
            throw null;
      }
   }

   public ProjectItemClickListener(int id, int index, Object owner, Object item) {
      this.$id = id;
      this.index = index;
      this.owner = owner;
      this.item = item;
   }
}
