/*
 * A stateless zero-argument function that creates a new CallMessageHandler on every call. The
 * shared INSTANCE can be passed wherever a factory is needed.
 */
package app.home.coroutines;

import app.call.agora.CallMessageHandler;

public final class ChatHandlerFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    @Override
    public final CallMessageHandler invoke() {
        return new CallMessageHandler();
    }

    public static final ChatHandlerFactory INSTANCE;
    static {
        INSTANCE = new ChatHandlerFactory();
    }

    public ChatHandlerFactory() {
        // Arity 0 matches Function0.
        super(0);
    }
}
