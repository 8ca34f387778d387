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

/**
 * Bob's pushed call shows; answering tells him and counts down the connection, refusing and 60 s unanswered end it.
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

    @Test
    public void answeringAfterBuyingVipAnswers() throws Exception {
        stubs.backend.BackendServer server = testing.TestBackend.start();
        app.features.user.RegisterQuickResult me = testing.TestBackend.signIn("dev-answer-vip");
        testing.TestBackend.payCoins(me);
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
            dialog.findCachedView(ink.fury.idateon.R.id.answer).performClick();
            java.util.concurrent.atomic.AtomicReference<app.payment.vip.ChargeVipDialog> vip = new java.util.concurrent.atomic.AtomicReference<>();
            testing.TestBackend.waitFor(() -> {
                for (androidx.fragment.app.Fragment f : host.getSupportFragmentManager().getFragments())
                    if (f instanceof app.payment.vip.ChargeVipDialog && f.getView() != null) vip.set((app.payment.vip.ChargeVipDialog) f);
                return vip.get() != null;
            });
            ((app.payment.vip.ViewListPagerAdapter) ((androidx.viewpager.widget.ViewPagerFixed) vip.get().requireView().findViewById(app.R.id.viewPageSpec)).getAdapter()).views.get(0).performClick();
            ((android.widget.CheckBox) vip.get().requireView().findViewById(app.R.id.privacyCheckbox)).setChecked(true);
            vip.get().requireView().findViewById(app.R.id.confirmButton).performClick();
            testing.TestBackend.waitFor(() -> host.sent.contains(ChatCallStatus.CallStatus_Received));
            assertEquals(host.getString(ink.fury.idateon.R.string.charge_vip_ok_in_call_receive), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        } finally {
            app.analytics.Analytics.trackers.remove(payer);
        }
    }
}
