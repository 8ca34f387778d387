/*
 * Robolectric tests of video calls, using the dialogs of app.call.timer and a fourth call argument
 * of true. One test uses a second RtcEngine with video on as Bob. It checks my local preview
 * before he accepts, both remote videos after, and that his leaving closes my dialog. Another
 * fires the token-expiry callback to end a connected call by its duration limit. The last answers
 * Bob's video call and checks which control groups are visible.
 */
package app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.FrameLayout;
import app.call.timer.CallSendDialog;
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

/**
 * A video call shows my camera at once; once Bob accepts, each side gets the other's video; his leaving ends it; the duration
 * limit ends it too. Bob's call, answered, shows the in-call controls in place of the answer ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoCallTest {
    private CallHost host;
    /**
     * Sizes of the first remote video Bob decodes, in order.
     */
    private final List<String> bobSaw = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        testing.TestBackend.start();
        host = CallHost.start();
        // The charge waits for the session here (CallChargeTest charges), so the call stays up.
        app.network.NetworkConfig.INSTANCE.setSidGetter(k -> kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED());
    }

    @After
    public void tearDown() {
        // Undoes the suspending sid getter set in setUp.
        app.network.NetworkConfig.INSTANCE.setSidGetter(k -> null);
    }

    @Test
    public void bothCamerasReachTheOtherSide() throws Exception {
        RtcEngine bob = RtcEngine.create(RuntimeEnvironment.getApplication(), "app", new IRtcEngineEventHandler() {
            @Override public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) { bobSaw.add("video " + width + "x" + height); }
        });
        // Video is enabled before the join, so Bob's engine takes part in video on channel 61.
        bob.enableVideo();
        bob.joinChannel("r", "61", "", 2);
        host.receive(CallHost.call(61, true, ChatCallStatus.CallStatus_Normal, true));
        CallSendDialog dialog = host.navigator.findFragment(CallSendDialog.class);
        // My camera view is in the local container right after the Normal message, before Bob
        // accepts.
        assertEquals(1, dialog.getLocalContainer().getChildCount());

        host.receive(CallHost.call(61, true, ChatCallStatus.CallStatus_Received, true));
        FrameLayout remote = dialog.getRemoteContainer();
        assertEquals(1, remote.getChildCount());
        // Bob's handler logged one decoded video of mine at 640x360, and the remote container
        // holds his view.
        assertEquals(List.of("video 640x360"), bobSaw);

        bob.leaveChannel();
        CallHost.idle();
        assertNull(host.getSupportFragmentManager().findFragmentByTag(dialog.getTag()));
    }

    @Test
    public void theDurationLimitEndsTheCall() throws Exception {
        // No Bob engine here: the limit ends the call with no remote side.
        host.receive(CallHost.call(62, true, ChatCallStatus.CallStatus_Normal, true));
        CallSendDialog dialog = host.navigator.findFragment(CallSendDialog.class);
        host.receive(CallHost.call(62, true, ChatCallStatus.CallStatus_Received, true));
        // The engine's handler hands the token expiry (the call's time is up) to this callback.
        new app.call.timer.VideoCallDialogBase.TokenExpireCallback(dialog).invoke("token");
        // One second of idle time shows the limit toast and closes the dialog.
        CallHost.idleFor(1);
        assertEquals("The call reached a maximum duration limit,will be exit!!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(host.getSupportFragmentManager().findFragmentByTag(dialog.getTag()));
    }

    @Test
    public void anAnsweredCallShowsTheInCallControls() throws Exception {
        RtcEngine bob = RtcEngine.create(RuntimeEnvironment.getApplication(), "app", new IRtcEngineEventHandler() { });
        bob.enableVideo();
        bob.joinChannel("r", "63", "", 2);
        // false as the second argument opens the timer package's receive dialog for Bob's video
        // call.
        host.receive(CallHost.call(63, false, ChatCallStatus.CallStatus_Normal, true));
        app.call.timer.CallReceiveDialog dialog = host.navigator.findFragment(app.call.timer.CallReceiveDialog.class);
        assertEquals(android.view.View.GONE, dialog.findCachedView(ink.fury.idateon.R.id.connectedBtnsContainer).getVisibility());
        // Answered by performClick rather than Touch.tap; one idle step sends Received and swaps
        // the controls.
        dialog.findCachedView(ink.fury.idateon.R.id.answer).performClick();
        CallHost.idle();
        assertEquals(List.of(ChatCallStatus.CallStatus_Received), host.sent);
        assertEquals(android.view.View.VISIBLE, dialog.findCachedView(ink.fury.idateon.R.id.connectedBtnsContainer).getVisibility());
        // Each answer-phase view, including the distance, tip and connecting info, is hidden after
        // answering.
        for (int id : new int[]{ink.fury.idateon.R.id.receiveBtnsContainer, ink.fury.idateon.R.id.distance, ink.fury.idateon.R.id.tip, ink.fury.idateon.R.id.connectingInfo})
            assertEquals(android.view.View.GONE, dialog.findCachedView(id).getVisibility());
        // Bob leaves and the loop runs, ending the call before the test returns.
        bob.leaveChannel();
        CallHost.idle();
    }
}
