/*
 * Plays a bundled asset sound through the MediaPlayer shared in VoicePlayer, as a coroutine body
 * that follows the SuspendLambda protocol. invoke builds a fresh instance through create, stores
 * the scope argument and then runs invokeSuspend. invokeSuspend resets the shared player, opens
 * the asset descriptor, configures and starts playback, and closes the descriptor. The shared
 * state is VoicePlayer.mediaPlayer, created here on first use, and VoicePlayer.playJob, which the
 * completion listener replaces when a non-looping run ends. Illegal-state and I/O failures during
 * player setup are logged rather than thrown.
 */
package app.chat.message.list;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import android.app.Application;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.Log;

import app.ui.links.CoroutineUtils;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "pub.fury.im.features.conversation.session.message.VoicePlayer$play$1", f = "VoicePlayer.kt", l = {}, m = "invokeSuspend")
public final class PlayAssetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create from its first argument; invokeSuspend does not read it.
    public CoroutineScope scope;

    // Arity 2 matches Function2. The completion may be null when the body is run directly, as
    // VoicePlayer.play(String, boolean) does.
    public PlayAssetCoroutine(String assetPath, boolean looping, Continuation completion) {
        super(2, completion);
        this.assetPath = assetPath;
        this.looping = looping;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // checkNotNullParameter throws for a null completion, so the throw after it is not
        // reached.
        if (completion == null) {
            Intrinsics.checkNotNullParameter(completion, "completion");
            throw null;
        }
        // Each create returns a new instance with the same asset and looping flag, so a single
        // launch description can be started more than once.
        PlayAssetCoroutine playAssetCoroutine = new PlayAssetCoroutine(assetPath, looping, completion);
        playAssetCoroutine.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) playAssetCoroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The body never suspends, so invokeSuspend either returns Unit or throws.
        return ((PlayAssetCoroutine) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            // Rethrows if the resumed result carries a failure, before the player is touched.
            CoroutineUtils.throwOnFailure(result);
            try {
                // Reset failures are swallowed so that a player in a bad state does not stop the
                // new run. reset returns the player to the idle state that setDataSource needs.
                MediaPlayer mediaPlayer = VoicePlayer.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                }
            } catch (Exception ignored) {
            }
            // openFd throws IOException for a missing asset. That call sits outside the inner try,
            // so the exception is not logged here; it reaches the outer catch and is rethrown
            // through sneakyThrow.
            Application application = com.blankj.utilcode.util.Utils.getApp();
            Intrinsics.checkExpressionValueIsNotNull(application, "Utils.getApp()");
            AssetFileDescriptor descriptor = application.getAssets().openFd(assetPath);
            Intrinsics.checkExpressionValueIsNotNull(descriptor, "Utils.getApp().assets.openFd(assetPath)");
            try {
                MediaPlayer existing = VoicePlayer.mediaPlayer;
                MediaPlayer player;
                // The player is created once and then reused by every later asset or voice play.
                if (existing == null) {
                    player = new MediaPlayer();
                    VoicePlayer.mediaPlayer = player;
                } else {
                    player = existing;
                }
                AudioAttributes.Builder attributesBuilder = new AudioAttributes.Builder();
                // Attributes are set before the data source and prepare.
                attributesBuilder.setUsage(AudioAttributes.USAGE_MEDIA);
                player.setAudioAttributes(attributesBuilder.build());
                // A negative declared length means the descriptor covers the whole file, so the
                // one-argument overload is used. Otherwise only the asset's slice is read, for
                // example offset 1024 with length 5000.
                if (descriptor.getDeclaredLength() < 0L) {
                    player.setDataSource(descriptor.getFileDescriptor());
                } else {
                    player.setDataSource(descriptor.getFileDescriptor(),
                            descriptor.getStartOffset(),
                            descriptor.getDeclaredLength());
                }
                // Registering on each run replaces the listener left behind by an earlier run on
                // the same shared player.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public final void onCompletion(MediaPlayer it) {
                        if (!looping) {
                            String assetPath = PlayAssetCoroutine.this.assetPath;
                            // A null assetPath fails the check, which throws.
                            if (assetPath == null) {
                                Intrinsics.checkNotNullParameter(assetPath, "assetPath");
                                throw null;
                            }
                            // When not looping, finishing cancels the tracked job and launches a
                            // new run of the same asset on a shared cached pool.
                            Job job = VoicePlayer.playJob;
                            if (job != null) {
                                CoroutineUtils.cancel(job, null, 1, null);
                            }
                            // Every instance shares REPLAY_SERVICE, so relaunches reuse its cached
                            // threads instead of creating a new pool each time.
                            ExecutorService service = REPLAY_SERVICE;
                            VoicePlayer.playJob = CoroutineUtils.launch(GlobalScope.INSTANCE,
                                    CoroutineUtils.asCoroutineDispatcher(service),
                                    null, new PlayAssetCoroutine(assetPath, looping, null), 2, null);
                        }
                    }
                });
                // prepare blocks the calling thread until the data is ready, and start must come
                // after it.
                player.prepare();
                player.start();
            } catch (IllegalStateException e) {
                Log.e("Voice", e.getLocalizedMessage(), e);
            } catch (IOException e) {
                Log.e("Voice", e.getLocalizedMessage(), e);
            } finally {
                try {
                    descriptor.close();
                } catch (IOException ignored) {
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as from openFd) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is. The
        // RuntimeException return type lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }

    public final boolean looping;

    public final String assetPath;

    // Unbounded cached pool, created once when the class loads and used only for relaunches from
    // the completion listener.
    private static final ExecutorService REPLAY_SERVICE = Executors.newCachedThreadPool();
}
