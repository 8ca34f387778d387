package app.navigation;

/**
 * Fragment implement this interface will be able to take over the back press handling.
 */
public interface BackPressHandler {
    /**
     * FragmentNavigator.onBackPressed returns this result directly when the top fragment
     * implements this interface.
     */
    boolean onBackPressed();
}
