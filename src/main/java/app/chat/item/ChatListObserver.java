/*
 * Observes two LiveData streams, told apart by kind: 0 for the chat list and 1 for the like count.
 * Each emission updates one field of the fragment, sends the header state, the chat list and the
 * uid to the controller, then calls finishRefresh with whether the chat list is empty.
 */
package app.chat.item;

import androidx.lifecycle.Observer;

import com.airbnb.epoxy.Typed3EpoxyController;

import ink.fury.idateon.features.conversation.entrance.ChatListController;

import java.util.List;

import pb.Conversation;

public final class ChatListObserver<T> implements Observer<T> {
  /**
   * 0 means the value is a List of chats; 1 means it is a Long like count.
   */
  public final int kind;
  public final Object fragment;
  public final Object uid;

  public ChatListObserver(int i, Object obj, Object obj2) {
    this.kind = i;
    this.fragment = obj;
    this.uid = obj2;
  }

  @Override
  public final void onChanged(T t) {
    int kind = this.kind;
    if (kind != 0) {
      boolean noChats = true;
      if (kind != 1) {
        throw null;
      }
      Long count = (Long) t;
      ChatListFragment chatListFragment = (ChatListFragment) this.fragment;
      long itemCount = count;
      // A count of 3 gives WhoLikeMeEntryData(3, true); a count of 0 gives (0, false).
      boolean hasLikes = count > 0L;
      chatListFragment.chatListState = new WhoLikeMeEntryData(itemCount, hasLikes);
      Typed3EpoxyController controller = (ChatListController) ((ChatListFragment) this.fragment).getController();
      ChatListFragment current = (ChatListFragment) this.fragment;
      controller.setData(current.chatListState, current.chats, (Long) this.uid);
      ChatListFragment target = (ChatListFragment) this.fragment;
      List<Conversation.Chat> chats = target.chats;
      // A null chats list, meaning no chat emission has arrived yet, counts as empty.
      target.finishRefresh(chats != null ? chats.isEmpty() : noChats);
      return;
    }
    List list = (List) t;
    ChatListFragment thiss = (ChatListFragment) this.fragment;
    thiss.chats = (List<Conversation.Chat>) list;
    Typed3EpoxyController controller = (ChatListController) thiss.getController();
    ChatListFragment current = (ChatListFragment) this.fragment;
    controller.setData(current.chatListState, current.chats, (Long) this.uid);
    ((ChatListFragment) this.fragment).finishRefresh(list.isEmpty());
  }
}
