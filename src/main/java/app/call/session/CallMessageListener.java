/*
 * Callbacks for four call lifecycle events; each one receives the navigation host and the chat
 * message that carries the event.
 */
package app.call.session;

import app.navigation.NavigationHost;

import pb.Conversation;

public interface CallMessageListener {
  void onCallStart(NavigationHost navigationHost, Conversation.ChatMessage chatMessage);

  void onCallConnect(NavigationHost navigationHost, Conversation.ChatMessage chatMessage);

  void onCallEnd(NavigationHost navigationHost, Conversation.ChatMessage chatMessage);

  void onCallCancel(NavigationHost navigationHost, Conversation.ChatMessage chatMessage);
}
