package app.user.profile;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import app.features.user.RegisterQuickResult;
import app.payment.vip.ChargeVipFragment;
import ink.fury.idateon.R;
import ink.fury.idateon.features.user.profile.ChargeHistoryFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Me page shows the signed-in user with its coins and VIP state; its rows open the pages they name. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Before
    public void setUp() throws Exception {
        testing.TestBackend.start();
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
}
