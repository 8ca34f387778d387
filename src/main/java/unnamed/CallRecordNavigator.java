/*
 * Kotlin no-arg lambda serving three chat-list entries, chosen by $id, each returning Unit. Case 0
 * logs a who-likes-me click with the unread count and starts a coroutine on the UI. Case 1 opens
 * the official notice list, and case 2 opens the call record screen. owner must be a
 * ChatListFragment.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.chat.item.ChatListFragment;
import app.chat.item.NoticeListFragment;
import app.chat.item.WhoLikeMeCoroutine;
import app.chat.session.UnreadMap;

import ink.fury.idateon.features.conversation.entrance.callrecord.CallRecordFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.navigation.NavigationHost;
import app.analytics.EventTracker;

public final class CallRecordNavigator extends Lambda implements Function0 {
   public final int $id;
   public final Object owner;

   @Override
   public final Object invoke() {
      NavigationHost nav;
      switch (this.$id) {
         case 0:
            ChatListFragment chatList = (ChatListFragment)this.owner;
            // The unread count is read at click time and sent as the event's payload.
            int unreadCount = chatList.getViewModel().getUnreadCount();
            EventTracker.track("click_wholikeme", new UnreadMap(unreadCount));
            chatList.runOnUI(new WhoLikeMeCoroutine(chatList, null));
            return Unit.INSTANCE;
         case 1:
            nav = ((ChatListFragment)this.owner).getNavigationHost();
            // Without a navigation host, the click is dropped silently.
            if (nav != null) {
               Fragment noticeList = new NoticeListFragment();
               Bundle arguments = noticeList.getArguments();
               // A newly created fragment normally has no arguments, so a bundle is made here; an
               // existing one would be reused and extended.
               if (arguments == null) {
                  arguments = new Bundle();
               }

               // The sn and title keys get the same value.
               arguments.putString("sn", "official");
               arguments.putString("title", "official");
               noticeList.setArguments(arguments);
               nav.navigateTo(noticeList, null);
            }

            return Unit.INSTANCE;
         case 2:
            nav = ((ChatListFragment)this.owner).getNavigationHost();
            if (nav != null) {
					nav.navigateTo(new CallRecordFragment(), null);
            }

            return Unit.INSTANCE;
         default:
            throw null;
      }
   }

   public CallRecordNavigator(int id, Object owner) {
      super(0);
      this.$id = id;
      this.owner = owner;
   }
}
