package app.chat.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.TestBackend.newUser;
import static testing.TestBackend.run;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.chat.message.builder.MessageModelBuilder;
import app.chat.ui.ChatFragment;
import app.core.ViewIds;
import app.features.user.LoginApi;
import app.features.user.RegisterQuickResult;
import app.im.chat.CallOptions;
import app.im.chat.IMSdk;
import app.network.ServiceRegistry;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import net.ixvevel.Response;
import pb.Conversation;
import pub.fury.im.features.conversation.session.message.epoxy.MessageController;
import stubs.backend.BackendServer;
import stubs.im.ImServer;

/** The chat screen between two users of the backend and IM stand-ins: history, sending, receiving. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class ChatSessionTest {
    private RegisterQuickResult ann;
    private RegisterQuickResult bob;
    private CallOptions annModel;
    private CallOptions bobModel;
    private Conversation.Chat chat;

    @Before
    public void setUp() throws Exception {
        testing.TestBackend.start();
        // The application's start-up jobs (utilcode's app, the boot host) run on the main looper; then
        // the client is pointed back at the stand-in.
        shadowOf(Looper.getMainLooper()).idle();
        BackendServer backend = testing.TestBackend.start();
        ImServer im = new ImServer();
        backend.sessionListener = im::addSession;
        System.setProperty("im.port", String.valueOf(im.start(0)));
        LoginApi login = ServiceRegistry.INSTANCE.retrofit().create(LoginApi.class);
        ann = newUser(login, "dev-session-ann");
        bob = newUser(login, "dev-session-bob");
        annModel = model(ann.getSid());
        bobModel = model(bob.getSid());
        // The app's session hooks as seen by Ann; the message list is the screen's own business.
        SessionHelper.dependency = (SessionDependency) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SessionDependency.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "getUserId": return ann.getUid();
                        case "getSource": return "";
                        case "createChatFragment": return new Fragment();
                        default: return null;
                    }
                });
        // Bob opens the chat with a first message, which is the history Ann's screen loads.
        send(bobModel, Conversation.ChatMessage.newBuilder().setReceiverId(ann.getUid()), "hello Ann");
        run((s, c) -> annModel.loadChatList(true, null).join((Continuation) c));
        chat = annModel.chatCache.chats.get(0);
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

    private static void send(CallOptions model, Conversation.ChatMessage.Builder message, String text) throws Exception {
        Conversation.ChatMessage m = message.setType(Conversation.ChatMessageType.CMT_Text)
                .setContent(Conversation.ChatMessageContent.newBuilder().setText(Conversation.ChatCT_Text.newBuilder().setText(text))).build();
        run((s, c) -> model.sendMessage(m, null).join((Continuation) c));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean hasText(List<Conversation.ChatMessage> messages, String text) {
        if (messages == null) return false;
        for (Conversation.ChatMessage m : messages) if (text.equals(m.getContent().getText().getText())) return true;
        return false;
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private ChatFragment open() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        new ViewModelProvider(activity).get(CallOptions.class).setImClientProvider(annModel.getImClientProvider());
        // Pushes to Ann reach the screen's view model from now on.
        CallOptions screenModel = new ViewModelProvider(activity).get(CallOptions.class);
        ((IMSdk) annModel.getImClientProvider().invoke()).setMessageHandler(r -> {
            screenModel.onPush((Response<?>) r);
            return Unit.INSTANCE;
        });
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putByteArray("chat", chat.toByteArray());
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void textChat() throws Exception {
        ChatFragment fragment = open();
        // The history loads.
        await(() -> hasText(fragment.getSessionViewModel().getMessages().getValue(), "hello Ann"));

        // An empty input leaves send off: a tap on it sends nothing.
        EditText input = fragment.requireView().findViewById(ViewIds.editMessage);
        View send = fragment.requireView().findViewById(ViewIds.sendMessage);
        input.setText("x");
        input.setText("");
        assertFalse(send.isEnabled());
        tap(send);

        // A sent message shows and reaches Bob.
        input.setText("hi Bob");
        assertTrue(send.isEnabled());
        tap(send);
        await(() -> hasText(fragment.getSessionViewModel().getMessages().getValue(), "hi Bob"));
        await(() -> hasText(bobModel.getMessageLiveData(chat.getChatId()).getValue(), "hi Bob"));
        assertEquals("", input.getText().toString());

        // One from Bob appears.
        send(bobModel, Conversation.ChatMessage.newBuilder().setChatId(chat.getChatId()), "how are you");
        await(() -> hasText(fragment.getSessionViewModel().getMessages().getValue(), "how are you"));
        List<Conversation.ChatMessage> shown = fragment.getSessionViewModel().getMessages().getValue();
        assertEquals(3, shown.size());

        // The list builds a text cell for each, after a time line.
        MessageController controller = new MessageController(Collections.emptyList(), fragment.requireContext(), () -> false, new MessageModelBuilder());
        controller.setData(shown);
        assertEquals(4, controller.getAdapter().getItemCount());
    }
}
