package app.home.coroutines;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import app.base.listeners.ItemReselectedActor;
import app.base.listeners.ItemReselectedListener;
import app.base.listeners.ItemSelectedActor;
import app.base.listeners.ItemSelectedListener;
import app.call.agora.AgoraCallHandler;
import app.call.agora.CallMessageHandler;
import app.call.session.CallManager;
import app.chat.item.BackToChatListCoroutine;
import app.chat.item.ChatListFragment;
import app.core.ViewIds;
import app.discover.nearby.NearbyFragment;
import app.im.chat.UnreadCountsViewModel;
import app.navigation.BaseFragment;
import app.samecity.ui.LocalPagerFragment;
import app.ui.links.CoroutineUtils;
import app.user.profile.MeFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ink.fury.idateon.features.home.MainActivity;

import java.util.HashMap;

public final class HomeFragment extends BaseFragment {
    public HashMap viewCache;

    public final kotlin.Lazy viewModelLazy = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(UnreadCountsViewModel.class), new FragmentOwnerProvider(this), null);

    public final kotlin.Lazy chatHandlerLazy = CoroutineUtils.lazy(ChatHandlerFactory.INSTANCE);

    public final kotlin.Lazy notifyHandlerLazy = CoroutineUtils.lazy(NotifyHandlerFactory.INSTANCE);

    @Override
    public final int getLayoutId() {
        return this.layoutId;
    }

    public final int layoutId;

    public int selectedItemId;

    public static final void switchTab(final HomeFragment home, final MenuItem item, boolean reselected) {
        if (!home.isAdded() || home.isHidden()) {
            String str = "HomeFragment";
            Log.d(str, "Ignore content fragment update, because home page is hidden or not added");
        } else {
            boolean lightStatusBar = item.getItemId() != 2131362172 && item.getItemId() != 2131362175;
            CoroutineUtils.setLightStatusBar(lightStatusBar, null, 2);
            int previousItemId = home.selectedItemId;
            home.selectedItemId = item.getItemId();
            androidx.fragment.app.FragmentManager fragmentManager = home.getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction()");
            String tag = item.getTitle().toString();
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment == null) {
                switch (item.getItemId()) {
                    case 2131362172:
                        fragment = new LocalPagerFragment();
                        break;
                    case 2131362173:
                        fragment = new ChatListFragment();
                        break;
                    case 2131362174:
                        fragment = new MeFragment();
                        break;
                    case 2131362175:
                        fragment = new NearbyFragment();
                        break;
                    default:
                        StringBuilder stringBuilder2 = new StringBuilder();
                        stringBuilder2.append("unknown item ");
                        stringBuilder2.append(item.getItemId());
                        stringBuilder2.append(' ');
                        stringBuilder2.append(item.getTitle());
                        throw new IllegalArgumentException(stringBuilder2.toString());
                }
            }
            // Show the selected tab's fragment and hide all others
            if (!fragment.isAdded()) {
                transaction.add(2131361963, fragment, tag);
            }
            transaction.show(fragment);
            TabSelectionListener selectedListener = (TabSelectionListener) (!(fragment instanceof TabSelectionListener) ? null : fragment);
            if (selectedListener != null) {
                selectedListener.onTabSelected(null);
            }
            if (previousItemId != home.selectedItemId && fragment instanceof ChatListFragment) {
                ChatListFragment chatFragment = (ChatListFragment) fragment;
                chatFragment.launchJob(new BackToChatListCoroutine(chatFragment, null));
            }
            Iterable iterable = fragmentManager.getFragments();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(iterable, "fragments");
            for (Fragment other : (Iterable<Fragment>) iterable) {
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(other, "it");
                if (!kotlin.jvm.internal.Intrinsics.areEqual(other.getTag(), tag)) {
                    transaction.hide(other);
                    TabSelectionListener hiddenListener = (TabSelectionListener) (!(other instanceof TabSelectionListener) ? null : other);
                    if (hiddenListener != null) {
                        hiddenListener.onTabSelected(home.selectedItemId);
                    }
                }
            }
            transaction.commit();
            fragmentManager.executePendingTransactions();
            if (home.selectedItemId == 2131362173) {
                androidx.fragment.app.FragmentActivity activity = home.getActivity();
                if (!(activity instanceof MainActivity)) {
                    activity = null;
                }
                if (activity != null) {
                    ((MainActivity) activity).hideNoticeBanner();
                }
            }
        }
    }

    public View findViewCacheById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            final View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        final Fragment fragment = getChildFragmentManager().findFragmentById(2131361963);
        if (fragment != null) {
            fragment.onActivityResult(i, i2, intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        CallManager companion = CallManager.INSTANCE;
        final CallMessageHandler callMessageHandler = (CallMessageHandler) this.chatHandlerLazy.getValue();
        if (callMessageHandler == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callMessageHandler, "handler");
        }
        CallManager.INSTANCE.setVoiceHandler(callMessageHandler);
        companion = CallManager.INSTANCE;
        final AgoraCallHandler agoraCallHandler = (AgoraCallHandler) this.notifyHandlerLazy.getValue();
        if (agoraCallHandler == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(agoraCallHandler, "handler");
        }
        CallManager.INSTANCE.setVideoHandler(agoraCallHandler);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onResume() {
        String str2;
        super.onResume();
        final StringBuilder stringBuilder = new StringBuilder();
        final String name = "Home Resumed current=";
        stringBuilder.append(name);
        final String str = "HomeFragment";
        final Fragment fragment = getChildFragmentManager().findFragmentById(2131361963);
        if (fragment != null) {
            str2 = fragment.getClass().getSimpleName();
        } else {
            str2 = null;
        }
        stringBuilder.append(str2);
        Log.d(str, stringBuilder.toString());
    }

    @Override
    @SuppressLint({"MissingPermission"})
    public void onViewCreated(View view, Bundle bundle) {
        if (view == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        }
        LiveData chatTopTab = ((UnreadCountsViewModel) this.viewModelLazy.getValue()).chatTopTab;
        if (chatTopTab == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("chatTopTab");
        }
        // Show the unread count as a badge on the chat tab
        chatTopTab.observe(this, new androidx.lifecycle.Observer() {
            @Override
            public final void onChanged(Object o) {
                int count = ((Number) o).intValue();
                com.google.android.material.badge.BadgeDrawable badge = ((BottomNavigationView) HomeFragment.this.findViewCacheById(ViewIds.bottomNavigation)).getOrCreateBadge(2131362173);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(badge, "badge");
                if (count > 0) {
                    badge.setBackgroundColor(Color.parseColor("#FA3939"));
                    badge.setNumber(count);
                    badge.setVisible(true, false);
                } else {
                    badge.setVisible(false, false);
                }
            }
        });

        BottomNavigationView bottomNavigation = (BottomNavigationView) findViewCacheById(ViewIds.bottomNavigation);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bottomNavigation, "bottomNavigation");
        bottomNavigation.setLabelVisibilityMode(2);
        BottomNavigationView bottomNavigation2 = (BottomNavigationView) findViewCacheById(ViewIds.bottomNavigation);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bottomNavigation2, "bottomNavigation");

        @kotlin.coroutines.jvm.internal.DebugMetadata(c = "ink.fury.idateon.features.home.HomeFragment$onViewCreated$2", f = "HomeFragment.kt", l = {}, m = "invokeSuspend")
        final class SelectedItemCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
            public MenuItem item;

            @Override
            public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object o, kotlin.coroutines.Continuation<?> completion) {
                if (completion == null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
                }
                SelectedItemCoroutine coroutine = new SelectedItemCoroutine(completion);
                coroutine.item = (MenuItem) o;
                return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) coroutine;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                CoroutineUtils.throwOnFailure(result);
                MenuItem selected = item;
                Log.d("HomeFragment",
                        new StringBuilder().append(selected.getTitle()).append(" is selected item=").append(selected.getItemId())
                        .toString());
                switchTab(HomeFragment.this, selected, false);
                return Boolean.TRUE;
            }

            public SelectedItemCoroutine(kotlin.coroutines.Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Object invoke(Object o, Object o1) {
                return ((SelectedItemCoroutine) (Object) create(o, (kotlin.coroutines.Continuation) o1)).invokeSuspend(kotlin.Unit.INSTANCE);
            }
        }
        final SelectedItemCoroutine selectedItemCoroutine = new SelectedItemCoroutine(null);
        final kotlinx.coroutines.channels.SendChannel selectedChannel = CoroutineUtils.actor(GlobalScope.INSTANCE, Dispatchers.getMain(), -1, null, null, new ItemSelectedActor(selectedItemCoroutine, null), 12);
        bottomNavigation2.setOnNavigationItemSelectedListener(new ItemSelectedListener(selectedChannel));

        BottomNavigationView bottomNavigation3 = (BottomNavigationView) findViewCacheById(ViewIds.bottomNavigation);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bottomNavigation3, "bottomNavigation");

        @kotlin.coroutines.jvm.internal.DebugMetadata(c = "ink.fury.idateon.features.home.HomeFragment$onViewCreated$3", f = "HomeFragment.kt", l = {}, m = "invokeSuspend")
        final class ReselectedItemCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
            public MenuItem item;

            @Override
            public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object o, kotlin.coroutines.Continuation<?> completion) {
                if (completion == null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
                }
                ReselectedItemCoroutine coroutine = new ReselectedItemCoroutine(completion);
                coroutine.item = (MenuItem) o;
                return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) coroutine;
            }

            public ReselectedItemCoroutine(kotlin.coroutines.Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Object invoke(Object o, Object o1) {
                return ((ReselectedItemCoroutine) (Object) create(o, (kotlin.coroutines.Continuation) o1)).invokeSuspend(kotlin.Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                CoroutineUtils.throwOnFailure(result);
                MenuItem reselected = item;
                Log.d("HomeFragment",
                        new StringBuilder().append(reselected.getTitle()).append(" is reselected item=").append(reselected.getItemId())
                        .toString());
                switchTab(HomeFragment.this, reselected, true);
                return kotlin.Unit.INSTANCE;
            }
        }
        final ReselectedItemCoroutine reselectedItemCoroutine = new ReselectedItemCoroutine(null);
        final kotlinx.coroutines.channels.SendChannel reselectedChannel = CoroutineUtils.actor(GlobalScope.INSTANCE, Dispatchers.getMain(), -1, null, null, new ItemReselectedActor(reselectedItemCoroutine, null), 12);
        bottomNavigation3.setOnNavigationItemReselectedListener(new ItemReselectedListener(reselectedChannel));

        BottomNavigationView bottomNavigation4 = (BottomNavigationView) findViewCacheById(ViewIds.bottomNavigation);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bottomNavigation4, "bottomNavigation");
        bottomNavigation4.setSelectedItemId(this.selectedItemId);
    }

    public HomeFragment() {
        super();
        this.layoutId = 2131558491;
        this.selectedItemId = 2131362172;
    }

    public interface TabSelectionListener {
        void onTabSelected(Integer selectedItemId);
    }

    // start
    /** findViewCacheById under the name MainActivity calls. */
    public View findCachedView(int id) {
        return findViewCacheById(id);
    }

    /** runOnUI under the name the home activity calls. */
    public kotlinx.coroutines.Job post(kotlin.jvm.functions.Function2 block) {
        return runOnUI(block);
    }
}
