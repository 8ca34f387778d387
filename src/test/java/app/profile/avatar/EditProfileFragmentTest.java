/*
 * Drives the profile editor through its UI against the test backend: setUp starts it, signs in a
 * user and gets a ProfileApi, which readBack uses to fetch that user as stored. The first test
 * edits fields, saves, returns to Settings, reopens the editor and then opens the user's own
 * detail page to see the values. The second mounts the editor alone with a blank name and checks
 * that nothing is stored.
 */
package app.profile.avatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.TestBackend.call;
import static testing.TestBackend.run;
import static testing.TestBackend.waitFor;
import static testing.Touch.tap;

import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import app.account.SettingViewModel;
import app.account.bindmobile.SettingFragment;
import app.core.R;
import app.features.user.ProfileApi;
import app.features.user.ProfileInfo;
import app.features.user.RegisterQuickResult;
import app.features.user.SessionState;
import app.features.user.UserInfo;
import kotlin.coroutines.Continuation;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The profile editor, opened from Settings, saves the edited name and fields to the backend stand-in; opened again, it shows what was saved, and the own profile introduces the user so. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class EditProfileFragmentTest {
    ProfileApi api;
    RegisterQuickResult me;

    @Before
    public void setUp() throws Exception {
        testing.TestBackend.start();
        me = testing.TestBackend.signIn("dev-edit-profile");
        api = run((s, c) -> ProfileApi.Companion.getApi((Continuation) c));
    }

    // Fetches the stored user by the signed-in session id, so values can be compared before and
    // after a save.
    UserInfo readBack() throws InterruptedException {
        return ((ProfileInfo) call(api.getInfo(me.getSid()))).getUser();
    }

    // Taps Settings' edit row and waits until the top fragment is an EditProfileFragment other
    // than before. Passing the editor already used makes a reopen wait for the newly created
    // instance instead of returning the old one; null accepts any editor.
    static EditProfileFragment openEditor(testing.HostActivity host, SettingFragment settings, Fragment before) throws InterruptedException {
        tap(settings.requireView().findViewById(R.id.editProfile));
        waitFor(() -> host.getNavigator().getTopFragment() instanceof EditProfileFragment && host.getNavigator().getTopFragment() != before);
        return (EditProfileFragment) host.getNavigator().getTopFragment();
    }

    @Test
    public void editedFieldsSaveAndShowAgain() throws Exception {
        testing.HostActivity host = Robolectric.buildActivity(testing.HostActivity.class).setup().get();
        SettingFragment settings = new SettingFragment();
        host.getNavigator().replaceRoot(settings);
        SettingViewModel model = new ViewModelProvider(host).get(SettingViewModel.class);
        // The edit row is tapped only once Settings has a view and its model holds a loaded user.
        waitFor(() -> settings.getView() != null && model.getUserInfo().getValue() != null);
        EditProfileFragment editor = openEditor(host, settings, null);

        ((EditText) editor.requireView().findViewById(R.id.editName)).setText("Ravi");
        ((EditText) editor.requireView().findViewById(R.id.editDesc)).setText("about me");
        // Age, height, weight and occupation are set directly on the editor's profile items,
        // looked up by these labels.
        editor.getProfileItem("Age").setValue("29");
        editor.getProfileItem("Height").setValue("172");
        editor.getProfileItem("Weight").setValue("60");
        editor.getProfileItem("Occupation").setValue("Teacher");
        // Taps the second interest chip, which the detail page later shows as Swim.
        tap(((android.view.ViewGroup) editor.requireView().findViewById(R.id.flowInterest)).getChildAt(1));
        tap(editor.requireView().findViewById(R.id.save));
        // Back in Settings, the profile is loaded again.
        waitFor(() -> host.getSupportFragmentManager().findFragmentById(android.R.id.content) == settings && "Ravi".equals(model.getUserInfo().getValue().getNickName()));

        EditProfileFragment again = openEditor(host, settings, editor);
        assertEquals("about me", ((TextView) again.requireView().findViewById(R.id.editDesc)).getText().toString());
        // Height and occupation are waited for rather than asserted at once, as they may be filled
        // in after the view exists.
        waitFor(() -> "172".equals(again.getProfileItem("Height").getValue()) && "Teacher".equals(again.getProfileItem("Occupation").getValue()));

        // The own profile, opened by id as the Me page opens it, introduces the user as saved, with the interest chosen.
        app.user.profile.UserDetailFragment profile = app.user.profile.UserDetailFragment.newInstance(me.getUid());
        host.getNavigator().addFragment(profile, null);
        waitFor(() -> profile.getView() != null && profile.getViewModel().getUserDetail().getValue() != null);
        // The introduction lists age, occupation, height and weight in that order, as read by the
        // detail page test's helper, so a match shows that the saved values reach the profile
        // served by uid.
        waitFor(() -> app.user.profile.UserDetailFragmentTest.introduction(profile).equals(java.util.List.of("29", "Teacher", "172", "60")));
        assertEquals("Swim", ((TextView) ((android.view.ViewGroup) profile.requireView().findViewById(R.id.interestChipFlow)).getChildAt(0)).getText().toString());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    public void emptyNameIsRefused() throws Exception {
        // The stored nickname is kept from before the attempt so that it can be compared
        // afterwards.
        String before = readBack().getNickname();
        Bundle args = new Bundle();
        // The editor takes its user from a SessionState under the userInfo argument; only the
        // first field is filled, with the stored user.
        args.putParcelable("userInfo", new SessionState(readBack(), null, null, null, null, null, null, null, null, null, null));
        EditProfileFragment fragment = new EditProfileFragment();
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // The editor is added straight to a plain activity's content, with no Settings page or
        // navigator around it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ((EditText) fragment.requireView().findViewById(R.id.editName)).setText("   ");
        tap(fragment.requireView().findViewById(R.id.save));
        // Gives any request started by the save time to run and post its result, then idles the
        // main looper. An unchanged nickname and an editor that is still added show that the name
        // of three spaces was refused.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, readBack().getNickname());
        assertTrue(fragment.isAdded());
    }
}
