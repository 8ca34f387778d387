package app.samecity.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testing.TestBackend.waitFor;

import android.view.View;
import androidx.lifecycle.ViewModelProvider;
import app.conversation.session.CallServiceImpl;
import app.conversation.session.SessionFragment;
import app.core.ViewIds;
import app.features.relationship.RelationshipApi;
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

/** Say hi on the same-city list: to a user not met yet it starts a video call with them, which a user without VIP is asked to buy first; to a user already met it opens the session screen with them. */
@RunWith(RobolectricTestRunner.class)
public class SameCityListFragmentTest {
    RegisterQuickResult me;
    RegisterQuickResult stranger;

    @Before
    public void setUp() throws Exception {
        testing.TestBackend.start();
        testing.TestBackend.startIm();
        stranger = testing.TestBackend.newUser(ServiceRegistry.INSTANCE.retrofit().create(LoginApi.class), "dev-same-city-stranger");
        me = testing.TestBackend.signIn("dev-same-city-hi");
    }

    /** Opens the list on a new host, by its tab of the first tab's pages, and pages it until the user's row shows: that row's view. */
    View rowView(OrderWatch watch, long userId) throws Exception {
        CallOptions im = new ViewModelProvider(watch.activity).get(CallOptions.class);
        im.setImClientProvider(testing.TestBackend.imModel(me.getSid()).getImClientProvider());
        return watch.openAt(app.R.id.localPage, userId);
    }

    @Test
    public void sayHiToAStrangerAsksForVipBeforeTheCall() throws Exception {
        OrderWatch watch = new OrderWatch();
        View sayHi = rowView(watch, stranger.getUid()).findViewById(ViewIds.sayHi);
        // The button shows a picture.
        assertNotNull(((android.widget.ImageView) sayHi).getDrawable());
        sayHi.performClick();

        waitFor(() -> watch.activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ChargeVipDialog && f.getView() != null));
        CallOptions im = new ViewModelProvider(watch.activity).get(CallOptions.class);
        assertTrue(im.chatCache.chats.stream().anyMatch(c -> c.getUser().getUserId() == stranger.getUid()));
    }

    @Test
    public void sayHiToAUserMetOpensTheirChat() throws Exception {
        RegisterQuickResult met = testing.TestBackend.newUser(ServiceRegistry.INSTANCE.retrofit().create(LoginApi.class), "dev-same-city-met");
        testing.TestBackend.call(ServiceRegistry.INSTANCE.retrofit().create(RelationshipApi.class).sayHi(me.getSid(), String.valueOf(met.getUid()), "0", "0"));
        OrderWatch watch = new OrderWatch();
        app.chat.session.SessionHelper.dependency = new CallServiceImpl(watch.activity);
        rowView(watch, met.getUid()).findViewById(ViewIds.sayHi).performClick();

        waitFor(() -> watch.activity.getNavigator().getTopFragment() instanceof SessionFragment);
        assertEquals(met.getUid(), ((SessionFragment) watch.activity.getNavigator().getTopFragment()).provideChat().getUser().getUserId());
    }
}
