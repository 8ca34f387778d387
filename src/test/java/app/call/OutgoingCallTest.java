/*
 * Robolectric test of my outgoing call: a Normal call message with the second argument true opens
 * CallSendDialog showing Bob. Bob's Refuse closes the dialog and shows the refused text as a
 * toast. A call left unanswered for 61 s closes with Timeout sent.
 */
package app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;
import app.call.receive.CallSendDialog;
import app.modules.chat.call.CallIds;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import pb.Conversation.ChatCallStatus;

/** My call rings Bob in its dialog; his refusal ends it with the refusal shown; no answer in 60 s ends it as timed out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OutgoingCallTest {
    private CallHost host;

    @Before
    public void setUp() throws Exception {
        testing.TestBackend.start();
        host = CallHost.start();
    }

    @Test
    public void refusedAndUnansweredCallsEndTheirDialog() throws Exception {
        host.receive(CallHost.call(11, true, ChatCallStatus.CallStatus_Normal));
        CallSendDialog dialog = host.navigator.findFragment(CallSendDialog.class);
        assertNotNull(dialog);
        assertEquals("Bob", ((TextView) dialog.findCachedView(CallIds.nickname)).getText().toString());

        host.receive(CallHost.call(11, true, ChatCallStatus.CallStatus_Refuse));
        // Two seconds of idle time let the refusal toast show and the dialog close.
        CallHost.idleFor(2);
        assertEquals(host.getString(ink.fury.idateon.R.string.call_status_msg_refused), ShadowToast.getTextOfLatestToast());
        assertNull(host.navigator.findFragment(CallSendDialog.class));

        host.receive(CallHost.call(12, true, ChatCallStatus.CallStatus_Normal));
        assertNotNull(host.navigator.findFragment(CallSendDialog.class));
        // 61 s is one second past the 60 s ring limit. host.sent then holds only Timeout, which
        // shows the refusal case sent nothing.
        CallHost.idleFor(61);
        assertEquals(List.of(ChatCallStatus.CallStatus_Timeout), host.sent);
        assertNull(host.navigator.findFragment(CallSendDialog.class));
    }
}
