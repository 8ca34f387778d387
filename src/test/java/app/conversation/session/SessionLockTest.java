package app.conversation.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.TestBackend.newUser;
import static testing.TestBackend.run;
import static testing.TestBackend.waitFor;

import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.ViewIds;
import app.features.user.LoginApi;
import app.features.user.RegisterQuickResult;
import app.im.chat.CallOptions;
import app.im.chat.IMSdk;
import app.network.ServiceRegistry;
import app.payment.vip.ChargeVipDialog;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import net.ixvevel.Response;
import pb.Conversation;
import stubs.backend.BackendServer;
import stubs.im.ImServer;
import testing.HostActivity;

/** The session screen of a chat the service has locked: the input waits behind the mask until the chat is unlocked. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class SessionLockTest {
    private ImServer im;
    private RegisterQuickResult ann;
    private CallOptions annModel;

    @Before
    public void setUp() throws Exception {
        BackendServer backend = testing.TestBackend.start();
        im = new ImServer();
        backend.sessionListener = im::addSession;
        System.setProperty("im.port", String.valueOf(im.start(0)));
        LoginApi login = ServiceRegistry.INSTANCE.retrofit().create(LoginApi.class);
        ann = testing.TestBackend.signIn("dev-lock-ann");
        RegisterQuickResult bob = newUser(login, "dev-lock-bob");
        annModel = model(ann.getSid());
        CallOptions bobModel = model(bob.getSid());
        Conversation.ChatMessage hello = Conversation.ChatMessage.newBuilder().setReceiverId(ann.getUid()).setType(Conversation.ChatMessageType.CMT_Text)
                .setContent(Conversation.ChatMessageContent.newBuilder().setText(Conversation.ChatCT_Text.newBuilder().setText("hello Ann"))).build();
        run((s, c) -> bobModel.sendMessage(hello, null).join((Continuation) c));
    }

    private static CallOptions model(String sid) throws Exception {
        IMSdk sdk = new IMSdk();
        sdk.setInstanceProvider(() -> sid);
        CallOptions model = new CallOptions();
        model.setImClientProvider(() -> sdk);
        sdk.setMessageHandler(r -> {
            model.onPush((Response<?>) r);
            return Unit.INSTANCE;
        });
        run((s, c) -> sdk.connect((Continuation) c));
        run((s, c) -> sdk.authenticate((Continuation) c));
        return model;
    }

    private Conversation.Chat lockedChat(boolean lock) throws Exception {
        run((s, c) -> annModel.loadChatList(true, null).join((Continuation) c));
        Conversation.Chat chat = annModel.chatCache.chats.get(0);
        im.setLock(chat.getChatId(), ann.getUid(), Conversation.ChatLockInfo.newBuilder().setLock(lock).setType(Conversation.ChatLockNecessity.CLN_VIP).build());
        run((s, c) -> annModel.loadChatList(true, null).join((Continuation) c));
        return annModel.chatCache.chats.get(0);
    }

    @Test
    public void lockedChatWaitsForUnlock() throws Exception {
        Conversation.Chat chat = lockedChat(true);
        assertTrue(chat.getLockInfo().getLock());
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        new ViewModelProvider(activity).get(CallOptions.class).setImClientProvider(annModel.getImClientProvider());
        app.chat.session.SessionHelper.dependency = new CallServiceImpl(activity);
        SessionFragment fragment = SessionFragment.newInstance(chat);
        activity.getNavigator().addFragment(fragment, null);
        shadowOf(Looper.getMainLooper()).idle();

        // The mask stands over the input, which is off.
        View mask = fragment.requireView().findViewById(ViewIds.freeChatMask);
        View send = fragment.requireView().findViewById(ViewIds.sendMessage);
        waitFor(() -> mask.getVisibility() == View.VISIBLE && !send.isEnabled());

        // A tap on the mask asks for VIP; the purchase stays unpaid, so the chat stays locked.
        mask.performClick();
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ChargeVipDialog && f.getView() != null));
        assertEquals(View.VISIBLE, mask.getVisibility());
        assertFalse(send.isEnabled());
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof ChargeVipDialog) activity.getNavigator().dismissDialog((ChargeVipDialog) f, null);
        waitFor(mask::isClickable);
        assertEquals(View.VISIBLE, mask.getVisibility());

        // Once the service lifts the lock, the reloaded chat opens the input.
        im.setLock(chat.getChatId(), ann.getUid(), Conversation.ChatLockInfo.newBuilder().setLock(false).build());
        new ViewModelProvider(activity).get(CallOptions.class).refreshChats();
        waitFor(() -> mask.getVisibility() == View.GONE && send.isEnabled());
    }
}
