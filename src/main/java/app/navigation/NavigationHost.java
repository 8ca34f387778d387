package app.navigation;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import kotlin.coroutines.Continuation;

/**
 * A stack of fragments and dialogs: FragmentNavigator drives one, activities and fragments hand
 * theirs out through NavigationHostProvider. Each fragment or dialog shown gets a tag and a
 * pending result, completed when it is popped or dismissed.
 */
public interface NavigationHost extends BackPressHandler {

    void addFragment(Fragment fragment, TransitionAnim anim);

    /** addFragment under the name the list screens call. */
    default void navigateTo(Fragment fragment, TransitionAnim anim) {
        addFragment(fragment, anim);
    }

    /** Adds the fragment and suspends until it is popped; resumes with its result. */
    <T> Object awaitAddFragment(Fragment fragment, TransitionAnim anim, Continuation<? super T> continuation);

    void showDialog(DialogFragment dialog, boolean addToStack, TransitionAnim anim);

    /** Shows the dialog and suspends until it is dismissed; resumes with its result. */
    <T> Object awaitDialog(DialogFragment dialog, boolean addToStack, TransitionAnim anim, Continuation<? super T> continuation);

    <T> void dismissDialog(DialogFragment dialog, T result);

    void replaceRoot(Fragment fragment);

    boolean popBackStack();

    <T> boolean popTopFragment(T result);

    boolean popFragment(Fragment fragment);

    <T> boolean popUpTo(Fragment fragment, T result);

    <T extends Fragment> boolean popUntil(Class<T> t, boolean inclusive);

    Fragment fragmentByTag(String tag);

    Fragment getTopFragment();

    Fragment getCurrentFragment();

    Fragment getFragment(boolean forceExisting);

    <T extends Fragment> T findFragment(Class<T> t);

    <T extends Fragment> boolean hasFragment(Class<T> t);

    <T extends Fragment> String getTag(T fragment);

    // session
    /** Closes what stands on top: a dialog shown on the stack, or the top fragment. */
    default boolean dismiss() {
        return popBackStack();
    }

    default boolean goBack() {
        return popBackStack();
    }

    // start
    /** Closes what stands on top, as popBackStack. */
    default boolean pop() {
        return popBackStack();
    }

    /** The fragment shown on top, the root included (getFragment(true)), under the name the home activity calls. */
    default Fragment peekFragment() {
        return getFragment(true);
    }

    /** findFragment under the name the home activity calls. */
    default <T extends Fragment> T findFragmentByClass(Class<T> t) {
        return findFragment(t);
    }

    // profile
    /** A gallery tap closes the gallery: goes back one step. */
    default boolean navigate() {
        return popBackStack();
    }

    /** addFragment under the name the profile editor calls. */
    default void push(Fragment fragment, TransitionAnim anim) {
        addFragment(fragment, anim);
    }

    /** push with no transition. */
    default void push(Fragment fragment) {
        addFragment(fragment, null);
    }

    /** Goes back one step, as popBackStack. */
    default boolean navigateUp() {
        return popBackStack();
    }
}
