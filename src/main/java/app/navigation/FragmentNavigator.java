/*
 * Drives fragment and dialog navigation inside one container of a FragmentManager, and lets
 * callers suspend until a fragment they showed is popped or dismissed. Each shown fragment gets a
 * tag made of its class name and a per-navigator id written into its arguments. That tag names its
 * back stack entry, is listed in tagMap under the class name, and keys a CompletableDeferred in
 * deferredMap. Pop paths find entries by that name and complete the matching deferred, and
 * popUpTo, popUntil and setRootFragment also drop the tag records. Every transaction begins in
 * performTransaction, and while the manager's state is saved, pops and pending-transaction
 * execution clear its private mStateSaved and mStopped flags by reflection and then restore them.
 */
package app.navigation;

import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.resources.AnimRes;
import app.ui.links.CoroutineUtils;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.Deferred;

public class FragmentNavigator implements NavigationHost, BackPressHandler {

    public static final Companion companion = new Companion(null);
    /**
     * Static, so shared by all navigators; each constructor call takes the next number for its log
     * tag, giving NAVIGATOR0 for the first and NAVIGATOR1 for the next.
     */
    public static final Lazy navigatorIdCounter = CoroutineUtils.lazy(NavigatorIdCounterFactory.INSTANCE);
    public final FragmentManager fragmentManager;
    /**
     * View id that addFragmentDeferred replaces into and ReplaceFragmentAction adds to;
     * addFragmentDeferred rejects 0 with IllegalArgumentException.
     */
    public final int containerId;
    public final String logTag;
    /**
     * Tag of the fragment last installed by setRootFragment.
     */
    public String currentTag;
    /**
     * Class name to the instance tags added for it, oldest first; findFragment reads the list from
     * the end so the newest instance wins.
     */
    public final Lazy tagMap;
    /**
     * Per-navigator counter for the ids stored in fragment arguments, so tags are distinct within
     * one navigator only.
     */
    public final Lazy dialogIdCounter;
    /**
     * Instance tag to the CompletableDeferred handed back to the caller; completeDeferred removes
     * an entry as it completes it.
     */
    public final Lazy deferredMap;
    /**
     * Default back handling, used by onBackPressed when the current fragment does not handle back
     * itself.
     */
    public final BackPressHandler backPressHandler;

    public FragmentNavigator(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        StringBuilder sb = new StringBuilder();
        sb.append("NAVIGATOR");
        // getAndIncrement returns the value before incrementing, so numbering starts at 0.
        sb.append(((AtomicLong) navigatorIdCounter.getValue()).getAndIncrement());
        this.logTag = sb.toString();
        // Each Lazy field is built from its factory, and the counter and maps are reached only
        // through getValue.
        this.dialogIdCounter = CoroutineUtils.lazy(DialogIdCounterFactory.INSTANCE);
        this.tagMap = CoroutineUtils.lazy(TagMapFactory.INSTANCE);
        this.deferredMap = CoroutineUtils.lazy(DeferredMapFactory.INSTANCE);
        this.backPressHandler = new BackPressHandler() {
            @Override
            public boolean onBackPressed() {
                // With nothing to pop, returning false tells the caller that back was not
                // consumed.
                if (isBackStackEmpty(fragmentManager)) {
                    Log.i(logTag, "onBackPressed: but back stack is empty");
                    return false;
                }
                Log.i(logTag, "onBackPressed: pop back stack immediate");
                boolean popSuccess = false;
                // The tag is read before popping because the fragment is no longer on top
                // afterwards; it keys the deferred completed below.
                Fragment fragment = getTopFragment();
                String tag = fragment != null ? fragment.getTag() : null;

                FragmentManager fragmentManager = FragmentNavigator.this.fragmentManager;
                if (fragmentManager == null) {
                    Intrinsics.checkNotNullParameter(null, "$this$popBackStackImmediateASL");
                    throw null;
                }

                // Only a non-null manager gets here, so the else branch below is never taken.
                if (fragmentManager instanceof FragmentManager) {
                    boolean isStateSaved = false;
                    if (fragmentManager instanceof FragmentManager) {
                        try {
                            // An exception while asking is printed and treated as not saved, so
                            // the plain pop path below runs.
                            isStateSaved = fragmentManager.isStateSaved();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    // While state is saved, popBackStackImmediate() runs with mStateSaved and mStopped
                    // cleared, and both are restored to their prior values afterwards. An exception
                    // from the pop is swallowed and counts as a failed pop, so the restore still
                    // happens.
                    if (isStateSaved) {
                        boolean saved_mStateSaved = stateFlag(fragmentManager, "mStateSaved");
                        boolean saved_mStopped = stateFlag(fragmentManager, "mStopped");
                        setStateFlag(fragmentManager, "mStateSaved", false);
                        setStateFlag(fragmentManager, "mStopped", false);
                        boolean success;
                        try {
                            success = fragmentManager.popBackStackImmediate();
                        } catch (Exception e1) {
                            success = popSuccess;
                        }
                        popSuccess = success;
                        setStateFlag(fragmentManager, "mStopped", saved_mStopped);
                        setStateFlag(fragmentManager, "mStateSaved", saved_mStateSaved);
                    } else {
                        boolean success;
                        try {
                            success = fragmentManager.popBackStackImmediate();
                        } catch (Exception e1) {
                            success = popSuccess;
                        }
                        popSuccess = success;
                    }
                } else {
                    popSuccess = true;
                }

                boolean finalPopSuccess = popSuccess;

                // The awaiting caller of the popped fragment resumes with null; completeDeferred
                // only logs a null tag or a tag with no deferred.
                completeDeferred(tag, null);

                return finalPopSuccess;
            }
        };
    }

    /**
     * Throws IllegalStateException when the transaction may not join the back stack. On success it
     * names the back stack entry after the tag.
     */
    public static final void addToBackStack(FragmentNavigator navigator, FragmentTransaction transaction, String tag) {
        if (navigator == null) {
            throw null;
        }
        // The entry name equals the fragment tag, and popUpTo, popUntil and getTopFragment compare
        // entry names against it.
        transaction.addToBackStack(tag);
        Log.i(navigator.logTag, "add to stack " + tag);
    }

    /** Pops to the entry id like popBackStackImmediate, also while the manager's state is saved. */
    public static boolean popBackStackImmediateASL(FragmentManager fragmentManager, int id, int flags) {
        // Both flags are read first so the finally block can put back exactly the prior values.
        boolean saved_mStateSaved = stateFlag(fragmentManager, "mStateSaved");
        boolean saved_mStopped = stateFlag(fragmentManager, "mStopped");
        setStateFlag(fragmentManager, "mStateSaved", false);
        setStateFlag(fragmentManager, "mStopped", false);
        try {
            // The finally block restores the flags even when the pop throws, and the exception
            // still propagates. Callers pass flags 1, POP_BACK_STACK_INCLUSIVE, so the entry with
            // this id is popped as well.
            return fragmentManager.popBackStackImmediate(id, flags);
        } finally {
            setStateFlag(fragmentManager, "mStopped", saved_mStopped);
            setStateFlag(fragmentManager, "mStateSaved", saved_mStateSaved);
        }
    }

    static boolean stateFlag(FragmentManager fragmentManager, String name) {
        try {
            // getDeclaredField looks only at fields declared on FragmentManager itself; a missing
            // or inaccessible field is rethrown as IllegalStateException.
            java.lang.reflect.Field field = FragmentManager.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.getBoolean(fragmentManager);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void setStateFlag(FragmentManager fragmentManager, String name, boolean value) {
        try {
            // Same lookup as stateFlag, but the value is written straight into the manager's
            // private field.
            java.lang.reflect.Field field = FragmentManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setBoolean(fragmentManager, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Builds the instance tag from the class name and the id createPopDeferred stored: class
     * a.b.Home with id 3 gives a.b.Home_3, and a fragment with no arguments or no id key gives
     * a.b.Home_-1.
     */
    public final <T extends Fragment> String buildTag(T fragment) {
        StringBuilder sb = new StringBuilder();
        sb.append(getBaseTag(fragment.getClass()));
        sb.append('_');
        Bundle args = fragment.getArguments();
        sb.append(args != null ? args.getLong("KEY_GLOBAL_DIALOG_ID", -1L) : -1L);
        return sb.toString();
    }

    public final <T extends Fragment> String getBaseTag(Class<T> t) {
        // getName gives the binary name, so a nested class appears with a dollar sign, as in
        // a.b.Outer$Inner.
        String name = t.getName();
        Intrinsics.checkExpressionValueIsNotNull(name, "t.name");
        return name;
    }

    public final <T extends Fragment> void addTag(T fragment) {
        String baseTag = getBaseTag(fragment.getClass());

        // An existing list is reused, so the put below stores the same list back; for a new class
        // it stores a fresh one.
        List<String> tags = (List) getTagMap().get(baseTag);
        if (tags == null) {
            tags = new ArrayList();
        }
        Intrinsics.checkExpressionValueIsNotNull(tags, "tagMap[baseTag] ?: mutableListOf()");
        // There is no duplicate check, so adding the same fragment twice leaves two equal tags,
        // and removeTag later removes both.
        tags.add(buildTag(fragment));

        getTagMap().put(baseTag, tags);
    }

    /**
     * Drops every tag equal to the fragment's tag. Does nothing when the class has no list, and an
     * emptied list stays in the map.
     */
    public final <T extends Fragment> void removeTag(T fragment) {
        String baseTag = getBaseTag(fragment.getClass());

        List<String> tags = (List) getTagMap().get(baseTag);
        if (tags == null) {
            return;
        }
        Intrinsics.checkExpressionValueIsNotNull(tags, "tagMap[baseTag] ?: return");

        // Compares against fragment.getTag(), the tag the manager holds, which equals buildTag for
        // fragments shown through this class.
        CoroutineUtils.removeAllMatching(tags, new TagMatchPredicate(fragment));

        getTagMap().put(baseTag, tags);

        Log.i(logTag, "remove instance tag " + fragment.getTag());
    }

    /**
     * Finds the class whose key, followed by an underscore and a number, makes up the given tag,
     * and drops that tag from the class's list. For a.b.Home_5, key a.b.Home leaves 5, which
     * parses, so the tag is removed there; key a.b.Other leaves the whole string, which does not
     * parse, so that list stays as it is.
     */
    public final void removeTagsForName(final String name) {
        for (Map.Entry<String, List<String>> entry : getTagMap().entrySet()) {
            final String key = entry.getKey();
            List<String> value = entry.getValue();
            // toLongOrNull also accepts the -1 suffix of tags built without an id.
            if (StringsKt.toLongOrNull(StringsKt.removePrefix(name, key + "_")) != null) {
                Intrinsics.checkExpressionValueIsNotNull(value, "value");

                class TagRemovalPredicate extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object obj) {
                        String it = (String) obj;
                        if (it == null) {
                            Intrinsics.checkNotNullParameter(null, "it");
                            throw null;
                        }
                        return Intrinsics.areEqual(it, name);
                    }

                    TagRemovalPredicate(FragmentNavigator navigator) {
                        super(1);
                    }
                }

                CoroutineUtils.removeAllMatching(value, new TagRemovalPredicate(this));
                // The key already exists, so put only replaces its value and the map's size does
                // not change during the iteration.
                getTagMap().put(key, value);
            }
        }
    }

    public final <T> CompletableDeferred<T> createPopDeferred(Fragment fragment) {
        // This is the deferred the caller awaits; completeDeferred completes it later, when the
        // fragment is popped or dismissed.
        final CompletableDeferred globalDeferred = CoroutineUtils.createDeferred(null, 1);
        // Ids come from this navigator's counter and start at 0.
        final long dialogId = ((AtomicLong) dialogIdCounter.getValue()).getAndIncrement();
        Log.i(logTag, "createPopDeferred " + fragment.getClass().getSimpleName() + " id:" + dialogId);

        // Existing arguments are kept and extended, so the fragment's own keys survive; the id
        // must be stored before buildTag runs, or the tag would end in _-1.
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putLong("KEY_GLOBAL_DIALOG_ID", dialogId);
        fragment.setArguments(args);

        ((ArrayMap) deferredMap.getValue()).put(buildTag(fragment), globalDeferred);
        // The deferred is stored under buildTag's string, which is also the transaction tag and
        // back stack name, so a pop can find it by name.
        return globalDeferred;
    }

    public <T> void completeDeferred(String globalDialogId, T result) {
        // Null or empty tags are logged and ignored, such as the null tag the back handler passes
        // when no top fragment is found.
        if (globalDialogId == null || globalDialogId.length() == 0) {
            Log.e(logTag, "GLOBAL NAV ID EMPTY");
            return;
        }

        // Removing the entry first means this method completes each deferred at most once; a
        // second call with the same tag logs NOT FOUND.
        CompletableDeferred globalDeferred = (CompletableDeferred) ((ArrayMap) deferredMap.getValue()).remove(globalDialogId);
        if (globalDeferred == null) {
            Log.e(logTag, "GLOBAL NAV ID NOT FOUND : " + globalDialogId);
            return;
        }

        // A deferred that its awaiting caller has already cancelled is dropped without being
        // completed.
        if (globalDeferred.isCancelled() || globalDeferred.isCompleted()) {
            Log.i(logTag, "TRANSACTION CANCELED OR COMPLETED. GLOBAL NAV ID " + globalDialogId);
            return;
        }

        // When it is not active, only an error is logged and complete is not called.
        if (globalDeferred.isActive()) {
            globalDeferred.complete(result);
            Log.i(logTag, "complete deferred: " + globalDialogId);
        } else {
            String str = logTag;
            StringBuilder sb = new StringBuilder();
            sb.append("TYPE MISS MATCH, NEEDED: ");
            String simpleName = CompletableDeferred.class.getSimpleName();
            Intrinsics.checkExpressionValueIsNotNull(simpleName, "T::class.java.simpleName");
            sb.append(simpleName);
            sb.append(" ACTUAL: ");
            sb.append(result);
            Log.e(str, sb.toString());
        }
    }

    public <T> Deferred<T> addFragmentDeferred(final Fragment fragment, final boolean addToStack, final TransitionAnim anim) {
        // The deferred is created first because it writes the id into the fragment's arguments,
        // which buildTag inside the action needs.
        final CompletableDeferred deferred = createPopDeferred(fragment);

        class AddFragmentAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                FragmentTransaction receiver = (FragmentTransaction) obj;
                if (receiver == null) {
                    Intrinsics.checkNotNullParameter(null, "$receiver");
                    throw null;
                }

                // Same string as the deferred key, used as the transaction tag and, when stacked,
                // as the back stack name.
                final String tag = buildTag(fragment);

                // Recording the tag lets findFragment and hasFragment find this instance by class.
                addTag(fragment);

                if (addToStack) {
                    FragmentNavigator.addToBackStack(FragmentNavigator.this, receiver, tag);
                }
                // Without anim, the default slides the new fragment in from the right, and on pop
                // the reverse.
                TransitionAnim safeAnim = anim != null ? anim : new TransitionAnim(AnimRes.slide_in_right, AnimRes.slide_out_left,
                        AnimRes.slide_in_left, AnimRes.slide_out_right);
                receiver.setCustomAnimations(safeAnim.enterAnim, safeAnim.exitAnim, safeAnim.popEnterAnim, safeAnim.popExitAnim);

                int containerId = FragmentNavigator.this.containerId;
                // Checked inside the transaction body, so a 0 id throws out of performTransaction
                // before anything is committed.
                if (containerId == 0) {
                    throw new IllegalArgumentException("Must use non-zero containerViewId");
                }
                // replace removes the fragments currently in the container before adding this one;
                // when stacked, a pop reverses that.
                receiver.replace(containerId, fragment, tag);

                return Unit.INSTANCE;
            }

            AddFragmentAction() {
                super(1);
            }
        }

        // Mask 3 overrides the passed flags: autoCommit becomes false and allowStateLoss true, so
        // performTransaction calls commitAllowingStateLoss().
        performTransactionWithDefaults(this, fragmentManager, false, false, new AddFragmentAction(), 3, null);
        // The caller gets the deferred at once; it completes only when the fragment is later
        // popped.
        return deferred;
    }

    public final <T> Deferred<T> showDialogDeferred(final DialogFragment dialog, final boolean addToStack, final TransitionAnim anim) {
        if (dialog == null) {
            Intrinsics.checkNotNullParameter(null, "dialog");
            throw null;
        }

        // As in addFragmentDeferred, the deferred must exist before buildTag so the tag carries
        // the dialog's id.
        final CompletableDeferred deferred = createPopDeferred(dialog);

        class DialogTransactionAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                FragmentTransaction receiver = (FragmentTransaction) obj;
                if (receiver == null) {
                    Intrinsics.checkNotNullParameter(null, "$receiver");
                    throw null;
                }

                final String tag = buildTag(dialog);

                addTag(dialog);

                if (addToStack) {
                    FragmentNavigator.addToBackStack(FragmentNavigator.this, receiver, tag);
                }
                // Unlike addFragmentDeferred, there is no default animation when anim is null.
                if (anim != null) {
                    receiver.setCustomAnimations(anim.enterAnim, anim.exitAnim, anim.popEnterAnim, anim.popExitAnim);
                }

                // show uses this same tag, so dismissDialog can reach the deferred through
                // dialog.getTag().
                dialog.show(receiver, tag);

                return Unit.INSTANCE;
            }

            DialogTransactionAction() {
                super(1);
            }
        }

        // With false/false, performTransaction calls neither commit variant. The action commits
        // through DialogFragment.show.
        performTransaction(fragmentManager, false, false, new DialogTransactionAction());
        return deferred;
    }

    /**
     * Applies the action to a fresh transaction, commits it via commit() when autoCommit is true or
     * else via commitAllowingStateLoss() when allowStateLoss is true, then executes pending
     * transactions. A null manager throws NullPointerException.
     */
    public final void performTransaction(FragmentManager fragmentManager, boolean autoCommit, boolean allowStateLoss, Function1<? super FragmentTransaction, Unit> transaction) {
        FragmentManager fragmentManagerImpl = fragmentManager;
        if (fragmentManagerImpl == null) {
            throw null;
        }
        // A fresh transaction per call; the action fills it and the flags decide how it is
        // committed.
        FragmentTransaction transaction2 = fragmentManagerImpl.beginTransaction();
        Intrinsics.checkExpressionValueIsNotNull(transaction2, "beginTransaction()");
        transaction.invoke(transaction2);

        if (autoCommit) {
            transaction2.commit();
        } else if (allowStateLoss) {
            transaction2.commitAllowingStateLoss();
        }


        // This check always holds here, since a null manager has already thrown.
        if (fragmentManager instanceof FragmentManager) {
            // An exception while asking is printed and treated as not saved.
            boolean isStateSaved = false;
            if (fragmentManager instanceof FragmentManager) {
                try {
                    isStateSaved = fragmentManager.isStateSaved();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Same pattern as the back handler: mStateSaved and mStopped are cleared only for the duration of
            // invoke() and then restored.
            if (isStateSaved) {
                boolean saved_mStateSaved = stateFlag(fragmentManager, "mStateSaved");
                boolean saved_mStopped = stateFlag(fragmentManager, "mStopped");
                setStateFlag(fragmentManager, "mStateSaved", false);
                setStateFlag(fragmentManager, "mStopped", false);
                // executePendingTransactions applies the committed transaction synchronously, so
                // its changes are in place when performTransaction returns.
                fragmentManager.executePendingTransactions();
                setStateFlag(fragmentManager, "mStopped", saved_mStopped);
                setStateFlag(fragmentManager, "mStateSaved", saved_mStateSaved);
            } else {
                fragmentManager.executePendingTransactions();
            }
        }
    }

    public static void performTransactionWithDefaults(FragmentNavigator navigator, FragmentManager fragmentManager, boolean autoCommit,
            boolean allowStateLoss, Function1 transaction, int mask, Object marker) {
        // Mask bit 1 forces autoCommit to false and bit 2 forces allowStateLoss to true. Mask 3,
        // which every caller in this class passes, gives (false, true), so commitAllowingStateLoss
        // runs whatever flags were passed.
        navigator.performTransaction(fragmentManager, (mask & 1) != 0 ? false : autoCommit, (mask & 2) != 0 ? true : allowStateLoss, transaction);
    }

    /**
     * Clears the tag, completes the deferred with the result and closes the dialog.
     */
    @Override
    public <T> void dismissDialog(DialogFragment dialog, T result) {
        // The tag is dropped first so findFragment and hasFragment stop returning the dialog.
        removeTag(dialog);
        // dialog.getTag() is the tag show used and also the deferred key, so the awaiting caller
        // resumes with result.
        completeDeferred(dialog.getTag(), result);
        // A dialog that is not added is not dismissed; dismissAllowingStateLoss also works after
        // state has been saved.
        if (dialog.isAdded()) dialog.dismissAllowingStateLoss();
    }

    /**
     * The tag is removed before popping. If no back stack entry carries the fragment's tag, the
     * fragment is removed through a transaction and the result is still true. The deferred is
     * completed in both cases.
     */
    @Override
    public <T> boolean popUpTo(Fragment fragment, T result) {
        if (fragment == null) {
            Intrinsics.checkNotNullParameter(null, "fragment");
            throw null;
        }

        // Read before anything changes; it is both the back stack name searched for and the
        // deferred key.
        final String tag = fragment.getTag();

        Log.i(logTag, "try pop " + tag);

        removeTag(fragment);

        // Holds the entry found by the loop below and stays empty when no entry matches.
        AtomicReference atomic = new AtomicReference();

        FragmentManager fragmentManager = this.fragmentManager;
        if (!isBackStackEmpty(fragmentManager)) {
            // Walks from the newest entry down, so the most recent entry with this name is chosen.
            for (int i = fragmentManager.getBackStackEntryCount() - 1; i >= 0; i--) {
                FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(i);
                Intrinsics.checkExpressionValueIsNotNull(backStackEntry, "getBackStackEntryAt(i)");

                if (Boolean.valueOf(Intrinsics.areEqual(backStackEntry.getName(), tag))) {
                    atomic.set(backStackEntry);
                    break;
                }
            }
        }

        FragmentManager.BackStackEntry target = (FragmentManager.BackStackEntry) atomic.get();
        boolean popSuccess = true;
        if (target != null) {
            // Flag 1 pops the found entry together with every entry above it.
            popSuccess = popBackStackImmediateASL(this.fragmentManager, target.getId(), 1);
        } else {
            // With no matching entry, the fragment is hidden and removed directly, with state loss
            // allowed.
            performTransactionWithDefaults(this, fragmentManager, false, false, new RemoveFragmentAction(fragment), 3, null);
            Log.i(logTag, "pop stack " + tag + " failed, target not found");
        }

        // Runs on either branch, so the awaiting caller resumes with result whether or not an
        // entry was popped.
        completeDeferred(tag, result);

        Log.i(logTag, "pop " + tag + " result=" + popSuccess);

        return popSuccess;
    }

    /**
     * Every named entry, entry 0 included, has its tags and deferred cleared with a null result,
     * then popBackStackImmediateASL runs with entry 0's id.
     */
    public <T> Deferred<T> setRootFragment(final Fragment fragment) {
        FragmentManager fragmentManager = this.fragmentManager;

        if (!isBackStackEmpty(fragmentManager)) {
            int backStackEntryCount = fragmentManager.getBackStackEntryCount();
            for (int i = backStackEntryCount - 1; i >= 0; i--) {
                FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(i);
                Intrinsics.checkExpressionValueIsNotNull(backStackEntry, "getBackStackEntryAt(i)");
                String name = backStackEntry.getName();
                if (name == null) {
                    continue;
                }
                Intrinsics.checkExpressionValueIsNotNull(name, "entry.name ?: continue");

                removeTagsForName(name);
                completeDeferred(name, null);
            }
            FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(0);
            Intrinsics.checkExpressionValueIsNotNull(backStackEntry, "getBackStackEntryAt(0)");
            // Popping inclusively to the oldest entry empties the whole back stack.
            popBackStackImmediateASL(fragmentManager, backStackEntry.getId(), 1);
        }

        // With the stack cleared, the new root gets its own id, tag record and deferred like any
        // other fragment.
        final CompletableDeferred deferred = createPopDeferred(fragment);
        final String tag = buildTag(fragment);

        addTag(fragment);

        // Kept because the root is not put on the back stack, so getTopFragment cannot match it;
        // getFragment(true) finds it by this tag instead.
        currentTag = tag;

        final FragmentManager fragmentManager2 = this.fragmentManager;

        // ReplaceFragmentAction removes every fragment the manager holds and adds this one without
        // a back stack entry; mask 3 commits with state loss allowed.
        performTransactionWithDefaults(this, fragmentManager2, false, false,
                new ReplaceFragmentAction(fragmentManager2, this, fragment, tag), 3, null);
        return deferred;
    }

    @Override
    public boolean popBackStack() {
        // Pops the top fragment with a null result; returns false when no fragment matches the top
        // back stack entry.
        return popTopFragment(null);
    }

    @Override
    public void replaceRoot(Fragment fragment) {
        // The returned deferred is discarded, so callers of replaceRoot cannot wait on it.
        setRootFragment(fragment);
    }

    @Override
    public void addFragment(Fragment fragment, TransitionAnim anim) {
        if (fragment == null) {
            Intrinsics.checkNotNullParameter(null, "fragment");
            throw null;
        }
        // Always stacked, so the fragment can later be popped by name.
        addFragmentDeferred(fragment, true, anim);
    }

    @Override
    public <T> boolean popTopFragment(T result) {
        Fragment topFragment = getTopFragment();
        // Delegates to popUpTo, which completes the top fragment's deferred with result.
        return topFragment != null ? popUpTo(topFragment, result) : false;
    }

    @Override
    public Fragment fragmentByTag(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    @Override
    public <T> Object awaitAddFragment(Fragment fragment, TransitionAnim anim, Continuation<? super T> continuation) {
        if (fragment != null) {
            // Suspends until a pop completes the fragment's deferred.
            return this.<T>addFragmentDeferred(fragment, true, anim).await(continuation);
        }
        Intrinsics.checkNotNullParameter(null, "fragment");
        throw null;
    }

    /**
     * Scans from the newest fragment and returns the first one that is visible and whose tag equals
     * the name of the top back stack entry, or null when none does.
     */
    @Override
    public Fragment getTopFragment() {
        Fragment fragment;
        List<Fragment> fragments = fragmentManager.getFragments();
        Intrinsics.checkExpressionValueIsNotNull(fragments, "fragmentManager.fragments");
        // Iterates from the end of the manager's list, so the most recently added fragment is
        // checked first.
        ListIterator<Fragment> iterator = fragments.listIterator(fragments.size());
        while (true) {
            if (iterator.hasPrevious()) {
                fragment = iterator.previous();
                Fragment fragment2 = (Fragment) fragment;
                Intrinsics.checkExpressionValueIsNotNull(fragment2, "it");
                // Fragments with that fixed tag are skipped, and so are fragments that are not
                // visible.
                if (!Intrinsics.areEqual(fragment2.getTag(), "com.bumptech.glide.manager") && fragment2.isVisible()) {
                    FragmentManager fragmentManager = this.fragmentManager;
                    // With an empty back stack the entry is null, so only a visible fragment whose
                    // tag is also null can match.
                    FragmentManager.BackStackEntry backStackEntry = isBackStackEmpty(fragmentManager) ? null : fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1);
                    // the top fragment must be the one on top of the back stack
                    if (Intrinsics.areEqual(backStackEntry != null ? backStackEntry.getName() : null, fragment2.getTag())) {
                        break;
                    }
                }
            } else {
                fragment = null;
                break;
            }
        }
        Fragment fragment3 = (Fragment) fragment;
        return fragment3;
    }

    @Override
    public <T extends Fragment> T findFragment(Class<T> t) {
        // Reads the tags addTag recorded for the class and asks the manager for each, newest
        // first; the first one the manager still knows wins. With tags [X_1, X_4], where only X_1
        // still exists, X_4 yields null and X_1 is returned.
        String name = t.getName();
        Intrinsics.checkExpressionValueIsNotNull(name, "t.name");
        List<String> tags = (List) getTagMap().get(name);
        if (tags == null) {
            tags = CollectionsKt.emptyList();
        }
        if (tags.isEmpty()) {
            return null;
        }
        ListIterator<String> iterator = tags.listIterator(tags.size());
        Fragment fragment = null;
        while (iterator.hasPrevious()) {
            String tag = iterator.previous();
            fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                break;
            }
        }
        return fragment instanceof Fragment ? (T) fragment : null;
    }

    @Override
    public <T extends Fragment> boolean hasFragment(Class<T> t) {
        String name = t.getName();
        Intrinsics.checkExpressionValueIsNotNull(name, "t.name");
        List<String> tags = (List) getTagMap().get(name);
        if (tags == null) {
            tags = CollectionsKt.emptyList();
        }
        if (tags.isEmpty()) {
            return false;
        }
        // Returns true as soon as one recorded tag still resolves in the manager; stale tags only
        // fail their lookup.
        for (String tag : tags) {
            if (fragmentByTag(tag) != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Fragment getFragment(boolean forceExisting) {
        // forceExisting matters only when the back stack is empty; then the root recorded by
        // setRootFragment is looked up by currentTag.
        if (!forceExisting) {
            return getTopFragment();
        }
        if (!isBackStackEmpty(fragmentManager)) {
            return getTopFragment();
        }
        return fragmentByTag(currentTag);
    }

    @Override
    public Fragment getCurrentFragment() {
        return getTopFragment();
    }

    @Override
    public boolean popFragment(Fragment fragment) {
        if (fragment != null) {
            return popUpTo(fragment, null);
        }
        Intrinsics.checkNotNullParameter(null, "fragment");
        throw null;
    }

    @Override
    public <T extends Fragment> boolean popUntil(Class<T> t, boolean inclusive) {
        FragmentManager.BackStackEntry backStackEntry;
        // With inclusive true, the scan runs newest to oldest and stops at the first entry whose
        // fragment is an instance of t. With false, it runs oldest to newest, takes the first such
        // entry and collects every later name. Either way, the chosen entry and all entries above
        // it are popped. For entries A0, B1, A2, C3 from bottom to top and t as A's class, true
        // collects C3 and A2 and pops both, while false collects all four and empties the stack.
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        ArrayList visitedTags = new ArrayList();
        FragmentManager.BackStackEntry destinationStackEntry = null;

        if (inclusive) {
            for (int i = backStackEntryCount - 1; i >= 0; i--) {
                backStackEntry = fragmentManager.getBackStackEntryAt(i);
                Intrinsics.checkExpressionValueIsNotNull(backStackEntry, "fragmentManager.getBackStackEntryAt(i)");
                if (t.isInstance(fragmentByTag(backStackEntry.getName()))) {
                    destinationStackEntry = backStackEntry;
                }
                String name = backStackEntry.getName();
                if (name == null) {
                    continue;
                }
                Intrinsics.checkExpressionValueIsNotNull(name, "entry.name ?: continue");

                visitedTags.add(name);

                if (destinationStackEntry != null) {
                    break;
                }
            }
        } else {
            for (int i = 0; i < backStackEntryCount; i++) {
                backStackEntry = fragmentManager.getBackStackEntryAt(i);
                Intrinsics.checkExpressionValueIsNotNull(backStackEntry, "fragmentManager.getBackStackEntryAt(i)");
                if (t.isInstance(fragmentByTag(backStackEntry.getName())) && destinationStackEntry == null) {
                    destinationStackEntry = backStackEntry;
                }
                if (destinationStackEntry != null) {
                    String name = backStackEntry.getName();
                    if (name == null) {
                        continue;
                    }
                    Intrinsics.checkExpressionValueIsNotNull(name, "entry.name ?: continue");

                    visitedTags.add(name);
                }
            }
        }

        // Before the pop, each collected name has its tag records dropped and its deferred
        // completed with null.
        if (destinationStackEntry != null) {
            Iterator it = visitedTags.iterator();
            while (it.hasNext()) {
                String name = (String) it.next();

                removeTagsForName(name);
                completeDeferred(name, null);

                Log.i(logTag, "popUntil: pop " + name);
            }
            // Flag 1 pops the destination entry itself as well.
            return popBackStackImmediateASL(fragmentManager, destinationStackEntry.getId(), 1);
        }

        Log.e(logTag, "popUntil failed, fragment not found");
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // The current fragment gets the first chance if it implements BackPressHandler; its answer
        // is final, and the navigator then does no pop of its own.
        Fragment topFragment = (Fragment) CoroutineUtils.findCurrentFragment(this, false, 1, null);
        if (!(topFragment instanceof BackPressHandler)) {
            topFragment = null;
        }
        BackPressHandler topHandler = (BackPressHandler) topFragment;
        return topHandler != null ? topHandler.onBackPressed() : this.backPressHandler.onBackPressed();
    }

    @Override
    public void showDialog(DialogFragment dialog, boolean addToStack, TransitionAnim anim) {
        if (dialog == null) {
            Intrinsics.checkNotNullParameter(null, "dialog");
            throw null;
        }

        // The deferred is discarded; awaitDialog is the variant that waits for the dialog's
        // result.
        showDialogDeferred(dialog, addToStack, anim);
    }

    @Override
    public <T> Object awaitDialog(final DialogFragment dialog, boolean addToStack, TransitionAnim anim, Continuation<? super T> continuation) {
        // Suspends until dismissDialog or a pop completes the dialog's deferred; a null dialog
        // throws inside showDialogDeferred.
        return this.<T>showDialogDeferred(dialog, addToStack, anim).await(continuation);
    }

    @Override
    public <T extends Fragment> String getTag(T fragment) {
        // Matches the tag the fragment got when shown, as long as its arguments still carry the
        // same id.
        return buildTag(fragment);
    }

    public final ArrayMap<String, List<String>> getTagMap() {
        // Casts the Lazy's value; every read and write of the tag map in this class goes through
        // here.
        return (ArrayMap) tagMap.getValue();
    }

    public final boolean isBackStackEmpty(FragmentManager fragmentManager) {
        return fragmentManager.getBackStackEntryCount() == 0;
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }
    }
}
