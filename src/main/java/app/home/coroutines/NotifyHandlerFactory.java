/*
 * A stateless zero-argument function that creates a new AgoraCallHandler on every call. The shared
 * INSTANCE can be passed wherever a factory is needed.
 */
package app.home.coroutines;

import app.call.agora.AgoraCallHandler;

public final class NotifyHandlerFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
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
