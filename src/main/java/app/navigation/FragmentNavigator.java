package app.navigation;

import a0.a.l0_2;
import a0.a.r;

import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.resources.AnimRes;
import app.ui.links.CoroutineUtils;
import e0.b.k.q;
import e0.m.a.f0_2;
import e0.m.a.s;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Drives one fragment manager and container. tagMap lists the tags issued per fragment class name,
 * and deferredMap holds one pending deferred per tag, completed when that tag is popped or
 * dismissed.
 */
public class FragmentNavigator implements NavigationHost, BackPressHandler {

    public static final Companion companion = new Companion(null);
    /**
     * Shared by every navigator, so each logTag suffix is distinct: the first navigator logs as
     * NAVIGATOR0 and the next as NAVIGATOR1.
     */
    public static final k0.e navigatorIdCounter = CoroutineUtils.lazy(NavigatorIdCounterFactory.INSTANCE);
    public final e0.m.a.j fragmentManager;
    public final int containerId;
    public final String logTag;
    public String currentTag;
    public final k0.e tagMap;
    public final k0.e dialogIdCounter;
    public final k0.e deferredMap;
    public final BackPressHandler backPressHandler;

    public FragmentNavigator(e0.m.a.j fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        StringBuilder sb = new StringBuilder();
        sb.append("NAVIGATOR");
        sb.append(((AtomicLong) navigatorIdCounter.getValue()).getAndIncrement());
        this.logTag = sb.toString();
        // Per-instance counter, so dialog ids restart at 0 for each navigator and tags are unique
        // only within one navigator.
        this.dialogIdCounter = CoroutineUtils.lazy(DialogIdCounterFactory.INSTANCE);
        this.tagMap = CoroutineUtils.lazy(TagMapFactory.INSTANCE);
        this.deferredMap = CoroutineUtils.lazy(DeferredMapFactory.INSTANCE);
        // Fallback used when the top fragment does not implement BackPressHandler.
        this.backPressHandler = new BackPressHandler() {
            @Override
            public boolean onBackPressed() {
                // Returning false reports the press as not handled.
                if (isBackStackEmpty(fragmentManager)) {
                    Log.i(logTag, "onBackPressed: but back stack is empty");
                    return false;
                }
                Log.i(logTag, "onBackPressed: pop back stack immediate");
                boolean popSuccess = false;
                Fragment fragment = getTopFragment();
                // Read before popping, because afterwards the top fragment is a different one and
                // its deferred would be completed instead.
                String tag = fragment != null ? fragment.C : null;

                e0.m.a.j fragmentManager = FragmentNavigator.this.fragmentManager;
                if (fragmentManager == null) {
                    k0.t.c.i_2.f("$this$popBackStackImmediateASL");
                    throw null;
                }

                // A manager that is not a k is never popped, yet it is reported as popped and its
                // deferred is still completed.
                if (fragmentManager instanceof e0.m.a.k) {
                    boolean isStateSaved = false;
                    if (fragmentManager instanceof e0.m.a.k) {
                        try {
                            isStateSaved = ((e0.m.a.k) fragmentManager).j();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    // While state is saved, k() runs with z and A cleared, and both are restored
                    // to their prior values afterwards. An exception from k() is swallowed and
                    // counts as a failed pop, so the restore still happens.
                    if (isStateSaved) {
                        boolean saved_mStateSaved = ((e0.m.a.k) fragmentManager).z;
                        boolean saved_mStopped = ((e0.m.a.k) fragmentManager).A;
                        ((e0.m.a.k) fragmentManager).z = false;
                        ((e0.m.a.k) fragmentManager).A = false;
                        boolean success;
                        try {
                            success = fragmentManager.k();
                        } catch (Exception e1) {
                            success = popSuccess;
                        }
                        popSuccess = success;
                        ((e0.m.a.k) fragmentManager).A = saved_mStopped;
                        ((e0.m.a.k) fragmentManager).z = saved_mStateSaved;
                    } else {
                        boolean success;
                        try {
                            success = fragmentManager.k();
                        } catch (Exception e1) {
                            success = popSuccess;
                        }
                        popSuccess = success;
                    }
                } else {
                    popSuccess = true;
                }

                boolean finalPopSuccess = popSuccess;

                // Completes with null whether or not the pop succeeded. A missing or empty tag
                // only logs.
                completeDeferred(tag, null);

                return finalPopSuccess;
            }
        };
    }

    /**
     * Throws IllegalStateException when transaction.i is false. On success it sets h, stores the
     * tag in j and zeroes f.
     */
    public static final void addToBackStack(FragmentNavigator navigator, s transaction, String tag) {
        if (navigator == null) {
            throw null;
        }
        if (!transaction.i) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        transaction.h = true;
        transaction.j = tag;
        transaction.f = 0;
        Log.i(navigator.logTag, "add to stack " + tag);
    }

    /**
     * Class name, then '_', then the dialog id from the arguments, or -1 without one. For example,
     * class app.Home with id 3 gives app.Home_3, and gives app.Home_-1 before createPopDeferred
     * has run.
     */
    public final <T extends Fragment> String buildTag(T fragment) {
        StringBuilder sb = new StringBuilder();
        sb.append(getBaseTag(fragment.getClass()));
        sb.append('_');
        Bundle args = fragment.k_2;
        sb.append(args != null ? args.getLong("KEY_GLOBAL_DIALOG_ID", -1L) : -1L);
        return sb.toString();
    }

    public final <T extends Fragment> String getBaseTag(Class<T> t) {
        String name = t.getName();
        k0.t.c.i_2.b(name, "t.name");
        return name;
    }

    /**
     * Appends without checking for duplicates and creates the list on first use.
     */
    public final <T extends Fragment> void addTag(T fragment) {
        String baseTag = getBaseTag(fragment.getClass());

        List<String> tags = (List) getTagMap().get(baseTag);
        if (tags == null) {
            tags = new ArrayList();
        }
        k0.t.c.i_2.b(tags, "tagMap[baseTag] ?: mutableListOf()");
        tags.add(buildTag(fragment));

        getTagMap().put(baseTag, tags);
    }

    /**
     * Drops every tag equal to the fragment's C. Does nothing when the class has no list, and an
     * emptied list stays in the map.
     */
    public final <T extends Fragment> void removeTag(T fragment) {
        String baseTag = getBaseTag(fragment.getClass());

        List<String> tags = (List) getTagMap().get(baseTag);
        if (tags == null) {
            return;
        }
        k0.t.c.i_2.b(tags, "tagMap[baseTag] ?: return");

        CoroutineUtils.removeAllMatching(tags, new TagMatchPredicate(fragment));

        getTagMap().put(baseTag, tags);

        Log.i(logTag, "remove instance tag " + fragment.C);
    }

    /**
     * Removes name from each list whose key passes the check below. Lists are kept even when they
     * end up empty.
     */
    public final void removeTagsForName(final String name) {
        for (Map.Entry<String, List<String>> entry : getTagMap().entrySet()) {
            final String key = entry.getKey();
            List<String> value = entry.getValue();
            if (k0.z.f.H(k0.z.f.u(name, key + "_")) != null) {
                k0.t.c.i_2.b(value, "value");

                class TagRemovalPredicate extends k0.t.c.j implements k0.t.b.l {
                    @Override
                    public Object T(Object obj) {
                        String it = (String) obj;
                        if (it == null) {
                            k0.t.c.i_2.f("it");
                            throw null;
                        }
                        return k0.t.c.i_2.a(it, name);
                    }

                    TagRemovalPredicate(FragmentNavigator navigator) {
                        super(1);
                    }
                }

                CoroutineUtils.removeAllMatching(value, new TagRemovalPredicate(this));
                getTagMap().put(key, value);
            }
        }
    }

    /**
     * Takes the next dialog id, writes it into the fragment's existing or new arguments, and
     * registers the deferred under the resulting tag. Calling it twice on one fragment leaves the
     * first deferred registered under the old tag.
     */
    public final <T> r<T> createPopDeferred(Fragment fragment) {
        final r globalDeferred = CoroutineUtils.createDeferred(null, 1);
        final long dialogId = ((AtomicLong) dialogIdCounter.getValue()).getAndIncrement();
        Log.i(logTag, "createPopDeferred " + fragment.getClass().getSimpleName() + " id:" + dialogId);

        Bundle args = fragment.k_2;
        if (args == null) {
            args = new Bundle();
        }
        args.putLong("KEY_GLOBAL_DIALOG_ID", dialogId);
        fragment.C0(args);

        ((ArrayMap) deferredMap.getValue()).put(buildTag(fragment), globalDeferred);
        return globalDeferred;
    }

    /**
     * Completes a deferred at most once. The entry is removed before any check, so a later call
     * with the same id only logs not found.
     */
    public <T> void completeDeferred(String globalDialogId, T result) {
        if (globalDialogId == null || globalDialogId.length() == 0) {
            Log.e(logTag, "GLOBAL NAV ID EMPTY");
            return;
        }

        r globalDeferred = (r) ((ArrayMap) deferredMap.getValue()).remove(globalDialogId);
        if (globalDeferred == null) {
            Log.e(logTag, "GLOBAL NAV ID NOT FOUND : " + globalDialogId);
            return;
        }

        if (globalDeferred.isCancelled() || globalDeferred.j0()) {
            Log.i(logTag, "TRANSACTION CANCELED OR COMPLETED. GLOBAL NAV ID " + globalDialogId);
            return;
        }

        // When a() is false, only an error is logged and P is not called.
        if (globalDeferred.a()) {
            globalDeferred.P(result);
            Log.i(logTag, "complete deferred: " + globalDialogId);
        } else {
            String str = logTag;
            StringBuilder sb = new StringBuilder();
            sb.append("TYPE MISS MATCH, NEEDED: ");
            String simpleName = r.class.getSimpleName();
            k0.t.c.i_2.b(simpleName, "T::class.java.simpleName");
            sb.append(simpleName);
            sb.append(" ACTUAL: ");
            sb.append(result);
            Log.e(str, sb.toString());
        }
    }

    /**
     * The deferred is created before the transaction so that buildTag inside the action sees the
     * new id. Without an anim, slide-right defaults are used. A containerId of 0 throws
     * IllegalArgumentException when the action runs.
     */
    public <T> l0_2<T> addFragmentDeferred(final Fragment fragment, final boolean addToStack, final TransitionAnim anim) {
        final r deferred = createPopDeferred(fragment);

        class AddFragmentAction extends k0.t.c.j implements k0.t.b.l {
            @Override
            public Object T(Object obj) {
                s receiver = (s) obj;
                if (receiver == null) {
                    k0.t.c.i_2.f("$receiver");
                    throw null;
                }

                final String tag = buildTag(fragment);

                addTag(fragment);

                if (addToStack) {
                    FragmentNavigator.addToBackStack(FragmentNavigator.this, receiver, tag);
                }
                TransitionAnim safeAnim = anim != null ? anim : new TransitionAnim(AnimRes.slide_in_right, AnimRes.slide_out_left,
                        AnimRes.slide_in_left, AnimRes.slide_out_right);
                receiver.b_4 = safeAnim.enterAnim;
                receiver.c = safeAnim.exitAnim;
                receiver.d = safeAnim.popEnterAnim;
                receiver.e = safeAnim.popExitAnim;

                int containerId = FragmentNavigator.this.containerId;
                if (containerId == 0) {
                    throw new IllegalArgumentException("Must use non-zero containerViewId");
                }
                receiver.g(containerId, fragment, tag, 2);

                return k0.n.a;
            }

            AddFragmentAction() {
                super(1);
            }
        }

        // Mask 3 overrides the passed flags: autoCommit becomes false and allowStateLoss true, so
        // performTransaction calls e().
        performTransactionWithDefaults(this, fragmentManager, false, false, new AddFragmentAction(), 3, null);
        return deferred;
    }

    /**
     * Unlike addFragmentDeferred, there is no default animation, and the anim fields are set only
     * when anim is non-null.
     */
    public final <T> l0_2<T> showDialogDeferred(final e0.m.a.c dialog, final boolean addToStack, final TransitionAnim anim) {
        if (dialog == null) {
            k0.t.c.i_2.f("dialog");
            throw null;
        }

        final r deferred = createPopDeferred(dialog);

        class DialogTransactionAction extends k0.t.c.j implements k0.t.b.l {
            @Override
            public Object T(Object obj) {
                s receiver = (s) obj;
                if (receiver == null) {
                    k0.t.c.i_2.f("$receiver");
                    throw null;
                }

                final String tag = buildTag(dialog);

                addTag(dialog);

                if (addToStack) {
                    FragmentNavigator.addToBackStack(FragmentNavigator.this, receiver, tag);
                }
                if (anim != null) {
                    receiver.b_4 = anim.enterAnim;
                    receiver.c = anim.exitAnim;
                    receiver.d = anim.popEnterAnim;
                    receiver.e = anim.popExitAnim;
                }

                dialog.j0 = false;
                dialog.k0_3 = true;
                receiver.g(0, dialog, tag, 1);
                dialog.i0 = false;
                dialog.g0_3 = receiver.d();

                return k0.n.a;
            }

            DialogTransactionAction() {
                super(1);
            }
        }

        // With false/false, performTransaction calls neither d() nor e(). The action itself calls
        // d() and stores its result in g0_3.
        performTransaction(fragmentManager, false, false, new DialogTransactionAction());
        return deferred;
    }

    /**
     * Applies the action to a fresh transaction, commits it via d() when autoCommit is true or
     * else via e() when allowStateLoss is true, then runs f0_2. A null manager throws
     * NullPointerException.
     */
    public final void performTransaction(e0.m.a.j fragmentManager, boolean autoCommit, boolean allowStateLoss, k0.t.b.l<? super s, k0.n> transaction) {
        e0.m.a.k fragmentManagerImpl = (e0.m.a.k) fragmentManager;
        if (fragmentManagerImpl == null) {
            throw null;
        }
        s transaction2 = new e0.m.a.a(fragmentManagerImpl);
        k0.t.c.i_2.b(transaction2, "beginTransaction()");
        transaction.T(transaction2);

        if (autoCommit) {
            transaction2.d();
        } else if (allowStateLoss) {
            transaction2.e();
        }

        f0_2 action = new f0_2(fragmentManager);
        // This check always holds here, since the cast above throws for any other non-null type.
        if (fragmentManager instanceof e0.m.a.k) {
            boolean isStateSaved = false;
            if (fragmentManager instanceof e0.m.a.k) {
                try {
                    isStateSaved = ((e0.m.a.k) fragmentManager).j();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Same pattern as the back handler: z and A are cleared only for the duration of
            // invoke() and then restored.
            if (isStateSaved) {
                boolean saved_mStateSaved = ((e0.m.a.k) fragmentManager).z;
                boolean saved_mStopped = ((e0.m.a.k) fragmentManager).A;
                ((e0.m.a.k) fragmentManager).z = false;
                ((e0.m.a.k) fragmentManager).A = false;
                action.invoke();
                ((e0.m.a.k) fragmentManager).A = saved_mStopped;
                ((e0.m.a.k) fragmentManager).z = saved_mStateSaved;
            } else {
                action.invoke();
            }
        }
    }

    /**
     * Bit 1 forces autoCommit to false and bit 2 forces allowStateLoss to true. For example, mask
     * 3 with false/false yields false/true. marker is ignored.
     */
    public static void performTransactionWithDefaults(FragmentNavigator navigator, e0.m.a.j fragmentManager, boolean autoCommit,
            boolean allowStateLoss, k0.t.b.l transaction, int mask, Object marker) {
        navigator.performTransaction(fragmentManager, (mask & 1) != 0 ? false : autoCommit, (mask & 2) != 0 ? true : allowStateLoss, transaction);
    }

    /**
     * Bookkeeping only: clears the tag and completes the deferred with the result. No transaction
     * is issued here.
     */
    @Override
    public <T> void dismissDialog(e0.m.a.c dialog, T result) {
        removeTag(dialog);
        completeDeferred(dialog.C, result);
    }

    /**
     * The tag is removed before popping. If no back stack entry carries the fragment's C, the
     * fragment is removed through a transaction and the result is still true. The deferred is
     * completed in both cases.
     */
    @Override
    public <T> boolean popUpTo(Fragment fragment, T result) {
        if (fragment == null) {
            k0.t.c.i_2.f("fragment");
            throw null;
        }

        final String tag = fragment.C;

        Log.i(logTag, "try pop " + tag);

        removeTag(fragment);

        AtomicReference atomic = new AtomicReference();

        e0.m.a.j fragmentManager = this.fragmentManager;
        if (!isBackStackEmpty(fragmentManager)) {
            // Searches from the top, so the newest entry with that name wins.
            for (int i = fragmentManager.f() - 1; i >= 0; i--) {
                e0.m.a.j.a backStackEntry = fragmentManager.e(i);
                k0.t.c.i_2.b(backStackEntry, "getBackStackEntryAt(i)");

                if (Boolean.valueOf(k0.t.c.i_2.a(backStackEntry.a(), tag))) {
                    atomic.set(backStackEntry);
                    break;
                }
            }
        }

        e0.m.a.j.a target = (e0.m.a.j.a) atomic.get();
        boolean popSuccess = true;
        if (target != null) {
            popSuccess = q.l0(this.fragmentManager, target.getId(), 1);
        } else {
            performTransactionWithDefaults(this, fragmentManager, false, false, new RemoveFragmentAction(fragment), 3, null);
            Log.i(logTag, "pop stack " + tag + " failed, target not found");
        }

        completeDeferred(tag, result);

        Log.i(logTag, "pop " + tag + " result=" + popSuccess);

        return popSuccess;
    }

    /**
     * Every named entry above index 0 has its tags and deferred cleared with a null result, then
     * q.l0 runs with entry 0's id. Entry 0's own name is not cleared here.
     */
    public <T> l0_2<T> setRootFragment(final Fragment fragment) {
        e0.m.a.j fragmentManager = this.fragmentManager;

        if (!isBackStackEmpty(fragmentManager)) {
            int backStackEntryCount = fragmentManager.f();
            for (int i = backStackEntryCount - 1; i >= 1; i--) {
                e0.m.a.j.a backStackEntry = fragmentManager.e(i);
                k0.t.c.i_2.b(backStackEntry, "getBackStackEntryAt(i)");
                String name = backStackEntry.a();
                if (name == null) {
                    continue;
                }
                k0.t.c.i_2.b(name, "entry.name ?: continue");

                removeTagsForName(name);
                completeDeferred(name, null);
            }
            e0.m.a.j.a backStackEntry = fragmentManager.e(0);
            k0.t.c.i_2.b(backStackEntry, "getBackStackEntryAt(0)");
            q.l0(fragmentManager, backStackEntry.getId(), 1);
        }

        final r deferred = createPopDeferred(fragment);
        // Built after createPopDeferred so that the tag carries the new id and matches the
        // deferredMap key.
        final String tag = buildTag(fragment);

        addTag(fragment);

        // getFragment falls back to this tag when the back stack is empty.
        currentTag = tag;

        final e0.m.a.j fragmentManager2 = this.fragmentManager;

        performTransactionWithDefaults(this, fragmentManager2, false, false,
                new ReplaceFragmentAction(fragmentManager2, this, fragment, tag), 3, null);
        return deferred;
    }

    @Override
    public boolean popBackStack() {
        return popTopFragment(null);
    }

    @Override
    public void replaceRoot(Fragment fragment) {
        setRootFragment(fragment);
    }

    @Override
    public void addFragment(Fragment fragment, TransitionAnim anim) {
        if (fragment == null) {
            k0.t.c.i_2.f("fragment");
            throw null;
        }
        addFragmentDeferred(fragment, true, anim);
    }

    @Override
    public <T> boolean popTopFragment(T result) {
        Fragment topFragment = getTopFragment();
        // Returns false without completing anything when there is no top fragment.
        return topFragment != null ? popUpTo(topFragment, result) : false;
    }

    @Override
    public Fragment fragmentByTag(String tag) {
        return fragmentManager.d(tag);
    }

    @Override
    public <T> Object awaitAddFragment(Fragment fragment, TransitionAnim anim, k0.q.d_2<? super T> continuation) {
        if (fragment != null) {
            return this.<T>addFragmentDeferred(fragment, true, anim).l0(continuation);
        }
        k0.t.c.i_2.f("fragment");
        throw null;
    }

    /**
     * Scans from the newest fragment and returns the first one that passes Y() and whose C equals
     * the name of the top back stack entry, or null when none does.
     */
    @Override
    public Fragment getTopFragment() {
        Fragment fragment;
        List<Fragment> fragments = fragmentManager.i();
        k0.t.c.i_2.b(fragments, "fragmentManager.fragments");
        ListIterator<Fragment> iterator = fragments.listIterator(fragments.size());
        while (true) {
            if (iterator.hasPrevious()) {
                fragment = iterator.previous();
                Fragment fragment2 = (Fragment) fragment;
                k0.t.c.i_2.b(fragment2, "it");
                // Fragments tagged com.bumptech.glide.manager belong to Glide and are never
                // navigation targets.
                if (!k0.t.c.i_2.a(fragment2.C, "com.bumptech.glide.manager") && fragment2.Y()) {
                    e0.m.a.j fragmentManager = this.fragmentManager;
                    e0.m.a.j.a backStackEntry = isBackStackEmpty(fragmentManager) ? null : fragmentManager.e(fragmentManager.f() - 1);
                    // the top fragment must be the one on top of the back stack
                    if (k0.t.c.i_2.a(backStackEntry != null ? backStackEntry.a() : null, fragment2.C)) {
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

    /**
     * Looks up by exact class name, so subclasses are not found. Tags are tried newest first, and
     * the result is null when no tag is still present in the manager.
     */
    @Override
    public <T extends Fragment> T findFragment(Class<T> t) {
        String name = t.getName();
        k0.t.c.i_2.b(name, "t.name");
        List<String> tags = (List) getTagMap().get(name);
        if (tags == null) {
            tags = (List) k0.o.i_2.f;
        }
        if (tags.isEmpty()) {
            return null;
        }
        ListIterator<String> iterator = tags.listIterator(tags.size());
        Fragment fragment = null;
        while (iterator.hasPrevious()) {
            String tag = iterator.previous();
            fragment = fragmentManager.d(tag);
            if (fragment != null) {
                break;
            }
        }
        // The instanceof test only excludes null, and the cast to T is unchecked.
        return fragment instanceof Fragment ? (T) fragment : null;
    }

    @Override
    public <T extends Fragment> boolean hasFragment(Class<T> t) {
        String name = t.getName();
        k0.t.c.i_2.b(name, "t.name");
        List<String> tags = (List) getTagMap().get(name);
        if (tags == null) {
            tags = (List) k0.o.i_2.f;
        }
        if (tags.isEmpty()) {
            return false;
        }
        for (String tag : tags) {
            if (fragmentByTag(tag) != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Fragment getFragment(boolean forceExisting) {
        // With forceExisting set and an empty back stack, this uses currentTag from the last
        // setRootFragment, which is null before any root is set.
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
        k0.t.c.i_2.f("fragment");
        throw null;
    }

    /**
     * With inclusive set, walks from the top and stops at the first entry whose fragment is a T.
     * Otherwise, finds the bottom-most T entry and collects it and every entry above it. For a
     * stack A,B,C (bottom to top) with T matching B, both modes collect C and B. Entries with null
     * names can be the destination but are never collected.
     */
    @Override
    public <T extends Fragment> boolean popUntil(Class<T> t, boolean inclusive) {
        e0.m.a.j.a backStackEntry;
        int backStackEntryCount = fragmentManager.f();
        ArrayList visitedTags = new ArrayList();
        e0.m.a.j.a destinationStackEntry = null;

        if (inclusive) {
            for (int i = backStackEntryCount - 1; i >= 0; i--) {
                backStackEntry = fragmentManager.e(i);
                k0.t.c.i_2.b(backStackEntry, "fragmentManager.getBackStackEntryAt(i)");
                if (t.isInstance(fragmentByTag(backStackEntry.a()))) {
                    destinationStackEntry = backStackEntry;
                }
                String name = backStackEntry.a();
                if (name == null) {
                    continue;
                }
                k0.t.c.i_2.b(name, "entry.name ?: continue");

                visitedTags.add(name);

                if (destinationStackEntry != null) {
                    break;
                }
            }
        } else {
            for (int i = 0; i < backStackEntryCount; i++) {
                backStackEntry = fragmentManager.e(i);
                k0.t.c.i_2.b(backStackEntry, "fragmentManager.getBackStackEntryAt(i)");
                if (t.isInstance(fragmentByTag(backStackEntry.a())) && destinationStackEntry == null) {
                    destinationStackEntry = backStackEntry;
                }
                if (destinationStackEntry != null) {
                    String name = backStackEntry.a();
                    if (name == null) {
                        continue;
                    }
                    k0.t.c.i_2.b(name, "entry.name ?: continue");

                    visitedTags.add(name);
                }
            }
        }

        // Collected names are cleared and their deferreds completed with null before the back
        // stack itself is popped.
        if (destinationStackEntry != null) {
            Iterator it = visitedTags.iterator();
            while (it.hasNext()) {
                String name = (String) it.next();

                removeTagsForName(name);
                completeDeferred(name, null);

                Log.i(logTag, "popUntil: pop " + name);
            }
            return q.l0(fragmentManager, destinationStackEntry.getId(), 1);
        }

        // Nothing is changed when no entry holds a T.
        Log.e(logTag, "popUntil failed, fragment not found");
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // A handling fragment's result is returned as is, and the default pop never runs for it.
        Fragment topFragment = (Fragment) CoroutineUtils.findCurrentFragment(this, false, 1, null);
        if (!(topFragment instanceof BackPressHandler)) {
            topFragment = null;
        }
        BackPressHandler topHandler = (BackPressHandler) topFragment;
        return topHandler != null ? topHandler.onBackPressed() : this.backPressHandler.onBackPressed();
    }

    @Override
    public void showDialog(e0.m.a.c dialog, boolean addToStack, TransitionAnim anim) {
        if (dialog == null) {
            k0.t.c.i_2.f("dialog");
            throw null;
        }

        showDialogDeferred(dialog, addToStack, anim);
    }

    @Override
    public <T> Object awaitDialog(final e0.m.a.c dialog, boolean addToStack, TransitionAnim anim, k0.q.d_2<? super T> continuation) {
        return ((a0.a.s) showDialogDeferred(dialog, addToStack, anim)).l0(continuation);
    }

    @Override
    public <T extends Fragment> String getTag(T fragment) {
        return buildTag(fragment);
    }

    public final ArrayMap<String, List<String>> getTagMap() {
        return (ArrayMap) tagMap.getValue();
    }

    public final boolean isBackStackEmpty(e0.m.a.j fragmentManager) {
        return fragmentManager.f() == 0;
    }

    public static final class Companion {
        public Companion(k0.t.c.f marker) {
        }
    }
}
