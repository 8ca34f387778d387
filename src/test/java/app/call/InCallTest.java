/*
 * Robolectric test of a connected outgoing call, with a second RtcEngine in the same process
 * playing Bob and logging what he hears in bobHeard. Bob joins the channel first, and my call's
 * Received status makes me join it; the dialog's clock and CallManager's in-progress flag are then
 * checked. Mute and cancel must reach Bob in that order. A second call checks that Bob leaving
 * closes my dialog. tearDown resets the suspending sid getter set in the test to one returning
 * null.
 */
package app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import app.call.receive.CallSendDialog;
import app.modules.chat.call.CallIds;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import pb.Conversation.ChatCallStatus;

/** Bob accepts: I join his channel, the call connects and its clock shows; mute reaches him; hanging up leaves him alone; his leaving ends it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InCallTest {
    private CallHost host;
    /**
     * Bob's callbacks in arrival order; the assertions compare whole lists, so both order and
     * count matter.
     */
    private final List<String> bobHeard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        testing.TestBackend.start();
        host = CallHost.start();
    }

    @After
    public void tearDown() {
        app.network.NetworkConfig.INSTANCE.setSidGetter(k -> null);
    }

    @Test
    public void joinMuteAndHangUp() throws Exception {
        RtcEngine bob = RtcEngine.create(RuntimeEnvironment.getApplication(), "app", new IRtcEngineEventHandler() {
            @Override public void onUserJoined(int uid, int elapsed) { bobHeard.add("joined"); }
            // Logs whether the remote audio change came with reason 5; the mute click below must
            // produce "muted true".
            @Override public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) { bobHeard.add("muted " + (reason == 5)); }
            @Override public void onUserOffline(int uid, int reason) { bobHeard.add("left"); }
        });
        // The charge waits for the session here (CallChargeTest charges), so the call stays up.
        app.network.NetworkConfig.INSTANCE.setSidGetter(k -> kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED());
        // Bob waits in channel "31", the call's message id as text, so my join on Received is what
        // he hears.
        bob.joinChannel("r", "31", "", 2);
        host.receive(CallHost.call(31, true, ChatCallStatus.CallStatus_Normal));
        CallSendDialog dialog = host.navigator.findFragment(CallSendDialog.class);

        host.receive(CallHost.call(31, true, ChatCallStatus.CallStatus_Received));
        assertEquals(List.of("joined"), bobHeard);
        // The clock reads 00:00 right after the join, with no idle loop run before the check.
        assertEquals("00:00", ((TextView) dialog.findCachedView(CallIds.status)).getText().toString());
        assertTrue(app.call.session.CallManager.INSTANCE.getCallInProgress().get());

        dialog.findCachedView(ink.fury.idateon.R.id.mute).performClick();
        assertTrue(dialog.findCachedView(ink.fury.idateon.R.id.mute).isSelected());
        dialog.findCachedView(ink.fury.idateon.R.id.cancel).performClick();
        CallHost.idle();
        assertEquals(List.of("joined", "muted true", "left"), bobHeard);
        assertEquals(List.of(ChatCallStatus.CallStatus_Cancel), host.sent);
        assertNull(host.getSupportFragmentManager().findFragmentByTag(dialog.getTag()));

        // Both logs are cleared so the second call's assertions see only its own events.
        bobHeard.clear();
        host.sent.clear();
        host.receive(CallHost.call(32, true, ChatCallStatus.CallStatus_Normal));
        dialog = host.navigator.findFragment(CallSendDialog.class);
        // Bob moves from channel 31 to 32 to meet the second call.
        bob.leaveChannel();
        bob.joinChannel("r", "32", "", 2);
        host.receive(CallHost.call(32, true, ChatCallStatus.CallStatus_Received));
        assertEquals(List.of("joined"), bobHeard);
        // This time Bob is the one who leaves; once the loop runs, my dialog is gone without any
        // cancel click.
        bob.leaveChannel();
        CallHost.idle();
        assertNull(host.getSupportFragmentManager().findFragmentByTag(dialog.getTag()));
    }
}
