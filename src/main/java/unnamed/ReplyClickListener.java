/*
 * Click listener for a RecommendItemHolder row. $id 0 calls the holder's primary action listener
 * and 1 its secondary one, each given the row index, the UserInfo item and the holder.
 */
package unnamed;

import android.view.View;

import app.friends.RecommendItemHolder;

import app.features.user.UserInfo;

public final class ReplyClickListener implements View.OnClickListener {
   public final int $id;
   /**
    * Row position as passed in when the listener was created.
    */
   public final int index;
   public final Object owner;
   public final Object item;

   @Override
   public final void onClick(View it) {
      switch (this.$id) {
         case 0:
					// Read at click time, so a listener attached after this object was built is
					// still used; if it is null, nothing happens.
					RecommendItemHolder.OnActionListener primaryListener = ((RecommendItemHolder)this.owner).primaryListener;
               if (primaryListener != null) {
                  primaryListener.onItemAction(this.index, (UserInfo)this.item,
									  (RecommendItemHolder)this.owner);
               }

            return;
         case 1:
					RecommendItemHolder.OnActionListener secondaryListener = ((RecommendItemHolder)this.owner).secondaryListener;
               if (secondaryListener != null) {
                  secondaryListener.onItemAction(this.index, (UserInfo)this.item,
									  (RecommendItemHolder)this.owner);
               }

            return;
         default:
            throw null;
      }
   }

   public ReplyClickListener(int id, int index, Object owner, Object item) {
      this.$id = id;
      this.index = index;
      this.owner = owner;
      this.item = item;
   }
}
