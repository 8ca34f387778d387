/*
 * Contract for building chat list content. It filters a message list, adds one message using the
 * send-failed list, intro flag and user id, and renders gifts into an Epoxy controller.
 */
package app.chat.listener;

import android.content.Context;

import app.gift.GiftSpec;

import com.airbnb.epoxy.EpoxyController;

import java.util.List;

import pb.Conversation;

public interface MessageModelFactory {
  public List<Conversation.ChatMessage> filterMessages(List<Conversation.ChatMessage> list);

  public void addMessage(Conversation.ChatMessage message, List<Conversation.ChatMessage> sendFailedMessages,
                         boolean intro, String userId);

  public void showGifts(EpoxyController controller, List<GiftSpec> gifts, Context context, kotlin.jvm.functions.Function0<Boolean> onPhotoClicked);
}
