/*
 * Drives the chat list controller against an in-process IM server stub. Three clients sign in, and
 * two of them send Bob messages. A CallOptions model fed by Bob's pushes loads his chat list, and
 * the controller's adapter is laid out in a RecyclerView so its rows can be read and clicked.
 * Coroutine APIs are called from Java through a blocking helper, so each step finishes before the
 * next one starts.
 */
package ink.fury.idateon.features.conversation.entrance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.chat.item.WhoLikeMeEntryData;
import app.im.chat.CallOptions;
import app.im.chat.IMSdk;
import net.ixvevel.Response;
import ink.fury.idateon.R;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import pb.Conversation;
import pb.User;
import stubs.im.ImServer;

/** The chat list shows the likers' entry, then the IM server's chats newest first with their last message, its time and unread count; taps hand them on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatListControllerTest {
    private final ImServer server = new ImServer();

    /**
     * Runs a suspend function from Java by blocking the test thread in runBlocking and handing the
     * function the coroutine's continuation; the unchecked cast lets each caller choose the result
     * type.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T await(Function1<Continuation, Object> call) throws InterruptedException {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.invoke(c));
    }

    /**
     * Registers the session with its user on the server, then connects and authenticates a fresh
     * client whose instance provider returns that session string; connect has completed before
     * authenticate starts.
     */
    private IMSdk client(String sid, long uid, String name) throws Exception {
        server.addSession(sid, User.UserInfo.newBuilder().setUserId(uid).setNickname(name).build());
        IMSdk sdk = new IMSdk();
        sdk.setInstanceProvider(() -> sid);
        await(c -> sdk.connect(c));
        await(c -> sdk.authenticate(c));
        return sdk;
    }

    /**
     * Builds a text message to the receiver id with a send time in seconds and blocks until the
     * sender's send, given a request built by IMSdk.Companion.newRequest, completes.
     */
    private static void say(IMSdk from, long to, String text, long time) throws Exception {
        Conversation.ChatMessage message = Conversation.ChatMessage.newBuilder().setReceiverId(to).setSendTime(time)
                .setType(Conversation.ChatMessageType.CMT_Text).setContent(Conversation.ChatMessageContent.newBuilder()
                        .setText(Conversation.ChatCT_Text.newBuilder().setText(text))).build();
        await(c -> from.send(IMSdk.Companion.newRequest(50, Conversation.ChatMessageSendRequest.newBuilder().setChatMessage(message).build()), c));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void newestChatFirstAndATapHandsItOn() throws Exception {
        // Port 0 lets the system pick a free port, and it is published through the im.port
        // property before any client connects.
        System.setProperty("im.port", String.valueOf(server.start(0)));
        IMSdk bob = client("chat-list-bob", 2, "Bob");
        IMSdk ann = client("chat-list-ann", 1, "Ann");
        IMSdk carl = client("chat-list-carl", 3, "Carl");
        // IM times are seconds.
        long now = System.currentTimeMillis() / 1000;
        // Ann writes before Carl, so until her next message Carl's chat is the newer one; the
        // times are offsets from now so every row stays within today.
        say(ann, 2, "hi Bob", now - 3);
        say(carl, 2, "hello", now - 2);

        // Bob's model receives his pushes through the message handler, so messages sent after the
        // first load still update its chat cache and unread count.
        CallOptions model = new CallOptions();
        model.setImClientProvider(() -> bob);
        bob.setMessageHandler(r -> {
            model.onPush((Response<?>) r);
            return Unit.INSTANCE;
        });
        await(c -> model.loadChatList(true, null).join(c));
        // Ann writes again: her chat moves up and its count grows.
        say(ann, 2, "are you there?", now - 1);
        // Polls up to 400 times at 50 ms, about 20 s, until Bob has three unread messages: Ann's
        // two and Carl's one.
        for (int i = 0; i < 400 && model.getUnreadCount() < 3; i++) Thread.sleep(50);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        AtomicReference<Conversation.Chat> tapped = new AtomicReference<>();
        AtomicReference<Boolean> entered = new AtomicReference<>(false);
        // The first callback records a tap on the who-likes-me entry, and the second records the
        // chat a row was tapped for; the remaining arguments are null.
        ChatListController controller = new ChatListController(activity, () -> {
            entered.set(true);
            return Unit.INSTANCE;
        }, chat -> {
            tapped.set(chat);
            return Unit.INSTANCE;
        }, null, null, null, null);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(controller.getAdapter());
        activity.setContentView(list);
        // The likers entry carries the count 3, and the chats are a copy of the model's cache
        // taken after the third message arrived.
        controller.setData(new WhoLikeMeEntryData(3L, true), new ArrayList<>(model.chatCache.chats), 2L);
        // Runs pending main-looper work, then measures and lays out the list at 1080 by 1920 so
        // the RecyclerView creates the child views that getChildAt reads.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // The mailbox header and the who-likes-me entry come first, then one row a chat.
        assertEquals(4, controller.getAdapter().getItemCount());
        // Child 0 is the mailbox header, so child 1 is the likers entry, which shows the count 3
        // passed to setData.
        assertEquals("3", text(list.getChildAt(1), R.id.count));
        list.getChildAt(1).findViewById(R.id.wholikemeEntry).performClick();
        assertEquals(true, entered.get());
        View first = list.getChildAt(2), second = list.getChildAt(3);
        assertEquals("Ann", text(first, R.id.name));
        assertEquals("are you there?", text(first, R.id.message));
        // Ann sent Bob two messages and Carl one, which gives badges of 2 and 1.
        assertEquals("2", text(first, R.id.badge));
        // Sent today: the row shows the time of day.
        assertEquals(java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format(new java.util.Date((now - 1) * 1000)), text(first, R.id.timestamp));
        assertEquals("Carl", text(second, R.id.name));
        assertEquals("hello", text(second, R.id.message));
        assertEquals("1", text(second, R.id.badge));

        // A click on the row's item view passes that row's chat to the tap callback.
        first.findViewById(R.id.item).performClick();
        assertEquals("Ann", tapped.get().getUser().getNickname());
        server.stop();
    }
}
