package app.call;

import static org.junit.Assert.assertEquals;

import app.call.receive.CallSendDialog;
import app.call.session.CallMessages;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import pb.Conversation.ChatCallStatus;

/** Each call ends as one call-state message: the end I make is sent to the chat, and an end Bob made first is not overwritten. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CallStateMessageTest {
    private CallHost host;

    @Before
    public void setUp() throws Exception {
        testing.TestBackend.start();
        host = CallHost.start();
    }

    /**
     * Reads the status stored for a message, looked up under the key "5_" followed by the message
     * id, e.g. "5_71" for the first call.
     */
    private ChatCallStatus held(long messageId) {
        return host.calls.getCallMessages().get("5_" + messageId).getContent().getCall().getStatus();
    }

    @Test
    public void theFirstEndOfACallIsItsMessage() throws Exception {
        host.receive(CallHost.call(71, true, ChatCallStatus.CallStatus_Normal));
        host.navigator.findFragment(CallSendDialog.class).findCachedView(ink.fury.idateon.R.id.cancel).performClick();
        CallHost.idle();
        assertEquals(List.of(ChatCallStatus.CallStatus_Cancel), host.sent);
        assertEquals(ChatCallStatus.CallStatus_Cancel, held(71));

        host.sent.clear();
        host.receive(CallHost.call(72, true, ChatCallStatus.CallStatus_Normal));
        // The dialog is taken before the refusal arrives, so the cancel below is clicked on the
        // same instance that Bob's end reached.
        CallSendDialog dialog = host.navigator.findFragment(CallSendDialog.class);
        host.receive(CallHost.call(72, true, ChatCallStatus.CallStatus_Refuse));
        dialog.findCachedView(ink.fury.idateon.R.id.cancel).performClick();
        CallHost.idle();
        // An empty list shows my cancel after Bob's Refuse produced no second end status.
        assertEquals(List.of(), host.sent);
        assertEquals(ChatCallStatus.CallStatus_Refuse, held(72));
        assertEquals(host.getString(ink.fury.idateon.R.string.call_status_msg_refused), CallMessages.getCallStatusMessage(host, held(72)));
    }
}
