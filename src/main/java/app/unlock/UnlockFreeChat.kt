package app.unlock

import android.content.Context
import app.navigation.NavigationHost
import pb.Conversation

/** Unlocks a locked chat through the VIP purchase (app.payment.unlockFreeChat); nothing happens on dismiss. */
suspend fun unlockFreeChat(chatLockInfo: Conversation.ChatLockInfo, context: Context, navigationHost: NavigationHost?) =
    app.payment.unlockFreeChat(chatLockInfo, context, navigationHost) {}
