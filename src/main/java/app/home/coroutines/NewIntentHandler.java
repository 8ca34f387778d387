/*
 * Suspend lambda run for a new intent. When the navigation host's top fragment is HomeFragment
 * with the likeMe tab selected, it finds the chat child fragment by its tag and launches
 * BackToChatListCoroutine on it. An empty navigation stack, another top fragment or another tab
 * leaves everything as it is. invokeSuspend and invoke run the same checks; invoke runs them
 * inline with the given continuation instead of creating and resuming a new instance.
 */
package app.home.coroutines;

import android.util.Log;

import androidx.fragment.app.Fragment;

import app.chat.item.BackToChatListCoroutine;
import app.chat.item.ChatListFragment;
import app.core.ViewIds;
import app.navigation.NavigationHost;
import app.ui.links.CoroutineUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import ink.fury.idateon.R;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "ink.fury.idateon.features.home.UtilsKt$handleNewIntent$1", f = "Utils.kt", l = {}, m = "invokeSuspend")
public final class NewIntentHandler extends SuspendLambda implements Function1<Object, Object> {
    // Navigation host whose fragment stack is inspected each time the lambda runs.
    public final NavigationHost chatFragmentTask;

    public NewIntentHandler(NavigationHost navigationHost, Continuation continuation) {
        super(1, continuation);
        this.chatFragmentTask = navigationHost;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resume value is a failure result, before any UI work is done.
        CoroutineUtils.throwOnFailure(obj);
        Log.i("onNewIntent", "5");
        // With no fragments on the stack, there is nothing to inspect.
        if (CoroutineUtils.isNavigationEmpty(this.chatFragmentTask)) {
            return Unit.INSTANCE;
        }
        Fragment peekFragment = this.chatFragmentTask.peekFragment();
        if (peekFragment instanceof HomeFragment) {
            HomeFragment homeFragment = (HomeFragment) peekFragment;
            // The bottom navigation view is looked up through the fragment's view cache. If it is
            // absent, the not-null check throws.
            BottomNavigationView bottomNavigationView = (BottomNavigationView) homeFragment.findViewCacheById(ViewIds.bottomNavigation);
            Intrinsics.checkExpressionValueIsNotNull(bottomNavigationView, "bottomNavigation");
            // Only the likeMe tab leads to the chat action. Other tabs fall through to the final
            // return.
            if (bottomNavigationView.getSelectedItemId() == R.id.likeMe) {
                // The chat fragment's tag is the chat string resource. A fragment of another type
                // under that tag is treated as absent.
                peekFragment = homeFragment.getChildFragmentManager().findFragmentByTag(homeFragment.getString(R.string.chat));
                if (!(peekFragment instanceof ChatListFragment)) {
                    peekFragment = null;
                }
                ChatListFragment chatFragment = (ChatListFragment) peekFragment;
                if (chatFragment != null) {
                    // The follow-up work runs in the chat fragment's own coroutine launcher, not
                    // in this lambda.
                    chatFragment.launchCoroutine(new BackToChatListCoroutine(chatFragment, null));
                }
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj) {
        // invoke duplicates invokeSuspend's body, passing Unit as the result, so a change to one
        // body must be mirrored in the other.
        Continuation continuation = (Continuation) obj;
        if (continuation != null) {
            NavigationHost navigationHost = this.chatFragmentTask;
            continuation.getContext();
            CoroutineUtils.throwOnFailure(Unit.INSTANCE);
            Log.i("onNewIntent", "5");
            if (CoroutineUtils.isNavigationEmpty(navigationHost)) {
                return Unit.INSTANCE;
            }
            Fragment peekFragment = navigationHost.peekFragment();
            if (peekFragment instanceof HomeFragment) {
                HomeFragment homeFragment = (HomeFragment) peekFragment;
                BottomNavigationView bottomNavigationView = (BottomNavigationView) homeFragment.findViewCacheById(ViewIds.bottomNavigation);
                Intrinsics.checkExpressionValueIsNotNull(bottomNavigationView, "bottomNavigation");
                if (bottomNavigationView.getSelectedItemId() == R.id.likeMe) {
                    peekFragment = homeFragment.getChildFragmentManager().findFragmentByTag(homeFragment.getString(R.string.chat));
                    if (!(peekFragment instanceof ChatListFragment)) {
                        peekFragment = null;
                    }
                    ChatListFragment chatFragment = (ChatListFragment) peekFragment;
                    if (chatFragment != null) {
                        chatFragment.launchCoroutine(new BackToChatListCoroutine(chatFragment, null));
                    }
                    return Unit.INSTANCE;
                }
            }
            return Unit.INSTANCE;
        }
        // A null completion fails the parameter check and throws.
        Intrinsics.checkNotNullParameter(continuation, "completion");
        throw null;
    }
}
