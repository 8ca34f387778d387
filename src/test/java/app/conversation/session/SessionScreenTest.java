package app.conversation.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.TestBackend.newUser;
import static testing.TestBackend.run;
import static testing.Touch.tap;
import static testing.TestBackend.waitFor;

import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
import stubs.im.ImServer;
import testing.HostActivity;

/** The session screen (SessionFragment with the app's session hooks, CallServiceImpl): chat lock, calls, gifts. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class SessionScreenTest {
    private ImServer im;
    private RegisterQuickResult ann;
    private RegisterQuickResult bob;
    private CallOptions annModel;
    private CallOptions bobModel;
    private HostActivity activity;

    @Before
    public void setUp() throws Exception {
        testing.TestBackend.start();
        im = testing.TestBackend.startIm();
        LoginApi login = ServiceRegistry.INSTANCE.retrofit().create(LoginApi.class);
        ann = testing.TestBackend.signIn("dev-lock-ann");
        bob = newUser(login, "dev-lock-bob");
        annModel = testing.TestBackend.imModel(ann.getSid());
        bobModel = testing.TestBackend.imModel(bob.getSid());
        Conversation.ChatMessage hello = Conversation.ChatMessage.newBuilder().setReceiverId(ann.getUid()).setType(Conversation.ChatMessageType.CMT_Text)
                .setContent(Conversation.ChatMessageContent.newBuilder().setText(Conversation.ChatCT_Text.newBuilder().setText("hello Ann"))).build();
        run((s, c) -> bobModel.sendMessage(hello, null).join((Continuation) c));
    }

    private Conversation.Chat lockedChat(boolean lock) throws Exception {
        run((s, c) -> annModel.loadChatList(true, null).join((Continuation) c));
        testing.TestBackend.waitFor(() -> !annModel.chatCache.chats.isEmpty());
        Conversation.Chat chat = annModel.chatCache.chats.get(0);
        im.setLock(chat.getChatId(), ann.getUid(), Conversation.ChatLockInfo.newBuilder().setLock(lock).setType(Conversation.ChatLockNecessity.CLN_VIP).build());
        run((s, c) -> annModel.loadChatList(true, null).join((Continuation) c));
        return annModel.chatCache.chats.get(0);
    }

    private SessionFragment open(Conversation.Chat chat) {
        return open(chat, annModel);
    }

    /** The screen of the chat in a new activity, its IM view model fed by the user's connection. */
    private SessionFragment open(Conversation.Chat chat, CallOptions user) {
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        CallOptions screenModel = new ViewModelProvider(activity).get(CallOptions.class);
        screenModel.setImClientProvider(user.getImClientProvider());
        ((IMSdk) user.getImClientProvider().invoke()).setMessageHandler(r -> {
            screenModel.onPush((Response<?>) r);
            return Unit.INSTANCE;
        });
        app.chat.session.SessionHelper.dependency = new CallServiceImpl(activity);
        SessionFragment fragment = SessionFragment.newInstance(chat);
        activity.getNavigator().addFragment(fragment, null);
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** The dialog of that kind the screen shows, null while none shows. */
    private <F extends androidx.fragment.app.Fragment> F shown(Class<F> type) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        return null;
    }

    @Test
    public void lockedChatWaitsForUnlock() throws Exception {
        Conversation.Chat chat = lockedChat(true);
        assertTrue(chat.getLockInfo().getLock());
        SessionFragment fragment = open(chat);

        // The mask stands over the input, which is off, and tells how to unlock.
        View mask = fragment.requireView().findViewById(ViewIds.freeChatMask);
        View send = fragment.requireView().findViewById(ViewIds.sendMessage);
        waitFor(() -> mask.getVisibility() == View.VISIBLE && !send.isEnabled());
        assertEquals(fragment.getString(ink.fury.idateon.R.string.label_unlock_chat),
                ((android.widget.TextView) fragment.requireView().findViewById(ink.fury.idateon.R.id.freeChatMaskTip)).getText().toString());

        // A tap on the mask asks for VIP; the purchase stays unpaid, so the chat stays locked.
        mask.performClick();
        waitFor(() -> shown(ChargeVipDialog.class) != null);
        assertEquals(View.VISIBLE, mask.getVisibility());
        assertFalse(send.isEnabled());
        activity.getNavigator().dismissDialog(shown(ChargeVipDialog.class), null);
        waitFor(mask::isClickable);
        assertEquals(View.VISIBLE, mask.getVisibility());

        // Once the service lifts the lock, the reloaded chat opens the input.
        im.setLock(chat.getChatId(), ann.getUid(), Conversation.ChatLockInfo.newBuilder().setLock(false).build());
        new ViewModelProvider(activity).get(CallOptions.class).refreshChats();
        waitFor(() -> mask.getVisibility() == View.GONE && send.isEnabled());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aCallFromTheSessionAsksForVipFirst() throws Exception {
        SessionFragment fragment = open(lockedChat(false));
        // Ann is no VIP: the call button, tapped where a tall phone draws it, opens the VIP purchase, which stays unpaid, and no call goes out.
        tap(fragment.requireView().findViewById(ViewIds.sendCall));
        waitFor(() -> shown(ChargeVipDialog.class) != null);
        activity.getNavigator().dismissDialog(shown(ChargeVipDialog.class), null);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        Conversation.Chat chat = annModel.chatCache.chats.get(0);
        java.util.List<Conversation.ChatMessage> seen = bobModel.getMessageLiveData(chat.getChatId()).getValue();
        if (seen != null) for (Conversation.ChatMessage m : seen) assertFalse(m.getType() == Conversation.ChatMessageType.CMT_Call);
    }

    @Test
    public void typingShowsOnTheOtherSide() throws Exception {
        Conversation.Chat annChat = lockedChat(false);
        run((s, c) -> bobModel.loadChatList(true, null).join((Continuation) c));
        SessionFragment bobScreen = open(bobModel.chatCache.chats.get(0), bobModel);
        // Ann's phone tells the IM server that she types in the chat (no control of her screen sends it); Bob's screen learns it.
        Conversation.ChatTypingRequest typing = Conversation.ChatTypingRequest.newBuilder().setChatId(annChat.getChatId()).build();
        run((s, c) -> annModel.send(IMSdk.Companion.newRequest(pb.Default.PackageType.PT_ChatTyping_VALUE, typing), (Continuation) c));
        waitFor(() -> Boolean.TRUE.equals(bobScreen.getSessionViewModel().getPeerTyping().getValue()));
    }

    @Test
    public void addFriendFromTheSession() throws Exception {
        testing.TestBackend.payCoins(ann);
        app.login.LoginManager login = app.login.LoginManager.Companion.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        run((s, c) -> login.refreshProps((Continuation) c));
        int coins = login.getPropsLevel();
        SessionFragment fragment = open(lockedChat(false));
        // A crash on the main thread, which ends the app on a phone, fails the test.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> { throw new AssertionError(e); });
        // Add friend asks to spend the friend price: Cancel adds nobody; confirmed, the chat's other party is Ann's friend and the price is spent.
        app.features.user.ProfileApi api = run((s, c) -> app.features.user.ProfileApi.Companion.getApi((Continuation) c));
        for (int button : new int[]{ViewIds.Cancel, ViewIds.Continue}) {
            waitFor(fragment.requireView().findViewById(ViewIds.addFriend)::isClickable);
            tap(fragment.requireView().findViewById(ViewIds.addFriend));
            waitFor(() -> shown(app.payment.DiamondPurchaseDialog.class) != null);
            app.payment.DiamondPurchaseDialog notice = shown(app.payment.DiamondPurchaseDialog.class);
            tap(notice.requireView().findViewById(button));
            waitFor(() -> notice.getView() == null);
        }
        waitFor(() -> login.getPropsLevel() == coins - 100);
        assertTrue(((app.features.user.UserDetail) testing.TestBackend.call(api.getUserDetail(ann.getSid(), bob.getUid()))).getUser().isFriend());
        // Add friend is offered no more, nor in the chat left by its back arrow and opened again, which shows Bob's name as he changed it since: a tap asks for nothing.
        waitFor(() -> !fragment.requireView().findViewById(ViewIds.addFriend).isEnabled());
        testing.TestBackend.call(api.modifyInfo(bob.getSid(), "Bobby", 30, "", "", "", "", "", "", "", ""));
        tap(fragment.requireView().findViewById(ViewIds.back));
        waitFor(() -> !fragment.isAdded());
        SessionFragment again = open(lockedChat(false));
        assertEquals("Bobby", again.chat().getUser().getNickname());
        waitFor(() -> !again.requireView().findViewById(ViewIds.addFriend).isEnabled());
        tap(again.requireView().findViewById(ViewIds.addFriend));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shown(app.payment.DiamondPurchaseDialog.class));
        Thread.currentThread().setUncaughtExceptionHandler(null);
    }

    @Test
    public void aGiftIsSentFromTheGiftPanel() throws Exception {
        testing.TestBackend.payCoins(ann);
        int coins = testing.TestBackend.balance(ann);
        SessionFragment fragment = open(lockedChat(false));
        // The gift panel stays closed, the messages having the room, until the gift button floating over the chat is tapped; that button then goes.
        // (The actions row shows no icon that does nothing.)
        View panel = fragment.requireView().findViewById(ink.fury.idateon.R.id.giftPanel);
        assertFalse(panel.isShown() || fragment.requireView().findViewById(ink.fury.idateon.R.id.openPanel).isShown() || fragment.requireView().findViewById(ink.fury.idateon.R.id.emojiTrigger).isShown());
        View floating = fragment.requireView().findViewById(ink.fury.idateon.R.id.floatGiftButton);
        waitFor(floating::isShown);
        tap(floating);
        waitFor(() -> panel.isShown() && !floating.isShown());
        // It lists the config's gifts, the first one chosen; Send gives it to Bob and spends its price.
        app.gift.GiftSpec gift = app.config.AgoraConfigProvider.config.gifts.get(0);
        assertEquals(app.config.AgoraConfigProvider.config.gifts.size(), ((androidx.recyclerview.widget.RecyclerView) panel.findViewById(ink.fury.idateon.R.id.gifts)).getAdapter().getItemCount());
        tap(panel.findViewById(ink.fury.idateon.R.id.send));
        waitFor(() -> fragment.getString(ink.fury.idateon.R.string.easter_egg_gift_success1).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(coins - gift.price, testing.TestBackend.balance(ann));
        // The gift stands in the chat on both phones: Ann's screen shows its cell, Bob's chat list its preview, his screen its cell.
        waitFor(() -> giftCount(fragment) != null && "x 1".equals(giftCount(fragment).getText().toString()));
        waitFor(() -> !bobModel.chatCache.chats.isEmpty() && bobModel.chatCache.chats.get(0).getLastMessage().getType() == Conversation.ChatMessageType.CMT_Gift);
        // Ann's back arrow closes the panel, then the chat.
        View back = fragment.requireView().findViewById(ViewIds.back);
        tap(back);
        waitFor(() -> !panel.isShown() && back.isClickable());
        tap(back);
        waitFor(() -> !fragment.isAdded());
        SessionFragment bobs = open(bobModel.chatCache.chats.get(0), bobModel);
        waitFor(() -> giftCount(bobs) != null && "x 1".equals(giftCount(bobs).getText().toString()));
    }

    /** The count of the gift cell the chat shows, null while it shows none. */
    private static android.widget.TextView giftCount(SessionFragment fragment) {
        return fragment.requireView().findViewById(ink.fury.idateon.R.id.giftCountTextView);
    }

    @Test
    public void aGiftRequestIsSentFromTheSession() throws Exception {
        testing.TestBackend.payCoins(ann);
        int coins = testing.TestBackend.balance(ann);
        SessionFragment fragment = open(lockedChat(false));
        // Bob asks for the config's first gift; Ann's "Send it" sends it to him and spends its price.
        app.gift.GiftSpec gift = app.config.AgoraConfigProvider.config.gifts.get(0);
        Conversation.ChatMessage ask = Conversation.ChatMessage.newBuilder().setReceiverId(ann.getUid()).setType(Conversation.ChatMessageType.CMT_RequestGift)
                .setContent(Conversation.ChatMessageContent.newBuilder().setRequestGift(Conversation.ChatCT_RequestGift.newBuilder().setGiftId(Long.parseLong(gift.id)).setGiftNum(1))).build();
        run((s, c) -> bobModel.sendMessage(ask, null).join((Continuation) c));
        waitFor(() -> fragment.requireView().findViewById(ink.fury.idateon.R.id.agree) != null);
        fragment.requireView().findViewById(ink.fury.idateon.R.id.agree).performClick();
        waitFor(() -> {
            try {
                return testing.TestBackend.balance(ann) == coins - gift.price;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
