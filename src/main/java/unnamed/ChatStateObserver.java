/*
 * LiveData observer that forwards values into SessionModel's own LiveData with postValue, which
 * may be called from any thread. $id chooses both the target and the expected type of it.
 */
package unnamed;

import java.util.List;

import androidx.lifecycle.Observer;

import app.ui.links.CoroutineUtils;

import app.chat.session.clean.SessionModel;

import pb.Conversation;

public final class ChatStateObserver<T> implements Observer<T> {
   public final int $id;
   public final Object owner;

   @Override
   public final void onChanged(T it) {
      switch (this.$id) {
         case 0:
            ((SessionModel)this.owner).getChat().postValue((Conversation.Chat)it);
            return;
         // Posts the whole list, then its last element as the updated message.
         case 1:
            ((SessionModel)this.owner).getChatMessages().postValue((List)it);
            ((SessionModel)this.owner).getUpdatedMessage().postValue(CoroutineUtils.lastOf((List<Conversation.ChatMessage>)it));
            return;
         case 2:
            // A message is posted as answered only when its chat id equals the model's last update
            // time; others are dropped.
            if (((SessionModel)this.owner).getLastUpdateTime() == ((Conversation.ChatMessage)it).getChatId()) {
               ((SessionModel)this.owner).getAnsweredMessage().postValue((Conversation.ChatMessage)it);
            }

            return;
         case 3:
            // A null value is skipped before unboxing, which would otherwise throw.
            if (it != null && (Long)it == ((SessionModel)this.owner).getLastUpdateTime()) {
               ((SessionModel)this.owner).getFriendState().postValue(true);
            }

            return;
         default:
            throw null;
      }
   }

   public ChatStateObserver(int id, Object owner) {
      this.$id = id;
      this.owner = owner;
   }
}
