package app.user.profile;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;
import app.conversation.session.CallServiceImpl;
import app.conversation.session.SessionFragment;
import app.im.chat.CallOptions;
import app.features.user.RegisterQuickResult;
import app.payment.vip.ChargeVipFragment;
import ink.fury.idateon.R;
import ink.fury.idateon.features.user.profile.ChargeHistoryFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.BackendServer;

/** The Me page shows the signed-in user with its coins and VIP state; its rows open the pages they name (the customer-service row, the chat with the config's account). */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Before
    public void setUp() throws Exception {
        testing.TestBackend.start();
        testing.TestBackend.startIm();
    }

    @Test
    public void ownProfileShowsAndRowsOpen() throws Exception {
        RegisterQuickResult me = testing.TestBackend.signIn("dev-me-page");
        testing.HostActivity activity = Robolectric.buildActivity(testing.HostActivity.class).setup().get();
        MeFragment fragment = new MeFragment();
        activity.getNavigator().replaceRoot(fragment);
        TextView id = activity.findViewById(R.id.userIdTextView);
        testing.TestBackend.waitFor(() -> ("ID:" + me.getUid()).equals(id.getText().toString()));
        assertEquals("", ((TextView) activity.findViewById(R.id.vip_balance)).getText().toString());

        activity.findViewById(R.id.paymentHistory).performClick();
        testing.TestBackend.waitFor(() -> activity.getNavigator().getTopFragment() instanceof ChargeHistoryFragment);
        activity.getNavigator().popBackStack();
        testing.TestBackend.waitFor(() -> fragment.isResumed() && fragment.getView() != null);
        fragment.requireView().findViewById(R.id.openNowButton).performClick();
        testing.TestBackend.waitFor(() -> activity.getNavigator().getTopFragment() instanceof ChargeVipFragment);
    }

    @Test
    public void customServiceRowOpensTheServiceChat() throws Exception {
        RegisterQuickResult me = testing.TestBackend.signIn("dev-me-service");
        testing.HostActivity activity = Robolectric.buildActivity(testing.HostActivity.class).setup().get();
        new ViewModelProvider(activity).get(CallOptions.class).setImClientProvider(testing.TestBackend.imModel(me.getSid()).getImClientProvider());
        app.chat.session.SessionHelper.dependency = new CallServiceImpl(activity);
        MeFragment fragment = new MeFragment();
        activity.getNavigator().replaceRoot(fragment);
        testing.TestBackend.waitFor(() -> fragment.getView() != null);

        fragment.requireView().findViewById(R.id.customService).performClick();
        testing.TestBackend.waitFor(() -> activity.getNavigator().getTopFragment() instanceof SessionFragment);
        SessionFragment session = (SessionFragment) activity.getNavigator().getTopFragment();
        assertEquals(BackendServer.SERVICE_ID, session.provideChat().getUser().getUserId());
    }
}
