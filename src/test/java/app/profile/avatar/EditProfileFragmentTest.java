package app.profile.avatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.TestBackend.call;
import static testing.TestBackend.newUser;
import static testing.TestBackend.run;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import androidx.fragment.app.FragmentActivity;
import app.core.R;
import app.features.user.LoginApi;
import app.features.user.ProfileApi;
import app.features.user.ProfileInfo;
import app.features.user.RegisterQuickResult;
import app.features.user.SessionState;
import app.features.user.UserInfo;
import app.network.NetworkConfig;
import app.network.ServiceRegistry;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The profile editor saves the edited name and fields to the backend stand-in, which gives them back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class EditProfileFragmentTest {
    ProfileApi api;
    RegisterQuickResult me;

    @Before
    public void setUp() throws Exception {
        testing.TestBackend.start();
        me = newUser(ServiceRegistry.INSTANCE.retrofit().create(LoginApi.class), "dev-edit-profile");
        NetworkConfig.INSTANCE.setSidGetter((Function1) c -> me.getSid());
        api = run((s, c) -> ProfileApi.Companion.getApi((Continuation) c));
    }

    UserInfo readBack() throws InterruptedException {
        return ((ProfileInfo) call(api.getInfo(me.getSid()))).getUser();
    }

    @Test
    public void editedFieldsSaveAndReadBack() throws Exception {
        SessionState state = new SessionState(readBack(), "about me", null, null, null, null, null, null, null, null, null);
        Bundle args = new Bundle();
        args.putParcelable("userInfo", state);
        EditProfileFragment fragment = new EditProfileFragment();
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ((EditText) fragment.requireView().findViewById(R.id.editName)).setText("Ravi");
        fragment.getProfileItem("Height").setValue("172");
        fragment.requireView().findViewById(R.id.save).performClick();

        for (int i = 0; i < 100 && !"Ravi".equals(readBack().getNickname()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        UserInfo saved = readBack();
        assertEquals("Ravi", saved.getNickname());
        assertEquals("172", saved.getHeight());
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        String before = readBack().getNickname();
        Bundle args = new Bundle();
        args.putParcelable("userInfo", new SessionState(readBack(), null, null, null, null, null, null, null, null, null, null));
        EditProfileFragment fragment = new EditProfileFragment();
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ((EditText) fragment.requireView().findViewById(R.id.editName)).setText("   ");
        fragment.requireView().findViewById(R.id.save).performClick();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, readBack().getNickname());
        assertTrue(fragment.isAdded());
    }
}
