package ink.fury.idateon.features.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.widget.TextView;
import app.chat.session.SessionDependency;
import app.chat.session.SessionHelper;
import app.core.ViewIds;
import app.error.either.InvalidSignatureException;
import app.features.user.LoginApi;
import app.features.user.RegisterQuickResult;
import app.home.coroutines.ImStateToggleHandler;
import app.home.coroutines.SendCallStatusFunction;
import app.im.chat.CallOptions;
import app.im.chat.IMSdk;
import app.login.LoginManager;
import app.network.ServiceRegistry;
import app.policy.PolicyDialog;
import java.lang.reflect.Proxy;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import net.ixvevel.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import pb.Conversation;
import pub.fury.im.imsdk.IMService;
import stubs.im.ImServer;
import testing.TestBackend;

/**
 * The home activity under Robolectric: a build not signed with the release key is refused at start,
 * and what its start had set up by then (its layout, the IM client of the bound service) is driven from
 * behind that check.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ImServer im;
    private stubs.backend.BackendServer backend;
    private MainActivity activity;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        im = TestBackend.startIm();
        controller = refusedStart();
        activity = controller.get();
    }

    /** MainActivity as a debug build (signed, but not with the release key) starts: refused at its signature check, the rest of its create not run. */
    public static ActivityController<MainActivity> refusedStart() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
        Signature debugKey = new Signature(new byte[]{1, 2, 3, 4});
        info.signatures = new Signature[]{debugKey};
        info.signingInfo = new SigningInfo();
        shadowOf(info.signingInfo).setSignatures(info.signatures);
        shadowOf(pm).installPackage(info);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        try {
            controller.create();
            fail("started without the release signature");
        } catch (Throwable refused) {
            Throwable cause = refused;
            while (!(cause instanceof InvalidSignatureException) && cause.getCause() != null) cause = cause.getCause();
            assertTrue(String.valueOf(refused), cause instanceof InvalidSignatureException);
        }
        return controller;
    }

    /** The fab's clicks as MainActivity's create wires them past the check: to SetupFabClickCoroutine, which opens the chat with customer service. */
    public static android.view.View wireFab(MainActivity activity) {
        android.view.View fab = activity.findCachedView(ViewIds.fab);
        fab.setOnClickListener(new app.home.coroutines.ChannelClickListener(fab, true, app.ui.links.CoroutineUtils.produce(kotlinx.coroutines.GlobalScope.INSTANCE,
                kotlinx.coroutines.internal.MainDispatcherLoader.dispatcher, -1, null, null, new app.home.coroutines.SetupFabClickCoroutine(fab, true, null, activity), 12), fab));
        return fab;
    }

    @After
    public void tearDown() throws Exception {
        TestBackend.run((s, c) -> IMService.Companion.getImClient().stop((Continuation) c));
        im.stop();
    }

    @Test
    public void aMessageFromAnotherUserSlidesInTheUnreadBannerAtMostOnceIn30Seconds() throws Exception {
        LoginApi login = ServiceRegistry.INSTANCE.retrofit().create(LoginApi.class);
        RegisterQuickResult me = TestBackend.newUser(login, "dev-main-notice-me");
        CallOptions bob = TestBackend.imModel(TestBackend.newUser(login, "dev-main-notice-bob").getSid());
        // A user who agreed to the chat policy before.
        activity.getSharedPreferences("agreement", 0).edit().putBoolean("chat_policy_agreed", true).commit();
        app.home.coroutines.HomeFragment home = signedInHome(me);
        // The dialog of users the home screen recommends first closes with its Say hi.
        closeRecommendedUsers();
        android.view.View banner = activity.findCachedView(ViewIds.notice);
        TextView count = (TextView) activity.findCachedView(ViewIds.noticeCount);
        assertEquals(android.view.View.GONE, banner.getVisibility());

        // Bob writes soon after the start: the chat comes, the banner stays hidden.
        sendText(bob, me, "hi");
        TestBackend.waitFor(() -> activity.getViewModel().getUnreadCount() == 1);
        assertEquals(android.view.View.GONE, banner.getVisibility());

        // More than 30 s after the start, with the chat tab chosen, he writes again: the banner stays hidden over the chats.
        activity.lastNoticeTime -= 31000;
        testing.Touch.tap(home.requireView().findViewById(ink.fury.idateon.R.id.user_nav_session));
        sendText(bob, me, "there?");
        TestBackend.waitFor(() -> activity.getViewModel().getUnreadCount() == 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(android.view.View.GONE, banner.getVisibility());

        // On another tab, his next message slides the banner in with the unread count.
        testing.Touch.tap(home.requireView().findViewById(ink.fury.idateon.R.id.user_nav_me));
        sendText(bob, me, "hey");
        TestBackend.waitFor(() -> banner.isShown() && activity.getString(ink.fury.idateon.R.string.notice_member_count_holder, 3).equals(count.getText().toString()));

        // His next message, within 30 s, leaves the banner as it was.
        sendText(bob, me, "hello?");
        TestBackend.waitFor(() -> activity.getViewModel().getUnreadCount() == 4);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(activity.getString(ink.fury.idateon.R.string.notice_member_count_holder, 3), count.getText().toString());
    }

    @Test
    public void aNewUserAgreesToTheChatPolicyOverHomeOnceAndMessagesStillArriveOnce() throws Exception {
        LoginApi login = ServiceRegistry.INSTANCE.retrofit().create(LoginApi.class);
        RegisterQuickResult me = TestBackend.newUser(login, "dev-main-policy-me");
        CallOptions bob = TestBackend.imModel(TestBackend.newUser(login, "dev-main-policy-bob").getSid());
        signedInHome(me);
        // Over the home screen: the policy's words, and Got it counting down, disabled, from 5 s.
        TestBackend.waitFor(() -> activity.getNavigator().findFragment(PolicyDialog.class) != null
                && activity.getNavigator().findFragment(PolicyDialog.class).getView() != null);
        PolicyDialog policy = activity.getNavigator().findFragment(PolicyDialog.class);
        TextView gotIt = policy.requireView().findViewById(ViewIds.buttonAlreadyKnow);
        assertEquals(activity.getString(ink.fury.idateon.R.string.chat_policy), ((TextView) policy.requireView().findViewById(ViewIds.textViewPolicy)).getText().toString());
        TestBackend.waitFor(() -> "Got it(5 s)".equals(gotIt.getText().toString()));
        assertFalse(gotIt.isEnabled());
        // The recommended users come over it: their Say hi closes them first.
        closeRecommendedUsers();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals("Got it", gotIt.getText().toString());
        int connections = im.accepted();
        testing.Touch.tap(gotIt);
        TestBackend.waitFor(() -> !policy.isAdded());
        assertTrue(activity.getSharedPreferences("agreement", 0).getBoolean("chat_policy_agreed", false));

        // The connection the dismissal asks for is the one already open: Bob's message arrives once.
        sendText(bob, me, "hi");
        TestBackend.waitFor(() -> activity.getViewModel().getUnreadCount() == 1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1, activity.getViewModel().getUnreadCount());
        assertEquals(connections, im.accepted());

        // Logged out and signed in again, the home screen shows no notice.
        new ImStateToggleHandler(activity).invoke(false, activity);
        new ImStateToggleHandler(activity).invoke(true, activity);
        TestBackend.waitFor(() -> activity.getImClient().isAuthorized());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNull(activity.getNavigator().findFragment(PolicyDialog.class));
    }

    /** Started and shown, the user signed in, the home screen as the sign-in's route leaves it (its root). */
    private app.home.coroutines.HomeFragment signedInHome(RegisterQuickResult me) throws Exception {
        controller.start().visible();
        signIn(me);
        new androidx.lifecycle.ViewModelProvider(activity).get(app.im.chat.UnreadCountsViewModel.class).chatTopTab = new androidx.lifecycle.MutableLiveData<>(0);
        app.home.coroutines.HomeFragment home = new app.home.coroutines.HomeFragment();
        activity.getNavigator().replaceRoot(home);
        return home;
    }

    /** The dialog of users the home screen recommends, once shown, closed by its Say hi. */
    private void closeRecommendedUsers() throws Exception {
        TestBackend.waitFor(() -> activity.getNavigator().findFragment(app.home.coroutines.RecommendUserDialog.class) != null
                && activity.getNavigator().findFragment(app.home.coroutines.RecommendUserDialog.class).getView() != null);
        app.home.coroutines.RecommendUserDialog recommended = activity.getNavigator().findFragment(app.home.coroutines.RecommendUserDialog.class);
        testing.Touch.tap(recommended.requireView().findViewById(ViewIds.sayHi));
        TestBackend.waitFor(() -> !recommended.isAdded());
    }

    private static void sendText(CallOptions from, RegisterQuickResult to, String text) throws InterruptedException {
        TestBackend.run((s, c) -> from.sendMessage(Conversation.ChatMessage.newBuilder().setReceiverId(to.getUid()).setType(Conversation.ChatMessageType.CMT_Text)
                .setContent(Conversation.ChatMessageContent.newBuilder().setText(Conversation.ChatCT_Text.newBuilder().setText(text))).build(), null).join((Continuation) c));
    }

    /** Binds the IM service as the activity's resume does, then tells the login state as LoginManager does. */
    private IMSdk signIn(RegisterQuickResult me) throws Exception {
        LoginManager.getInstance(activity).setSid(me.getSid());
        IMService service = Robolectric.buildService(IMService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, IMService.class), service.onBind(null));
        activity.bindIMService();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        IMSdk client = activity.getImClient();
        // The service's own start has opened the socket by the time the app tells the login state.
        TestBackend.waitFor(() -> client.getConnectedFlag());
        new ImStateToggleHandler(activity).invoke(true, activity);
        TestBackend.waitFor(() -> client.isAuthorized());
        return client;
    }

    @Test
    public void imClientFollowsTheLoginStateAndReconnectsAfterADrop() throws Exception {
        LoginApi login = ServiceRegistry.INSTANCE.retrofit().create(LoginApi.class);
        IMSdk client = signIn(TestBackend.newUser(login, "dev-main-reconnect"));
        int connections = im.accepted();
        im.dropConnections();
        TestBackend.waitFor(() -> im.accepted() > connections && client.isAuthorized());

        new ImStateToggleHandler(activity).invoke(false, activity);
        TestBackend.waitFor(() -> !client.isAuthorized());
    }

    @Test
    public void theFabOpensTheChatPageWithCustomerServiceOnceSignedIn() throws Exception {
        LoginApi login = ServiceRegistry.INSTANCE.retrofit().create(LoginApi.class);
        RegisterQuickResult me = TestBackend.newUser(login, "dev-main-fab");
        app.network.NetworkConfig.INSTANCE.setSidGetter(k -> me.getSid());
        // The config comes with the session: the login state's own work loads it.
        app.config.AgoraConfigProvider.config = null;
        signIn(me);
        TestBackend.waitFor(() -> app.config.AgoraConfigProvider.config != null);

        // Started and shown behind the check, the fab's clicks go to SetupFabClickCoroutine and the chat screens reach the service as MainActivity wires
        // them; a finger taps the fab where the window draws it.
        controller.start().visible();
        app.chat.session.SessionHelper.dependency = new app.conversation.session.CallServiceImpl(activity);
        testing.Touch.tap(wireFab(activity));
        TestBackend.waitFor(() -> activity.navigator.findFragment(app.chat.ui.ChatFragment.class) != null);
        app.chat.ui.ChatFragment chat = activity.navigator.findFragment(app.chat.ui.ChatFragment.class);
        assertEquals(stubs.backend.BackendServer.SERVICE_ID, chat.getChatForSession().getUser().getUserId());

        // Neither the fab nor the new-message card lies over the chat page's Send or its back arrow: a message goes out, then back closes the page.
        TestBackend.waitFor(() -> chat.getView() != null && chat.requireView().getHeight() > 0);
        ((TextView) chat.requireView().findViewById(ViewIds.editMessage)).setText("hello");
        testing.Touch.tap(chat.requireView().findViewById(ViewIds.sendMessage));
        TestBackend.waitFor(() -> chat.getSessionViewModel().getMessages().getValue() != null && chat.getSessionViewModel().getMessages().getValue().stream()
                .anyMatch(m -> m.getContent().getText().getText().equals("hello")));
        testing.Touch.tap(chat.requireView().findViewById(ViewIds.back));
        TestBackend.waitFor(() -> activity.navigator.findFragment(app.chat.ui.ChatFragment.class) == null);
    }

    @Test
    public void theHeartbeatBringsTheCountOfWhoLikesMe() throws Exception {
        LoginApi login = ServiceRegistry.INSTANCE.retrofit().create(LoginApi.class);
        RegisterQuickResult me = TestBackend.newUser(login, "dev-main-liked");
        app.features.relationship.RelationshipApi relations = ServiceRegistry.INSTANCE.retrofit().create(app.features.relationship.RelationshipApi.class);
        for (String device : new String[]{"dev-main-liker-1", "dev-main-liker-2"})
            TestBackend.call(relations.like(TestBackend.newUser(login, device).getSid(), String.valueOf(me.getUid())));
        // The chat tab's "Who likes me" shows the count the heartbeat brings.
        System.setProperty("im.heartbeat", "1000");
        try {
            signIn(me);
            TestBackend.waitFor(() -> Long.valueOf(2).equals(activity.getViewModel().likeCount.getValue()));
        } finally {
            System.clearProperty("im.heartbeat");
        }
    }

    @Test
    public void theDiscoverListsAskForUsersNearTheDevicesPosition() throws Exception {
        TestBackend.placeDevice(12.97, 77.59);
        RegisterQuickResult me = TestBackend.newUser(ServiceRegistry.INSTANCE.retrofit().create(LoginApi.class), "dev-main-position");
        // Signed in, the home screen learns the position and refreshes the lists.
        signIn(me);
        TestBackend.waitFor(() -> "12.97,77.59".equals(backend.positionSent(me.getUid(), "sns/idateon/match1"))
                && "12.97,77.59".equals(backend.positionSent(me.getUid(), "sns/idateon/match2")));
    }

    @Test
    public void callStatusGoesToTheOtherPartyThroughTheHomeScreensSender() throws Exception {
        LoginApi login = ServiceRegistry.INSTANCE.retrofit().create(LoginApi.class);
        RegisterQuickResult ann = TestBackend.newUser(login, "dev-main-call-ann");
        RegisterQuickResult bob = TestBackend.newUser(login, "dev-main-call-bob");
        signIn(ann);
        SessionHelper.dependency = (SessionDependency) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SessionDependency.class}, (p, m, a) -> m.getName().equals("getUserId") ? ann.getUid() : "");
        IMSdk bobClient = new IMSdk();
        bobClient.setInstanceProvider(() -> bob.getSid());
        CompletableFuture<Conversation.ChatMessage> pushed = new CompletableFuture<>();
        bobClient.setMessageHandler(r -> {
            Object data = ((Response<?>) r).data;
            if (data instanceof Conversation.ChatPushNewMessageResponse) pushed.complete(((Conversation.ChatPushNewMessageResponse) data).getChatMessage());
            return Unit.INSTANCE;
        });
        TestBackend.run((s, c) -> bobClient.connect((Continuation) c));
        TestBackend.run((s, c) -> bobClient.authenticate((Continuation) c));
        // Bob rings Ann.
        CallOptions bobModel = new CallOptions();
        bobModel.setImClientProvider(() -> bobClient);
        CompletableFuture<Conversation.ChatMessage> rung = new CompletableFuture<>();
        bobModel.sendMessage(Conversation.ChatMessage.newBuilder().setReceiverId(ann.getUid()).setType(Conversation.ChatMessageType.CMT_Call)
                .setContent(Conversation.ChatMessageContent.newBuilder().setCall(Conversation.ChatCT_Call.newBuilder()
                        .setRoomId(7).setStatus(Conversation.ChatCallStatus.CallStatus_Normal))).build(),
                (r, k) -> { rung.complete(((app.error.either.Either<?, Conversation.ChatMessage>) r).getRight()); return Unit.INSTANCE; });
        Conversation.ChatMessage call = rung.get(5, TimeUnit.SECONDS);

        // Ann refuses through the status sender MainActivity gives its call status manager.
        new SendCallStatusFunction(activity).invoke(activity, call, bob.getUid(), Conversation.ChatCallStatus.CallStatus_Refuse);
        Conversation.ChatMessage status = pushed.get(5, TimeUnit.SECONDS);
        assertEquals(call.getMessageId(), status.getMessageId());
        assertEquals(Conversation.ChatCallStatus.CallStatus_Refuse, status.getContent().getCall().getStatus());
        assertEquals(7, status.getContent().getCall().getRoomId());
    }
}
