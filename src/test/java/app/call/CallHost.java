/*
 * Provides a host activity for call tests with a FragmentNavigator over one container and an
 * activity-scoped CallStatusManager. Its status sender is replaced by a recorder, so every status
 * the app would send ends up in sent. The voice and video handlers are installed on the
 * CallManager singleton, and SessionHelper's static dependency becomes a proxy that logs each
 * method name in asked and answers from coins. start resets the process-wide call flags and grants
 * permissions before building the activity. receive then feeds a built call message first to the
 * status manager, then to CallManager, and runs the main looper.
 */
package app.call;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import app.call.agora.CallMessageHandler;
import app.call.session.CallManager;
import app.chat.session.SessionDependency;
import app.chat.session.SessionHelper;
import app.im.chat.CallOptions;
import app.im.chat.CallStatusManager;
import app.navigation.FragmentHost;
import app.navigation.FragmentNavigator;
import app.navigation.NavigationHost;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import pb.Conversation;
import pb.User;

/**
 * An activity holding a navigation stack, wired for calls the way the home screen does it: the voice
 * calls go to CallMessageHandler, the call messages to the activity's CallStatusManager, whose status
 * sender (the IM send of the home screen) is recorded here. The session dependency answers with the
 * user's VIP state and coins.
 */
public class CallHost extends FragmentHost {
    FragmentNavigator navigator;
    CallStatusManager calls;
    /**
     * Call statuses the app tried to send, in order; tests clear it between calls.
     */
    final List<Conversation.ChatCallStatus> sent = new ArrayList<>();
    /**
     * Names of the session dependency's methods in the order they were called.
     */
    final List<String> asked = new ArrayList<>();
    /**
     * Read on each getSessionType call, so a change affects only later calls.
     */
    int coins = 1000;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        FrameLayout container = new FrameLayout(this);
        // FragmentNavigator addresses its container by id, so the layout needs one.
        container.setId(0x7f0a7002);
        setContentView(container);
        navigator = new FragmentNavigator(getSupportFragmentManager(), container.getId());
        calls = new ViewModelProvider(this).get(CallStatusManager.class);
        calls.imViewModel = new ViewModelProvider(this).get(CallOptions.class);
        // Statuses are recorded here and never sent over IM.
        calls.callStatusSender = (context, message, peer, status) -> sent.add(status);
        CallManager.INSTANCE.setVoiceHandler(new CallMessageHandler());
        CallManager.INSTANCE.setVideoHandler(new app.call.agora.AgoraCallHandler());
        // SessionHelper.dependency is static, so this proxy serves every caller in the process
        // until something replaces it.
        SessionHelper.dependency = (SessionDependency) Proxy.newProxyInstance(getClassLoader(), new Class<?>[]{SessionDependency.class},
                (proxy, method, args) -> {
                    asked.add(method.getName());
                    switch (method.getName()) {
                        // Both state queries answer with live data holding true.
                        case "observeState": case "enabledState": return new MutableLiveData<>(true);
                        case "getSessionType": return coins;
                        case "getUserId": return 1L;
                        // Any other method gets Unit.
                        default: return Unit.INSTANCE;
                    }
                });
    }

    @Override
    public NavigationHost getNavigator() {
        return navigator;
    }

    static CallHost start() {
        // Initializes the utility library with the application before the activity uses it.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Both flags are per process; clearing them keeps a call left over from an earlier test
        // from blocking the dialogs.
        CallManager.INSTANCE.getPopupShowing().set(false);
        CallManager.INSTANCE.getCallInProgress().set(false);
        return Robolectric.buildActivity(CallHost.class).setup().get();
    }

    /** A voice call message of chat 5 between me (1) and Bob (2): mine when outgoing. */
    static Conversation.ChatMessage call(long messageId, boolean outgoing, Conversation.ChatCallStatus status) {
        // Defaults to a voice call.
        return call(messageId, outgoing, status, false);
    }

    /**
     * Builds a call in chat 5: ids 1 and 2 swap with the direction, Bob is both user and receiver,
     * the room id equals the message id, and the signatures are fixed.
     */
    static Conversation.ChatMessage call(long messageId, boolean outgoing, Conversation.ChatCallStatus status, boolean video) {
        User.UserInfo bob = User.UserInfo.newBuilder().setUserId(2).setNickname("Bob").build();
        return Conversation.ChatMessage.newBuilder().setChatId(5).setMessageId(messageId).setIsMe(outgoing)
                .setSenderId(outgoing ? 1 : 2).setReceiverId(outgoing ? 2 : 1).setUser(bob).setReceiver(bob)
                .setType(Conversation.ChatMessageType.CMT_Call)
                .setContent(Conversation.ChatMessageContent.newBuilder().setCall(Conversation.ChatCT_Call.newBuilder()
                        .setRoomId(messageId).setStatus(status).setIsVideo(video).setSenderUserSig("s").setReceiverUserSig("r"))).build();
    }

    /** A call message reaches the app as the IM push does: kept by the status manager, then handled. */
    void receive(Conversation.ChatMessage message) throws Exception {
        // The status manager records the message before CallManager handles it.
        calls.onCallMessage(message);
        // Waits for the suspend handling to finish before running the looper.
        testing.TestBackend.run((s, k) -> CallManager.INSTANCE.on1v1Call(this, getSupportFragmentManager(), calls, navigator, message,
                (kotlin.coroutines.Continuation<? super Unit>) k));
        // Runs posted main-thread work, such as adding the call dialogs.
        idle();
    }

    static void idle() {
        // Runs only the tasks that are due, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(int seconds) {
        // Advances the main looper's clock and runs the delayed tasks that come due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
