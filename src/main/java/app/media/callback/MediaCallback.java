/*
 * Declares three suspend-style hooks for a media path being added, removed or updated. Each takes
 * a ScopedApp and a Continuation and returns either a result or the coroutine suspension marker,
 * following the Kotlin calling convention.
 */
package app.media.callback;

import app.base.scoped.ScopedApp;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface MediaCallback {
    Object onMediaAdded(ScopedApp app, boolean flag, String path, String name, Continuation<? super Unit> continuation);

    Object onMediaRemoved(ScopedApp app, String path, Continuation<? super Unit> continuation);

    Object onMediaUpdated(ScopedApp app, boolean flag, String path, Continuation<? super Unit> continuation);

    /**
     * Default implementation that ignores every event and returns Unit at once, so a caller never
     * suspends on it.
     */
    public static class NoOpMediaCallback implements MediaCallback {
        @Override
        public Object onMediaAdded(ScopedApp app, boolean flag, String path, String name, Continuation<? super Unit> completion) {
            return Unit.INSTANCE;
        }

        @Override
        public Object onMediaRemoved(ScopedApp app, String path, Continuation<? super Unit> completion) {
            return Unit.INSTANCE;
        }

        @Override
        public Object onMediaUpdated(ScopedApp app, boolean flag, String path, Continuation<? super Unit> completion) {
            return Unit.INSTANCE;
        }
    }
}
