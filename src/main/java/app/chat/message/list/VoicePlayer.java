/*
 * Holds the shared voice-playback state and the entry points for playing a chat voice message or a
 * bundled asset. Playing a message first records it as played in a per-user MMKV store. It then
 * cancels the current playJob and launches VoicePlayCoroutineKt.playVoice on a new cached-pool
 * scope. Playing an asset runs PlayAssetCoroutine synchronously on the caller's thread. All state
 * lives in static fields shared with PlayAssetCoroutine, and each new message play cancels the job
 * stored before it.
 */
package app.chat.message.list;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.internal.ContextScope;

import android.content.Context;
import android.media.MediaPlayer;

import com.tencent.mmkv.MMKV;

import app.storage.mmkv.MmkvUtil;
import app.chat.session.SessionDependency;
import app.chat.session.SessionHelper;
import app.ui.links.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pb.Conversation;

public final class VoicePlayer {

    public static final VoicePlayer INSTANCE = new VoicePlayer();

    /**
     * Latest launched playback job. Message plays replace it after cancelling the old one, and so
     * do non-looping asset relaunches.
     */
    public static Job playJob;

    public static Conversation.ChatMessage currentMessage;



    /**
     * Single player shared with PlayAssetCoroutine, which creates it on first use.
     */
    public static MediaPlayer mediaPlayer;

    public static Function1<? super String, Unit> errorCallback;

    /** Hears the id of the voice message that starts playing, and null when playing stops. */
    public static Function1<? super String, Unit> playListener;

    public static void play(Context context, Conversation.ChatMessage message) {
        // Mask 4 selects the default scope, which is the only path the masked overload accepts.
        play(INSTANCE, context, message, null, 4);
    }

    /** Plays a bundled sound (looping or once) through the shared player. */
    public static void play(String assetPath, boolean looping) {
        // invokeSuspend runs directly on the calling thread with a null completion, so prepare
        // blocks the caller. No job is recorded for this first run.
        new PlayAssetCoroutine(assetPath, looping, null).invokeSuspend(Unit.INSTANCE);
    }

    // `defaults` is the default-argument mask; only the default scope (bit 4) is supported,
    // any other call ends in the missing-scope exception.
    public static void play(VoicePlayer voicePlayer, Context context, Conversation.ChatMessage message,
                            CoroutineScope scope, int defaults) {
        ContextScope ioScope;
        // Each call with bit 4 set builds its own cached thread pool and a scope over that pool's
        // dispatcher.
        if ((defaults & 4) != 0) {
            ExecutorService service = Executors.newCachedThreadPool();
            ExecutorCoroutineDispatcher dispatcher = CoroutineUtils.asCoroutineDispatcher(service);
            EmptyCoroutineContext.INSTANCE.plus(dispatcher);
            ioScope = new ContextScope(dispatcher);
        } else {
            ioScope = null;
        }
        if (ioScope == null) {
            Intrinsics.checkNotNullParameter(ioScope, "scope");
            throw null;
        }
        long chatId = message.getChatId();
        Conversation.ChatCT_Voice voice = message.getContent().getVoice();
        Intrinsics.checkExpressionValueIsNotNull(voice, "message.content.voice");
        String voiceUrl = voice.getUrl();
        Intrinsics.checkExpressionValueIsNotNull(voiceUrl, "message.content.voice.url");
        // The message id, as text, names the temp file and forms part of the played-flag key.
        String tmpFileName = String.valueOf(message.getMessageId());

        // 设置已经播放了语音
        SessionDependency dependency = SessionHelper.dependency;
        // SessionHelper.dependency must be initialised before any message play; otherwise this
        // throws.
        if (dependency == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dependency");
            throw null;
        }
        Number userNumber = dependency.getUserId();
        MMKV mmkv;
        // Without a user id no store is opened and the played flag is skipped, but playback still
        // goes ahead.
        if (userNumber != null) {
            mmkv = MmkvUtil.getMmkvWithId(userNumber.longValue());
        } else {
            mmkv = null;
        }
        if (mmkv != null) {
            // For chat 42 and message 7, the key is "voice_play_42_" followed by the encoded form
            // of "7".
            String key = "voice_play_" + chatId + "_" + CoroutineUtils.encodeKey(tmpFileName);
            mmkv.putBoolean(key, true);
        }

        // The previous job is cancelled before the new launch, so only the new job is left tracked
        // in playJob.
        Job job = playJob;
        if (job != null) {
            CoroutineUtils.cancel(job, null, 1, null);
        }
        // Mask 3 leaves the context and start mode at their defaults. The lambda ignores its scope
        // argument.
        playJob = CoroutineUtils.launch(ioScope, null, null,
            (launched, continuation) -> VoicePlayCoroutineKt.playVoice(message, voiceUrl, context, chatId, tmpFileName, continuation), 3, null);
    }

}
