/*
 * Robolectric tests of calls Bob makes to me. ring feeds his Normal call message with the second
 * argument false and returns the CallReceiveDialog it opens, after checking his nickname. One test
 * uses a second RtcEngine as Bob to walk through answer, connect, mute and hang-up, then a refused
 * call and an unanswered one, each checked by the statuses collected in host.sent. The other signs
 * in a fresh user without VIP and adds a tracker that pays each order as soon as it is created. It
 * then buys VIP from the dialog that answering opens and expects the call to be answered
 * afterwards.
 */
package app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import app.call.receive.CallReceiveDialog;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import pb.Conversation.ChatCallStatus;
import testing.Touch;

/**
 * Bob's pushed call shows; answering (tapped where drawn) tells him and counts down the connection; once he joins, the in-call row
 * shows in place of the answer row, its mute reaches him and its hang-up ends the call; refusing and 60 s unanswered end it.
 * Without VIP, answering asks for it first; once bought, the call is answered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IncomingCallTest {
    private CallHost host;

    @Before
    public void setUp() throws Exception {
        testing.TestBackend.start();
        host = CallHost.start();
    }

    @After
    public void tearDown() {
        app.network.NetworkConfig.INSTANCE.setSidGetter(k -> null);
    }

    /**
     * Fails at once if no receive dialog opened or if it shows a name other than Bob.
     */
    private CallReceiveDialog ring(long messageId) throws Exception {
        host.receive(CallHost.call(messageId, false, ChatCallStatus.CallStatus_Normal));
        CallReceiveDialog dialog = host.navigator.findFragment(CallReceiveDialog.class);
        assertNotNull(dialog);
        assertEquals("Bob", ((TextView) dialog.findCachedView(ink.fury.idateon.R.id.nickname)).getText().toString());
        return dialog;
    }

    @Test
    public void answerRefuseAndCountdownAct() throws Exception {
        List<String> bobHeard = new java.util.ArrayList<>();
        io.agora.rtc.RtcEngine bob = io.agora.rtc.RtcEngine.create(host, "app", new io.agora.rtc.IRtcEngineEventHandler() {
            @Override public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) { bobHeard.add("muted " + (reason == 5)); }
            @Override public void onUserOffline(int uid, int reason) { bobHeard.add("left"); }
        });
        // The charge waits for the session here (CallChargeTest charges), so the call stays up.
        app.network.NetworkConfig.INSTANCE.setSidGetter(k -> kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED());
        CallReceiveDialog dialog = ring(21);
        // Captured before answering: the in-call row must be hidden while ringing and shown only
        // after Bob joins.
        android.view.View connected = dialog.findCachedView(ink.fury.idateon.R.id.connectedBtnsContainer);
        assertFalse(connected.isShown());
        Touch.tap(dialog.findCachedView(ink.fury.idateon.R.id.answer));
        // After three seconds of idle time, the Received status has been sent and the connection
        // countdown reads 18s.
        CallHost.idleFor(3);
        assertEquals(List.of(ChatCallStatus.CallStatus_Received), host.sent);
        assertEquals("18s", ((TextView) dialog.findCachedView(ink.fury.idateon.R.id.counter)).getText().toString());
        // Bob joins channel "21", the call's message id, only now, so the connected row appears on
        // his join and not on my answer.
        bob.joinChannel("r", "21", "", 2);
        CallHost.idle();
        assertTrue(connected.isShown());
        assertFalse(dialog.findCachedView(ink.fury.idateon.R.id.receiveBtnsContainer).isShown());
        Touch.tap(dialog.findCachedView(ink.fury.idateon.R.id.mute));
        Touch.tap(dialog.findCachedView(ink.fury.idateon.R.id.cancel));
        // The taps run without an idle step, yet Bob has already heard mute and then leave, and
        // the dialog is gone.
        assertEquals(List.of("muted true", "left"), bobHeard);
        assertNull(host.getSupportFragmentManager().findFragmentByTag(dialog.getTag()));
        bob.leaveChannel();

        host.sent.clear();
        dialog = ring(22);
        // hangUp on the ringing dialog refuses the call, so Refuse is the only status sent.
        Touch.tap(dialog.findCachedView(ink.fury.idateon.R.id.hangUp));
        CallHost.idle();
        assertEquals(List.of(ChatCallStatus.CallStatus_Refuse), host.sent);
        assertNull(host.getSupportFragmentManager().findFragmentByTag(dialog.getTag()));

        host.sent.clear();
        dialog = ring(23);
        // 61 s of idle time passes the 60 s unanswered limit by one second, so my side ends the
        // call by sending Timeout.
        CallHost.idleFor(61);
        assertEquals(List.of(ChatCallStatus.CallStatus_Timeout), host.sent);
        assertNull(host.getSupportFragmentManager().findFragmentByTag(dialog.getTag()));
    }

    @Test
    public void answeringAfterBuyingVipAnswers() throws Exception {
        stubs.backend.BackendServer server = testing.TestBackend.start();
        app.features.user.RegisterQuickResult me = testing.TestBackend.signIn("dev-answer-vip");
        testing.TestBackend.payCoins(me);
        // Reloads my props from the backend after payCoins, inside a coroutine that run drives to
        // completion.
        testing.TestBackend.run((s, c) -> app.login.LoginManager.Companion.getInstance(host).refreshProps((kotlin.coroutines.Continuation) c));
        app.chat.session.SessionHelper.dependency = new app.conversation.session.CallServiceImpl(host);
        new testing.OrderWatch();
        // The VIP order the user makes is paid, as only a test can (Google Play cannot pay here).
        pub.kit.boot.tracker.Tracker payer = new app.analytics.LegacyTracker() {
            public void initialize(app.base.scoped.ScopedApp app, String userId) {}
            public void attachContext(android.content.Context context) {}
            public void logEvent(String name, java.util.Map<String, Object> params) {
                if (name.equals("create_order")) server.payOrder((String) params.get("af_order_id"));
            }
            public void trackRevenue(String a, String b, String c, String d, String e, boolean f, java.util.Map<String, Object> g) {}
        };
        app.analytics.Analytics.trackers.add(payer);
        try {
            CallReceiveDialog dialog = ring(24);
            Touch.tap(dialog.findCachedView(ink.fury.idateon.R.id.answer));
            java.util.concurrent.atomic.AtomicReference<app.payment.vip.ChargeVipDialog> vip = new java.util.concurrent.atomic.AtomicReference<>();
            // Waits until a ChargeVipDialog has a view, which shows that answering without VIP
            // opened the purchase first.
            testing.TestBackend.waitFor(() -> {
                for (androidx.fragment.app.Fragment f : host.getSupportFragmentManager().getFragments())
                    if (f instanceof app.payment.vip.ChargeVipDialog && f.getView() != null) vip.set((app.payment.vip.ChargeVipDialog) f);
                return vip.get() != null;
            });
            ((app.payment.vip.ViewListPagerAdapter) ((androidx.viewpager.widget.ViewPagerFixed) vip.get().requireView().findViewById(app.R.id.viewPageSpec)).getAdapter()).views.get(0).performClick();
            ((android.widget.CheckBox) vip.get().requireView().findViewById(app.R.id.privacyCheckbox)).setChecked(true);
            // Confirming, after the first plan page was picked and the privacy box ticked, creates
            // the order that the tracker pays.
            vip.get().requireView().findViewById(app.R.id.confirmButton).performClick();
            // Answering resumes only after the purchase: the test waits for Received to be sent
            // and then checks the in-call success toast.
            testing.TestBackend.waitFor(() -> host.sent.contains(ChatCallStatus.CallStatus_Received));
            assertEquals(host.getString(ink.fury.idateon.R.string.charge_vip_ok_in_call_receive), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        } finally {
            // Removed in finally so that later tests' orders are not paid by this tracker.
            app.analytics.Analytics.trackers.remove(payer);
        }
    }
}
