/*
 * Click listener for a user card holder that forwards the bound UserInfo to a callback held on the
 * holder's adapter.
 */
package unnamed;

import android.view.View;

import app.samecity.ui.UserInfo;
import app.discover.voicecall.local.UserCardAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * User card click. $id 0 invokes the adapter's onChatClick and 1 invokes onCallClick with the
 * bound LocalUser.
 */
public final class ItemClickHandler implements View.OnClickListener {
   public final int $id;
   public final Object holder;
   public final Object event;

   @Override
   public final void onClick(View clickedView) {
      switch (this.$id) {
         case 0:
            // The callback is read from the adapter at click time, so assigning it after binding
            // still takes effect; when it is null, the click is ignored.
            Function1 onChatClick = ((UserCardAdapter.UserCardHolder)this.holder).getAdapter().onChatClick;
            if (onChatClick != null) {
               Unit result = (Unit)onChatClick.invoke((UserInfo)this.event);
            }

            return;
         case 1:
            Function1 onCallClick = ((UserCardAdapter.UserCardHolder)this.holder).getAdapter().onCallClick;
            if (onCallClick != null) {
               Unit result = (Unit)onCallClick.invoke((UserInfo)this.event);
            }

            return;
         default:
            throw null;
      }
   }

   /**
    * holder must be a UserCardAdapter.UserCardHolder and event a UserInfo; the casts happen only
    * on click.
    */
   public ItemClickHandler(int id, Object holder, Object event) {
      this.$id = id;
      this.holder = holder;
      this.event = event;
   }
}
