/*
 * Checks how FragmentNavigator handles going back, using a real Robolectric activity whose content
 * view is one container. Each test pushes Screen fragments with addFragmentDeferred and asserts on
 * the Deferred that the push returned. Popping the screen completes that Deferred: with null on
 * back, or with the value passed to popTopFragment. The root set by setRootFragment is not a
 * poppable entry.
 */
package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import kotlinx.coroutines.Deferred;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FragmentNavigatorTest {

    /**
     * Minimal fragment that returns a bare View, so it has a view once committed without needing
     * any layout resource.
     */
    public static class Screen extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(inflater.getContext());
        }
    }

    /**
     * Builds an activity and runs it through setup, makes a FrameLayout its whole content, and
     * gives the navigator the activity's fragment manager plus that container's id; without setId
     * the container's id would be View.NO_ID.
     */
    private FragmentNavigator start() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(0x7f0a7001);
        activity.setContentView(container);
        return new FragmentNavigator(activity.getSupportFragmentManager(), container.getId());
    }

    @Test
    public void backPopsTheTopScreenAndCompletesItsResultWithNull() {
        FragmentNavigator navigator = start();
        Screen root = new Screen();
        navigator.setRootFragment(root);
        Screen top = new Screen();
        Deferred<Object> result = navigator.addFragmentDeferred(top, true, null);
        // Fragment transactions commit asynchronously on the main looper; idling it runs them so
        // the pushed screen is on top before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(top, navigator.getTopFragment());

        // True means a screen was popped, and that pop completes the pending Deferred with null.
        assertTrue(navigator.onBackPressed());
        assertTrue(result.isCompleted());
        assertNull(result.getCompleted());
        // The root is not on the back stack: nothing is left to pop.
        assertFalse(navigator.onBackPressed());
    }

    @Test
    public void poppingWithAResultForwardsItToTheWaitingCaller() {
        FragmentNavigator navigator = start();
        Deferred<Object> result = navigator.addFragmentDeferred(new Screen(), true, null);
        shadowOf(Looper.getMainLooper()).idle();

        // No root was set in this test, so popping the only pushed screen with "picked" completes
        // its Deferred with that value and leaves the back stack empty.
        assertTrue(navigator.popTopFragment("picked"));
        assertEquals("picked", result.getCompleted());
        assertTrue(navigator.isBackStackEmpty(navigator.fragmentManager));
    }
}
