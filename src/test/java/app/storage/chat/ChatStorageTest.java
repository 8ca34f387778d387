/*
 * Starts an in-process IM server with sessions for users 9101 and 9102 and points the app at its
 * port through the im.port system property. Ann signs in and sends Bob one text message. Bob's
 * CallOptions model then loads the chat list over Bob's connection, and the test polls the storage
 * kept under user id 9102, since the write may land after the load returns. The server is stopped
 * after each test.
 */
package app.storage.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.error.either.Either;
import app.im.chat.CallOptions;
import app.im.chat.IMSdk;
import kotlin.coroutines.Continuation;
import pb.Conversation;
import pb.User;
import stubs.im.ImServer;
import testing.TestBackend;

/** The chat list the IM view model loads is kept under the signed-in user and read back from storage, as the app shows it on the next start. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class ChatStorageTest {
    private final ImServer server = new ImServer();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // lets the app's startup modules run (they hand the application to the device utilities)
        shadowOf(Looper.getMainLooper()).idle();
        server.addSession("store-a", User.UserInfo.newBuilder().setUserId(9101).setNickname("Ann").build());
        server.addSession("store-b", User.UserInfo.newBuilder().setUserId(9102).setNickname("Bob").build());
        // The port that start returns is handed to the app as a string system property.
        System.setProperty("im.port", String.valueOf(server.start(0)));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    // Builds a fresh IMSdk whose instance provider yields the given session id, connects it and
    // then authenticates it; a result that is not Right fails the test.
    private static IMSdk signedIn(String sid) throws Exception {
        IMSdk sdk = new IMSdk();
        sdk.setInstanceProvider(() -> sid);
        TestBackend.run((s, k) -> sdk.connect((Continuation) k));
        assertTrue(((Either<?, ?>) TestBackend.run((s, k) -> sdk.authenticate((Continuation) k))).isRight());
        return sdk;
    }

    @Test
    public void loadedChatListIsStoredUnderTheUser() throws Exception {
        IMSdk ann = signedIn("store-a");
        IMSdk bob = signedIn("store-b");
        Conversation.ChatMessage hello = Conversation.ChatMessage.newBuilder().setReceiverId(9102)
                .setType(Conversation.ChatMessageType.CMT_Text).setContent(Conversation.ChatMessageContent.newBuilder()
                        .setText(Conversation.ChatCT_Text.newBuilder().setText("hello"))).build();
        TestBackend.run((s, k) -> ann.send(IMSdk.Companion.newRequest(50, Conversation.ChatMessageSendRequest.newBuilder().setChatMessage(hello).build()), (Continuation) k));

        CallOptions bobModel = new CallOptions();
        bobModel.setImClientProvider(() -> bob);
        // loadChatList returns a job, and join suspends within run until that job ends.
        TestBackend.run((s, k) -> bobModel.loadChatList(true, null).join((Continuation) k));
        List<Conversation.Chat> stored = ChatStorageKt.loadChats(9102);
        // Polls up to 50 times, 100 ms apart (about five seconds in all), until the stored list is
        // no longer empty.
        for (int i = 0; i < 50 && stored.isEmpty(); i++) {
            Thread.sleep(100);
            stored = ChatStorageKt.loadChats(9102);
        }
        assertEquals(1, stored.size());
        assertEquals("Ann", stored.get(0).getUser().getNickname());
        assertEquals("hello", stored.get(0).getLastMessage().getContent().getText().getText());
        // Ann's id has nothing stored: the list is kept only under the user who loaded it.
        assertTrue(ChatStorageKt.loadChats(9101).isEmpty());
    }
}
