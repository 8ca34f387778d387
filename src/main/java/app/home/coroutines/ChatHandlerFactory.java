package app.home.coroutines;

import app.call.agora.CallMessageHandler;

public final class ChatHandlerFactory extends k0.t.c.j implements k0.t.b.a {
    @Override
    public final CallMessageHandler invoke() {
        return new CallMessageHandler();
    }

    public static final ChatHandlerFactory INSTANCE;
    static {
        INSTANCE = new ChatHandlerFactory();
    }

    public ChatHandlerFactory() {
        super(0);
    }
}
