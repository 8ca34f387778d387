/*
 * An ApiError that always carries a fixed message saying the chat was transferred.
 */
package im.socket;

import pub.fury.lib.meta.ApiError;

public final class ChatTransferredException extends ApiError {
    public ChatTransferredException() {
        super("Chat transferred!");
    }
}
