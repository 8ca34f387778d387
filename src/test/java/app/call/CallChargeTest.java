/*
 * Checks call charging through CallHost with real messages from CallManager. A connected outgoing
 * video call with 300 coins, not enough for video, ends its dialog with the can't-afford toast,
 * sends only the not-enough-balance status and leaves the balance at 300. An incoming voice call
 * answered with 100 coins only asks the session dependency to prepare a session, sends no status
 * and keeps the receive dialog open.
 */
package app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.call.receive.CallReceiveDialog;
import app.call.timer.CallSendDialog;
import app.features.user.RegisterQuickResult;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import pb.Conversation.ChatCallStatus;

/** A connected call is charged by the backend at the config's price of its kind: short of it, it ends as unpaid; answering with too few coins asks to recharge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CallChargeTest {
    private CallHost host;

    @Before
    public void setUp() throws Exception {
        testing.TestBackend.start();
        // start clears the process-wide call flags and grants the call permissions before the
        // activity is built.
        host = CallHost.start();
    }

    @Test
    public void aCallShortOfItsPriceEndsAndTooFewCoinsAskToRecharge() throws Exception {
        // 300 coins: enough for a minute of voice, not of video.
        RegisterQuickResult me = testing.TestBackend.signIn("dev-call-charge");
        testing.TestBackend.payCoins(me);
        RtcEngine bob = RtcEngine.create(RuntimeEnvironment.getApplication(), "app", new IRtcEngineEventHandler() { });
        // Bob's engine joins channel "41" as uid 2, because CallHost.call uses the message id as
        // the room id.
        bob.joinChannel("r", "41", "", 2);
        // The outgoing video call opens the send dialog, whose tag lets the loop below see when it
        // is removed.
        host.receive(CallHost.call(41, true, ChatCallStatus.CallStatus_Normal, true));
        String tag = host.navigator.findFragment(CallSendDialog.class).getTag();
        // Marking the call received starts the connected call that gets charged.
        host.receive(CallHost.call(41, true, ChatCallStatus.CallStatus_Received, true));
        // Polls for up to 50 rounds of 100 ms, running main-looper work each round, until the
        // dialog is gone.
        for (int i = 0; i < 50 && host.getSupportFragmentManager().findFragmentByTag(tag) != null; i++) {
            Thread.sleep(100);
            CallHost.idle();
        }
        assertEquals(host.getString(ink.fury.idateon.R.string.afford_call_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(ChatCallStatus.CallStatus_NoEnoughBalance), host.sent);
        // The balance is unchanged, so the call charged nothing.
        assertEquals(300, testing.TestBackend.balance(me));
        bob.leaveChannel();

        host.sent.clear();
        // coins is what the session dependency's getSessionType answers, so the answer below sees
        // 100.
        host.coins = 100;
        host.receive(CallHost.call(42, false, ChatCallStatus.CallStatus_Normal));
        CallReceiveDialog dialog = host.navigator.findFragment(CallReceiveDialog.class);
        dialog.findCachedView(ink.fury.idateon.R.id.answer).performClick();
        CallHost.idle();
        // Answering only reached prepareSession: no status is sent and the receive dialog is still
        // there.
        assertTrue(host.asked.contains("prepareSession"));
        assertEquals(List.of(), host.sent);
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag(dialog.getTag()));
    }
}
