/*
 * Checks that Send on the gift panel, for a newly signed-in user with no coins, opens a
 * ChargeDialog and does not deliver a gift. setUp starts the local test backend, fetches the login
 * API and registers a partner to receive the gift. The test builds the panel on a HostActivity,
 * clicks send, then polls the fragment manager for the dialog.
 */
package ink.fury.idateon.features.payment.gifts;

import static org.junit.Assert.assertEquals;
import static testing.TestBackend.run;

import androidx.fragment.app.Fragment;
import app.charge.dialog.ChargeDialog;
import app.features.user.LoginApi;
import app.features.user.RegisterQuickResult;
import app.gift.GiftSpec;
import app.login.LoginManager;
import app.navigation.FragmentHost;
import app.navigation.FragmentNavigator;
import app.navigation.NavigationHost;
import app.network.NetworkConfig;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Gifts: with too few coins the panel's Send opens the charge dialog (a gift sent from the chat: SessionScreenTest). */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class GiftPanelTest {
    LoginApi login;
    RegisterQuickResult partner;

    @Before
    public void setUp() throws Exception {
        // Must run before the API is fetched. It points ServiceRegistry at the local server's port
        // after idling the main looper, so the Application's own client setup is overwritten.
        testing.TestBackend.start();
        // run blocks on the suspend getter through runBlocking; the raw Continuation cast is why
        // unchecked and rawtypes are suppressed.
        login = run((s, c) -> LoginApi.Companion.getApi((Continuation) c));
        partner = testing.TestBackend.newUser(login, "dev-gift-to");
    }

    GiftPanelView panel(testing.HostActivity activity, AtomicReference<GiftSpec> sent) {
        GiftPanelView panel = new GiftPanelView(activity, null);
        activity.setContentView(panel);
        panel.setUserInfo(activity.getNavigator());
        panel.setPartnerId(partner.getUid());
        panel.setConversationId(0);
        panel.setGiftType(app.analytics.ChatMessageType.UserDetail);
        // The callback only records the gift, so the test can assert that none arrived.
        panel.setOnGiftSent((context, gift) -> { sent.set(gift); return Unit.INSTANCE; });
        return panel;
    }

    @Test
    public void tooFewCoinsOpensTheChargeDialog() throws Exception {
        // No payCoins call follows, so this user starts with no coins; the balance assert below
        // shows the click neither spent nor credited any.
        RegisterQuickResult me = testing.TestBackend.signIn("dev-gift-poor");
        testing.HostActivity activity = Robolectric.buildActivity(testing.HostActivity.class).setup().get();
        AtomicReference<GiftSpec> sent = new AtomicReference<>();
        GiftPanelView panel = panel(activity, sent);
        panel.findViewById(app.R.id.send).performClick();
        // waitFor idles the looper for up to 200 rounds of 25 ms plus a 25 ms sleep, then asserts
        // the condition.
        testing.TestBackend.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (f instanceof ChargeDialog) return true;
            return false;
        });
        assertEquals(null, sent.get());
        assertEquals(0, testing.TestBackend.balance(me));
    }
}
