package testing;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import app.navigation.FragmentHost;
import app.navigation.FragmentNavigator;
import app.navigation.NavigationHost;
import org.robolectric.shadows.ShadowLooper;

/** An activity hosting the app's navigator, as the app's own activities do. */
public class HostActivity extends FragmentHost {
    FragmentNavigator navigator;

    @Override
    public NavigationHost getNavigator() {
        if (navigator == null) navigator = new FragmentNavigator(getSupportFragmentManager(), android.R.id.content);
        return navigator;
    }

    /**
     * A finger's tap at the middle of the view as its window draws it: the touch goes to the window's root, so a
     * view drawn over that point gets it instead, and nothing does where the point lies outside the window.
     */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
