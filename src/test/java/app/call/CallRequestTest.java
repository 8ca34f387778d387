package app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static testing.TestBackend.run;
import static testing.TestBackend.waitFor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import app.call.session.CallManager;
import app.call.session.CallMessages;
import app.call.timer.CallSendDialog;
import app.callrecord.api.CallRecordApi;
import app.conversation.session.CallServiceImpl;
import app.conversation.session.SessionFragment;
import app.core.ViewIds;
import app.features.user.LoginApi;
import app.features.user.RegisterQuickResult;
import app.features.user.UserCoins;
import app.im.chat.CallMessageObserver;
import app.im.chat.CallOptions;
import app.im.chat.CallStatusManager;
import app.im.chat.IMSdk;
import app.login.LoginManager;
import app.network.ServiceRegistry;
import app.payment.DiamondPurchaseDialog;
import app.ui.links.CoroutineUtils;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import net.ixvevel.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import pb.Conversation;
import pb.Conversation.ChatCallStatus;
import stubs.im.ImServer;

/**
 * A voice call from the chat's call button goes through the IM server: Bob's IM view model and call status
 * manager are rung (his dialog cannot show in this process: CallManager's call flags are one per
 * process, and my ringing dialog holds them), his refusal comes back the same way and ends my
 * dialog, and the refused call stays in both chats. My video call has a room of its own: answered, both
 * sides meet in its channel.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class CallRequestTest {
    private ImServer im;
    private RegisterQuickResult ann;
    private RegisterQuickResult bob;
    private CallOptions bobModel;

    @Before
    public void setUp() throws Exception {
        im = testing.TestBackend.startIm();
        ann = testing.TestBackend.signIn("dev-callreq-ann");
        bob = testing.TestBackend.newUser(ServiceRegistry.INSTANCE.retrofit().create(LoginApi.class), "dev-callreq-bob");
        bobModel = testing.TestBackend.imModel(bob.getSid());
        run((s, c) -> bobModel.sendMessage(Conversation.ChatMessage.newBuilder().setReceiverId(ann.getUid()).setType(Conversation.ChatMessageType.CMT_Text)
                .setContent(Conversation.ChatMessageContent.newBuilder().setText(Conversation.ChatCT_Text.newBuilder().setText("call me"))).build(), null)
                .join((Continuation) c));
    }

    @After
    public void tearDown() throws Exception {
        LoginManager.instance.setProps(null);
        im.stop();
    }

    @Test
    public void theCalleeIsRungHisRefusalEndsTheCallAndAnAnsweredCallMeetsInItsRoom() throws Exception {
        CallStatusManager bobCalls = new CallStatusManager();
        bobCalls.imViewModel = bobModel;
        bobModel.callMessages.observeForever(new CallMessageObserver<>(bobCalls));

        // My side as the home screen joins it: pushes reach the IM view model, call messages the call
        // status manager, whose calls go to CallManager; the session hooks are CallServiceImpl.
        CallHost host = CallHost.start();
        host.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        CallOptions annModel = new ViewModelProvider(host).get(CallOptions.class);
        IMSdk annClient = (IMSdk) testing.TestBackend.imModel(ann.getSid()).getImClientProvider().invoke();
        annModel.setImClientProvider(() -> annClient);
        annClient.setMessageHandler(r -> { annModel.onPush((Response<?>) r); return Unit.INSTANCE; });
        annModel.callMessages.observe(host, new CallMessageObserver<>(host.calls));
        host.calls.callLiveData.observe(host, m -> {
            try {
                run((s, k) -> CallManager.INSTANCE.onCallMessage(host, host.getSupportFragmentManager(), host.calls, host.navigator, m, (Continuation) k));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        app.chat.session.SessionHelper.dependency = new CallServiceImpl(host);
        LoginManager.Companion.getInstance(host).setProps(new UserCoins(1000, 1000, true, 0));
        run((s, c) -> annModel.loadChatList(true, null).join((Continuation) c));
        testing.TestBackend.waitFor(() -> !annModel.chatCache.chats.isEmpty());
        Conversation.Chat chat = annModel.chatCache.chats.get(0);
        host.navigator.addFragment(SessionFragment.newInstance(chat), null);
        CallHost.idle();

        // Bob has renamed himself since he signed in; then I call him.
        testing.TestBackend.call(ServiceRegistry.INSTANCE.retrofit().create(app.features.user.ProfileApi.class).modifyInfo(bob.getSid(), "Bobby", 30, "", "", "", "", "", "", "", ""));
        callFromTheSession(host, ViewIds.sendCall);

        // Bob is rung for a voice call: his call status manager holds my new call; my voice call dialog waits for him, under his name now.
        waitFor(() -> bobCalls.callLiveData.getValue() != null && host.navigator.findFragment(app.call.receive.CallSendDialog.class) != null);
        assertEquals("Bobby", ((TextView) host.navigator.findFragment(app.call.receive.CallSendDialog.class).requireView().findViewById(app.modules.chat.call.CallIds.nickname)).getText().toString());
        Conversation.ChatMessage call = bobCalls.callLiveData.getValue();
        assertEquals(ChatCallStatus.CallStatus_Normal, call.getContent().getCall().getStatus());
        assertEquals(false, call.getIsMe());
        assertEquals(false, call.getContent().getCall().getIsVideo());

        // He refuses, as his status sender does; my dialog shows it and closes, sending nothing.
        bobModel.sendMessage(CoroutineUtils.buildCallStatusMessage(ChatCallStatus.CallStatus_Refuse, bob.getUid(), call.getChatId(),
                ann.getUid(), "", call.getMessageId()), null);
        waitFor(() -> host.navigator.findFragment(app.call.receive.CallSendDialog.class) == null);
        assertEquals(CallMessages.getCallStatusMessage(host, ChatCallStatus.CallStatus_Refuse), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), host.sent);
        // My chat shows the call as missed; Bob's holds it refused.
        View session = host.navigator.findFragment(SessionFragment.class).requireView();
        waitFor(() -> shows(session, host.getString(ink.fury.idateon.R.string.call_status_missed)));
        assertEquals(ChatCallStatus.CallStatus_Refuse, last(bobModel, chat.getChatId()).getContent().getCall().getStatus());

        // I make a video call, with the coins for a minute of video (the call's end fetched my props from the
        // backend, where I bought no VIP: the VIP this test gives is set again). Bob's engine joins the
        // new call's room, he answers, and my dialog joins that room's channel: each sees the other.
        for (int i = 0; i < 3; i++) testing.TestBackend.payCoins(ann);
        waitFor(() -> !LoginManager.Companion.getInstance(host).isVip());
        LoginManager.Companion.getInstance(host).setProps(new UserCoins(1000, 1000, true, 0));
        callFromTheSession(host, ViewIds.sendVideo);
        waitFor(() -> bobCalls.callLiveData.getValue().getMessageId() != call.getMessageId()
                && host.navigator.findFragment(CallSendDialog.class) != null);
        Conversation.ChatMessage next = bobCalls.callLiveData.getValue();
        Conversation.ChatCT_Call answered = next.getContent().getCall();
        assertNotEquals(call.getContent().getCall().getRoomId(), answered.getRoomId());
        assertNotEquals(0, answered.getRoomId());
        List<String> bobHeard = new ArrayList<>();
        RtcEngine bobEngine = RtcEngine.create(host, "app", new IRtcEngineEventHandler() {
            @Override public void onUserJoined(int uid, int elapsed) { bobHeard.add("joined"); }
        });
        bobEngine.joinChannel(answered.getReceiverUserSig(), String.valueOf(answered.getRoomId()), "", (int) bob.getUid());
        bobModel.sendMessage(CoroutineUtils.buildCallStatusMessage(ChatCallStatus.CallStatus_Received, bob.getUid(), call.getChatId(),
                ann.getUid(), "", next.getMessageId()), null);
        // Bob hears me come into his channel; my dialog sees him there and the call is on.
        waitFor(() -> bobHeard.contains("joined") && CallManager.INSTANCE.getCallInProgress().get());
        assertEquals(String.valueOf(answered.getRoomId()), host.navigator.findFragment(CallSendDialog.class).getChannelName());
        // The call's first minute is billed to its room at the config's video price: my call records name Bob.
        CallRecordApi records = ServiceRegistry.INSTANCE.retrofit().create(CallRecordApi.class);
        AtomicReference<List<CallRecordApi.CallRecord>> billed = new AtomicReference<>(List.of());
        waitFor(() -> {
            try {
                billed.set(((CallRecordApi.CallRecordList) testing.TestBackend.call(records.fetchCallRecords(ann.getSid(), 1))).getRecordList());
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return !billed.get().isEmpty();
        });
        assertEquals(bob.getUid(), billed.get().get(0).getUserInfo().getUserId());
        assertEquals(app.config.AgoraConfigProvider.videoPrice(), billed.get().get(0).getCoins());
        assertEquals(900 - app.config.AgoraConfigProvider.videoPrice(), testing.TestBackend.balance(ann));
        bobEngine.leaveChannel();
        waitFor(() -> host.navigator.findFragment(CallSendDialog.class) == null);
    }

    /** The call (or video call) button tapped where the chat draws it, then the price notice's Continue. */
    private static void callFromTheSession(CallHost host, int button) throws InterruptedException {
        testing.Touch.tap(host.navigator.findFragment(SessionFragment.class).requireView().findViewById(button));
        AtomicReference<DiamondPurchaseDialog> notice = new AtomicReference<>();
        waitFor(() -> {
            for (Fragment f : host.getSupportFragmentManager().getFragments())
                if (f instanceof DiamondPurchaseDialog && f.getView() != null) notice.set((DiamondPurchaseDialog) f);
            return notice.get() != null;
        });
        notice.get().requireView().findViewById(ViewIds.Continue).performClick();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    private static Conversation.ChatMessage last(CallOptions model, long chatId) {
        List<Conversation.ChatMessage> messages = model.chatCache.messagesOf(chatId);
        return messages.get(messages.size() - 1);
    }
}
