package app.likeme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;
import androidx.appcompat.app.AppCompatActivity;
import app.core.ViewIds;
import app.navigation.FragmentNavigator;
import app.navigation.NavigationHost;
import app.navigation.NavigationHostProvider;
import kotlinx.coroutines.Deferred;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** After a like back, the match dialog answers true for "send a message" (the chat opens) and false for "continue". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LikeAlertFragmentTest {

    public static class Host extends AppCompatActivity implements NavigationHostProvider {
        FragmentNavigator navigator;

        @Override
        public NavigationHost getNavigationHost() {
            return navigator;
        }
    }

    private static Object answer(Host host, int button) {
        Deferred<Object> result = host.navigator.showDialogDeferred(new LikeAlertFragment(), true, null);
        shadowOf(Looper.getMainLooper()).idle();
        LikeAlertFragment dialog = (LikeAlertFragment) host.navigator.getTopFragment();
        dialog.requireView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return result.getCompleted();
    }

    @Test
    public void sendAnswersTrueAndContinueFalse() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        FrameLayout container = new FrameLayout(host);
        container.setId(0x7f0a7002);
        host.setContentView(container);
        host.navigator = new FragmentNavigator(host.getSupportFragmentManager(), container.getId());

        assertEquals(true, answer(host, ViewIds.sendMsgButton));
        assertEquals(false, answer(host, ViewIds.continueButton));
    }
}
