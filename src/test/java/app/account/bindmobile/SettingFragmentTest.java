/*
 * Runs the settings screen for a quick-registered account inside a host activity against the local
 * backend. Each entry it opens (change password, terms, edit profile, phone binding) must return
 * to the same settings fragment instance, either by Back, by the navigator's pop or by the
 * toolbar's back arrow. Binding a phone through the manager flips the bind label and makes the row
 * unclickable. Logout leads to the register screen, and a second account logged in there reaches
 * settings from the Me tab and sees its own unbound state and user id. The activity-scoped
 * SettingViewModel is read to wait for user info and to check that it follows the account change.
 */
package app.account.bindmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testing.TestBackend.run;
import static testing.TestBackend.waitFor;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.core.LocationHolder;
import app.login.LoginManager;
import app.profile.avatar.EditProfileFragment;
import ink.fury.idateon.R;
import kotlin.coroutines.Continuation;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.BackendServer;
import testing.HostActivity;

/** Settings: clear cache, change password, terms and edit profile open (Back and the bind screen's back arrow close them), the bind state follows a bound phone, logout goes back to register, where another account logs in and sees its own. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class SettingFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The server is kept so the sms code it issued can be read back.
        server = testing.TestBackend.start();
    }

    // The fragment in the content container is the screen currently showing.
    private Fragment top(HostActivity host) {
        return host.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowTheBindStateAndLogOut() throws Exception {
        LoginManager manager = new LoginManager(RuntimeEnvironment.getApplication());
        LoginManager.instance = manager;
        // Quick register runs as a suspend call through run; a right Either means the account
        // exists before the activity is built.
        assertTrue(((app.error.either.Either) run((s, c) -> manager.quickRegister(2, LocationHolder.locationInfo, (Continuation) c))).isRight());
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // MainActivity's start maps the chat unread count onto the home screen's badge.
        new androidx.lifecycle.ViewModelProvider(host).get(app.im.chat.UnreadCountsViewModel.class).chatTopTab = new androidx.lifecycle.MutableLiveData<>(0);
        SettingFragment fragment = new SettingFragment();
        host.getNavigator().replaceRoot(fragment);
        ShadowLooper.idleMainLooper();
        // No phone is bound yet, so the label invites binding.
        assertEquals(host.getString(R.string.click_to_bind), text(fragment, R.id.phoneBindState));

        fragment.requireView().findViewById(R.id.clearCache).performClick();
        // The cache toast appears without any wait, so it is checked right after the click.
        assertEquals(host.getString(R.string.cleared_cache), ShadowToast.getTextOfLatestToast());
        fragment.requireView().findViewById(R.id.changePwd).performClick();
        // Change password opens RegisterLayoutOne; Back must return to this same fragment
        // instance.
        waitFor(() -> top(host) instanceof RegisterLayoutOne);
        host.onBackPressed();
        waitFor(() -> top(host) == fragment);
        fragment.requireView().findViewById(R.id.termsOfService).performClick();
        waitFor(() -> top(host) instanceof app.ui.dialog.web.WebPageFragment);
        host.onBackPressed();
        waitFor(() -> top(host) == fragment);
        // Read from the activity's ViewModelProvider; waiting for its user info before checking
        // the assistant row gives the info time to load.
        app.account.SettingViewModel model = new androidx.lifecycle.ViewModelProvider(host).get(app.account.SettingViewModel.class);
        waitFor(() -> model.getUserInfo().getValue() != null);
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.assistantContainer).getVisibility());
        fragment.requireView().findViewById(R.id.editProfile).performClick();
        waitFor(() -> top(host) instanceof EditProfileFragment);
        // Here the navigator's own pop is used instead of Back.
        host.getNavigator().popBackStack();
        waitFor(() -> top(host) == fragment);

        // The bind screen binds a phone by its sms code; back in settings the state says so.
        fragment.requireView().findViewById(R.id.editPhone).performClick();
        waitFor(() -> top(host) instanceof BindMobileFragment);
        String phone = "9000000789";
        // Requests a code for the number with area code 91; smsCodeOf then reads the code the
        // server issued, so loginByMobile gets a valid one.
        run((s, c) -> manager.getSmsCode(phone, "register", 91, (Continuation) c));
        run((s, c) -> manager.loginByMobile(phone, server.smsCodeOf(91, phone), 91, 2, LocationHolder.locationInfo, (Continuation) c));
        // Its toolbar's back arrow leaves it.
        androidx.appcompat.widget.Toolbar bar = top(host).requireView().findViewById(R.id.toolBar);
        // Clicks every ImageButton child of the toolbar, which includes its navigation arrow.
        for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof android.widget.ImageButton) bar.getChildAt(i).performClick();
        // Waits for both the return to settings and the refreshed label, since the state can
        // update after the fragment is back on top.
        waitFor(() -> top(host) == fragment && host.getString(R.string.change).equals(text(fragment, R.id.phoneBindState)));
        // Once a phone is bound, the bind row no longer reacts to clicks.
        assertFalse(fragment.requireView().findViewById(R.id.editPhone).isClickable());

        fragment.requireView().findViewById(R.id.logout).performClick();
        waitFor(() -> host.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof RegisterFragment);
        // Logout cleared the session.
        assertNull(manager.getSid());

        // Another account, no phone bound, logs in by id there and opens Settings from the Me page: they show that account.
        app.features.user.RegisterQuickResult other = testing.TestBackend.newUser(app.network.ServiceRegistry.INSTANCE.retrofit().create(app.features.user.LoginApi.class), "dev-settings-other");
        testing.TestBackend.loginById(host, other);
        waitFor(() -> top(host) instanceof app.home.coroutines.HomeFragment);
        ((com.google.android.material.bottomnavigation.BottomNavigationView) host.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.user_nav_me);
        waitFor(() -> host.findViewById(R.id.setting) != null);
        host.findViewById(R.id.setting).performClick();
        waitFor(() -> top(host) instanceof SettingFragment);
        Fragment settings = top(host);
        // The new settings fragment shows the unbound state of the second account, not the bound
        // state of the first.
        assertEquals(host.getString(R.string.click_to_bind), text(settings, R.id.phoneBindState));
        assertTrue(settings.requireView().findViewById(R.id.editPhone).isClickable());
        // The activity-scoped model must move to the second account's user id instead of keeping
        // the first account's info.
        waitFor(() -> model.getUserInfo().getValue().getUser().getUserId() == other.getUid());
        settings.requireView().findViewById(R.id.editProfile).performClick();
        waitFor(() -> top(host) instanceof EditProfileFragment);
        // Edit profile receives the session state as its "userInfo" argument, and it carries the
        // second account's id.
        assertEquals(other.getUid(), ((app.features.user.SessionState) top(host).requireArguments().getParcelable("userInfo")).getUser().getUserId());
    }
}
