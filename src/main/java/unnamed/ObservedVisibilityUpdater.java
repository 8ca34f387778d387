/*
 * LiveData observer for a BaseSessionFragment's header. $id 0 shows the online label only while
 * online, and $id 1 disables the add-friend button once a friend is added. Both views come from
 * the fragment's view cache.
 */
package unnamed;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import app.chat.session.clean.BaseSessionFragment;
import app.core.ViewIds;

public final class ObservedVisibilityUpdater<T> implements Observer<T> {
   public final int $id;
   public final Object owner;

   @Override
   public final void onChanged(T it) {
      switch (this.$id) {
         case 0:
            boolean online = (Boolean)it;
            TextView onlineState = (TextView)((BaseSessionFragment)this.owner).findCachedView(ViewIds.onlineState);
            // Throws if the cached lookup found no view, before any visibility change.
            Intrinsics.checkExpressionValueIsNotNull(onlineState, "onlineState");
            // 8 is View.GONE and 0 is View.VISIBLE, so an offline user's label takes no space.
            int visibility = 8;
            if (online) {
               visibility = 0;
            }

            onlineState.setVisibility(visibility);
            return;
         case 1:
            // A null Boolean throws on unboxing.
            boolean friendAdded = (Boolean)it;
            TextView addFriend = (TextView)((BaseSessionFragment)this.owner).findCachedView(ViewIds.addFriend);
            Intrinsics.checkExpressionValueIsNotNull(addFriend, "addFriend");
            addFriend.setEnabled(!friendAdded);
            return;
         default:
            throw null;
      }
   }

   public ObservedVisibilityUpdater(int id, Object owner) {
      this.$id = id;
      this.owner = owner;
   }
}
