/*
 * Checks the loading dialog's show and hide helpers on a FragmentNavigator built over a bare
 * AppCompatActivity. The main looper is idled after each call, so the pending fragment transaction
 * has run before the navigator and dialog are inspected.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import app.core.ViewIds;
import app.navigation.FragmentNavigator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingDialogTest {

    @Test
    public void showLoadingShowsTheDefaultMessageAndHideLoadingClosesIt() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The container needs an id because the navigator is built with a container id as well as
        // the fragment manager.
        container.setId(0x7f0a7001);
        activity.setContentView(container);
        FragmentNavigator navigator = new FragmentNavigator(activity.getSupportFragmentManager(), container.getId());

        // showLoading returns the dialog it adds, so its message view can be read afterwards.
        LoadingDialog dialog = LoadingDialog.Companion.showLoading(navigator);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(navigator.hasFragment(LoadingDialog.class));
        TextView message = dialog.getDialog().findViewById(ViewIds.msgText);
        assertEquals(activity.getString(ink.fury.idateon.R.string.default_loading_msg), message.getText().toString());

        LoadingDialog.Companion.hideLoading(navigator);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(navigator.hasFragment(LoadingDialog.class));
        // Hiding also clears the static loadingTag, so no loading dialog stays recorded.
        assertNull(LoadingDialog.loadingTag);
    }
}
