package app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;
import app.call.receive.CallReceiveDialog;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import pb.Conversation.ChatCallStatus;

/** Bob's pushed call shows; answering tells him and counts down the connection, refusing and 60 s unanswered end it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IncomingCallTest {
    private CallHost host;

    @Before
    public void setUp() throws Exception {
        testing.TestBackend.start();
        host = CallHost.start();
    }

    private CallReceiveDialog ring(long messageId) throws Exception {
        host.receive(CallHost.call(messageId, false, ChatCallStatus.CallStatus_Normal));
        CallReceiveDialog dialog = host.navigator.findFragment(CallReceiveDialog.class);
        assertNotNull(dialog);
        assertEquals("Bob", ((TextView) dialog.findCachedView(ink.fury.idateon.R.id.nickname)).getText().toString());
        return dialog;
    }

    @Test
    public void answerRefuseAndCountdownAct() throws Exception {
        CallReceiveDialog dialog = ring(21);
        dialog.findCachedView(ink.fury.idateon.R.id.answer).performClick();
        CallHost.idleFor(3);
        assertEquals(List.of(ChatCallStatus.CallStatus_Received), host.sent);
        assertEquals("18s", ((TextView) dialog.findCachedView(ink.fury.idateon.R.id.counter)).getText().toString());
        dialog.findCachedView(ink.fury.idateon.R.id.cancel).performClick();
        CallHost.idle();
        assertNull(host.getSupportFragmentManager().findFragmentByTag(dialog.getTag()));

        host.sent.clear();
        dialog = ring(22);
        dialog.findCachedView(ink.fury.idateon.R.id.hangUp).performClick();
        CallHost.idle();
        assertEquals(List.of(ChatCallStatus.CallStatus_Refuse), host.sent);
        assertNull(host.getSupportFragmentManager().findFragmentByTag(dialog.getTag()));

        host.sent.clear();
        dialog = ring(23);
        CallHost.idleFor(61);
        assertEquals(List.of(ChatCallStatus.CallStatus_Timeout), host.sent);
        assertNull(host.getSupportFragmentManager().findFragmentByTag(dialog.getTag()));
    }
}
