package testing;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Touches as a finger makes them: at the point of the window where a view is drawn, so a view covered by another or outside the window misses it. */
public final class Touch {

    /** A tap at the middle of the view as drawn (scrolled into the window first, as a user scrolls to it), dispatched to its window's root; the main looper then runs what it started. */
    public static void tap(View view) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }
}
