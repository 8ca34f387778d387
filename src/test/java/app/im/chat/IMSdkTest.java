/*
 * Tests IMSdk against the ImServer stub, which listens on a free local port that each test passes
 * to the client through the im.port property. In the first test, two sessions authenticate to
 * their user ids, and a chat message from one is pushed to the other. CallOptions instances, each
 * wrapping one client, then track the chat list, the unread count and the message cache. An
 * unknown session's auth comes back Left with "session invalid". In the last test, a plain
 * ServerSocket writes one length-prefixed protobuf auth response and then stays silent, with
 * im.heartbeat set, and the client must lose its authorization within 1.5 s.
 */
package app.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

import app.error.either.Either;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import net.ixvevel.Response;
import pb.Conversation;
import pb.Default;
import pb.User;
import stubs.im.ImServer;

/** Two clients talk through the IM server stand-in; auth fails on an unknown session; a silent server is dropped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMSdkTest {
    /**
     * JUnit makes a new test object for each test method, so each test gets its own server and its
     * own sessions.
     */
    private final ImServer server = new ImServer();

    /**
     * Only im.heartbeat is cleared; im.port needs no clearing because every test sets it before it
     * connects a client.
     */
    @After
    public void clear() {
        System.clearProperty("im.heartbeat");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T await(Function1<Continuation, Object> call) throws InterruptedException {
        // Runs the suspend call in a blocking coroutine, passing the coroutine's continuation
        // through the raw Function1, and blocks the calling thread until the result is ready; the
        // cast to T is unchecked.
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.invoke(c));
    }

    /**
     * Builds the protobuf UserInfo that the server stub binds to a session id.
     */
    private static User.UserInfo user(long id, String name) {
        return User.UserInfo.newBuilder().setUserId(id).setNickname(name).build();
    }

    /**
     * Each client reports the given session id through its instance provider and is connected
     * before it is returned; authentication is left to the caller.
     */
    private IMSdk client(String sid) throws Exception {
        IMSdk sdk = new IMSdk();
        sdk.setInstanceProvider(() -> sid);
        await(c -> sdk.connect(c));
        return sdk;
    }

    @SuppressWarnings("unchecked")
    private static Either<?, Response<?>> send(IMSdk sdk, int type, com.google.protobuf.MessageLite data) throws Exception {
        return await(c -> sdk.send(IMSdk.Companion.newRequest(type, data), c));
    }

    @Test
    public void messageReachesTheOtherPartyAndItsChatList() throws Exception {
        // Sessions are registered before the server starts, so the clients' authentication
        // resolves "sa" to user 1 and "sb" to user 2.
        server.addSession("sa", user(1, "Ann"));
        server.addSession("sb", user(2, "Bob"));
        // start(0) binds a free port and returns it, which keeps the test clear of fixed-port
        // clashes.
        System.setProperty("im.port", String.valueOf(server.start(0)));
        IMSdk ann = client("sa");
        IMSdk bob = client("sb");
        CompletableFuture<Conversation.ChatMessage> pushed = new CompletableFuture<>();
        // Only a new-message push completes the future; any other response reaching the handler is
        // ignored, and Unit is returned because the Kotlin function type requires it.
        bob.setMessageHandler(r -> {
            Object data = ((Response<?>) r).data;
            if (data instanceof Conversation.ChatPushNewMessageResponse) pushed.complete(((Conversation.ChatPushNewMessageResponse) data).getChatMessage());
            return Unit.INSTANCE;
        });
        // A successful authenticate is Right with the session's user id: 1 for "sa" and 2 for
        // "sb".
        assertEquals(1L, ((Either<?, ?>) await(c -> ann.authenticate(c))).getRight());
        assertEquals(2L, ((Either<?, ?>) await(c -> bob.authenticate(c))).getRight());

        Conversation.ChatMessage message = Conversation.ChatMessage.newBuilder().setReceiverId(2)
                .setType(Conversation.ChatMessageType.CMT_Text).setContent(Conversation.ChatMessageContent.newBuilder()
                        .setText(Conversation.ChatCT_Text.newBuilder().setText("hi Bob"))).build();
        assertTrue(send(ann, 50, Conversation.ChatMessageSendRequest.newBuilder().setChatMessage(message).build()).getRight().isSuccess());
        // Waits at most 5 s for Bob's push; a timeout throws and fails the test.
        assertEquals("hi Bob", pushed.get(5, TimeUnit.SECONDS).getContent().getText().getText());

        // Bob's view model loads the chat list, then hears the next message pushed.
        CallOptions bobModel = new CallOptions();
        bobModel.setImClientProvider(() -> bob);
        // Replaces the first handler, so from here on pushes go to bobModel.onPush, which feeds
        // its cache and unread count.
        bob.setMessageHandler(r -> {
            bobModel.onPush((Response<?>) r);
            return Unit.INSTANCE;
        });
        // loadChatList returns a job; joining it suspends until the chat list is loaded into
        // chatCache.
        await(c -> bobModel.loadChatList(true, null).join(c));
        Conversation.Chat chat = bobModel.chatCache.chats.get(0);
        assertEquals("Ann", chat.getUser().getNickname());
        // One unread message: the one Ann sent directly through the SDK above.
        assertEquals(1, bobModel.getUnreadCount());
        assertEquals("hi Bob", chat.getLastMessage().getContent().getText().getText());

        // Ann's view model sends the next one; Bob's sees it pushed, then reads the chat.
        CallOptions annModel = new CallOptions();
        annModel.setImClientProvider(() -> ann);
        // Uses the chat id Bob's list reported, so both sides refer to the same chat.
        await(c -> annModel.sendMessage(message.toBuilder().setChatId(chat.getChatId()).build(), null).join(c));
        // No future tracks this push, so a fixed 500 ms pause gives it time to reach bobModel.
        Thread.sleep(500);
        assertEquals(2, bobModel.getUnreadCount());
        // Ann's cache holds only one message for the chat, the one sent through her model; the
        // earlier message went through the SDK alone.
        assertEquals(1, annModel.chatCache.messagesOf(chat.getChatId()).size());
        // Loads the first page of the chat with a no-op callback; reading it brings Bob's unread
        // count back to 0.
        await(c -> bobModel.loadChatDetail(chat.getChatId(), 1, (r, k) -> Unit.INSTANCE, c));
        assertEquals(0, bobModel.getUnreadCount());
        server.stop();
    }

    @Test
    public void unknownSessionFailsAuth() throws Exception {
        // No session is added, so the id "nobody" is unknown to the server.
        System.setProperty("im.port", String.valueOf(server.start(0)));
        IMSdk nobody = client("nobody");
        Either<?, ?> result = await(c -> nobody.authenticate(c));
        assertTrue(result.isLeft());
        // The Left side holds an ApiError whose message is the server's text.
        assertEquals("session invalid", ((pub.fury.lib.meta.ApiError) result.getLeft()).message);
        server.stop();
    }

    @Test
    public void unansweredHeartbeatDropsTheConnection() throws Exception {
        // Set before the client is made; the 1500 ms sleep below is the time the client has to
        // notice that no answer arrives.
        System.setProperty("im.heartbeat", "300");
        // A server that accepts the session, then reads on without ever answering.
        ServerSocket silent = new ServerSocket(0);
        System.setProperty("im.port", String.valueOf(silent.getLocalPort()));
        new Thread(() -> {
            try (Socket s = silent.accept()) {
                CodedInputStream in = CodedInputStream.newInstance(s.getInputStream());
                // Reads one frame: a varint32 length, then that many bytes, parsed as the client's
                // auth request.
                Default.Request auth = Default.Request.parseFrom(in.readRawBytes(in.readRawVarint32()));
                // The reply copies the request's type and id, uses code 1 and carries user id 1,
                // which the test then expects as the Right value of authenticate.
                Default.Response ok = Default.Response.newBuilder().setType(auth.getType()).setRequestId(auth.getRequestId()).setCode(1)
                        .setData(User.UserAuthResponse.newBuilder().setUserId(1).build().toByteString()).build();
                CodedOutputStream out = CodedOutputStream.newInstance(s.getOutputStream());
                // Writes the same framing the client uses: a varint length with no tag, then the
                // message body.
                out.writeUInt32NoTag(ok.getSerializedSize());
                ok.writeTo(out);
                out.flush();
                // Keeps reading until the client closes the connection and never writes again, so
                // every heartbeat goes unanswered.
                while (s.getInputStream().read() >= 0) { }
            } catch (Exception ignored) {
            }
        }).start();
        IMSdk ann = client("sa");
        assertEquals(1L, ((Either<?, ?>) await(c -> ann.authenticate(c))).getRight());
        assertTrue(ann.isAuthorized());
        Thread.sleep(1500);
        // The connection is dropped for lack of replies, so the client no longer counts as
        // authorized.
        assertFalse(ann.isAuthorized());
        silent.close();
    }
}
