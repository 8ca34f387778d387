/*
 * Wires an IM view model and a call service into the OrderWatch activity and opens the listed
 * user's item on the global page. It then checks that call loads the chat with that user and shows
 * the VIP purchase, and that chat opens a session with that user.
 */
package app.discover.voicecall.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.TestBackend.waitFor;

import android.view.View;
import androidx.lifecycle.ViewModelProvider;
import app.conversation.session.CallServiceImpl;
import app.conversation.session.SessionFragment;
import app.core.ViewIds;
import app.features.user.LoginApi;
import app.features.user.RegisterQuickResult;
import app.im.chat.CallOptions;
import app.network.ServiceRegistry;
import app.payment.vip.ChargeVipDialog;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.OrderWatch;

/** The local call list: the call button of a listed user loads the chat with that user and asks a user without VIP to buy it before the call; the chat button opens the session screen with that user. */
@RunWith(RobolectricTestRunner.class)
public class LocalCallFragmentTest {
    /**
     * The signed-in user, whose session feeds the IM connection.
     */
    RegisterQuickResult me;
    /**
     * The user whose list item the test opens and taps.
     */
    RegisterQuickResult listed;

    @Before
    public void setUp() throws Exception {
        testing.TestBackend.start();
        testing.TestBackend.startIm();
        listed = testing.TestBackend.newUser(ServiceRegistry.INSTANCE.retrofit().create(LoginApi.class), "dev-local-call-listed");
        me = testing.TestBackend.signIn("dev-local-call-me");
    }

    @Test
    public void callAsksForVipAndChatOpensTheSessionWithTheListedUser() throws Exception {
        OrderWatch watch = new OrderWatch();
        // Taken from the activity's ViewModelProvider, so any screen asking that provider for
        // CallOptions gets this instance, fed by the signed-in user's IM client.
        CallOptions im = new ViewModelProvider(watch.activity).get(CallOptions.class);
        im.setImClientProvider(testing.TestBackend.imModel(me.getSid()).getImClientProvider());
        // The session screen's hooks go through this service, bound to the same activity.
        app.chat.session.SessionHelper.dependency = new CallServiceImpl(watch.activity);
        View item = watch.openAt(app.R.id.globalPage, listed.getUid());
        item.findViewById(ViewIds.call).performClick();

        waitFor(() -> watch.activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ChargeVipDialog && f.getView() != null));
        // By the time the VIP dialog shows, the chat with the listed user must already be in the
        // cache.
        assertTrue(im.chatCache.chats.stream().anyMatch(c -> c.getUser().getUserId() == listed.getUid()));

        item.findViewById(ViewIds.chat).performClick();
        waitFor(() -> watch.activity.getNavigator().getTopFragment() instanceof SessionFragment);
        assertEquals(listed.getUid(), ((SessionFragment) watch.activity.getNavigator().getTopFragment()).provideChat().getUser().getUserId());
    }
}
