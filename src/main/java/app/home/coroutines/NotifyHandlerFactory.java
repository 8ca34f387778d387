package app.home.coroutines;

import app.call.agora.AgoraCallHandler;

public final class NotifyHandlerFactory extends k0.t.c.j implements k0.t.b.a {
    @Override
    public final AgoraCallHandler invoke() {
        return new AgoraCallHandler();
    }

    public static final NotifyHandlerFactory INSTANCE;
    static {
        INSTANCE = new NotifyHandlerFactory();
    }

    public NotifyHandlerFactory() {
        super(0);
    }
}
