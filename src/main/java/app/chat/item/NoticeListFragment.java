/*
 * Screen that lists notices in an Epoxy recycler driven by a NoticeListController. onViewCreated
 * sets the toolbar title from the "title" argument and makes the navigation icon pop the back
 * stack. It then adds 24 dp spacing and padding, turns off overscroll and starts the first load.
 * onLoadMore launches the same refresh coroutine, while onRefresh and loadData do nothing. View
 * lookups go through a cache that onDestroyView clears.
 */
package app.chat.item;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import app.core.ViewIds;
import app.navigation.NavigationHost;
import app.ui.links.CoroutineUtils;
import app.ui.list.BaseEpoxyFragment;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.daimajia.easing.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ink.fury.idateon.features.conversation.entrance.NoticeListController;

import java.util.HashMap;

public final class NoticeListFragment extends BaseEpoxyFragment {
    /**
     * Maps view ids to the views found for them; it is built lazily and is valid only for the
     * current view hierarchy.
     */
    public HashMap viewCache;
    public final int layoutId;

    public void clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view, or else searches the fragment's root view and caches the result.
     * When there is no root view it returns null without caching. A missing id stores null, which
     * reads back as a miss, so that id is searched again on every call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(id);
        this.viewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    public NoticeListFragment() {
        layoutId = 2131558501;
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public View findViewById(int id) {
        return findCachedViewById(id);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Paging reuses the coroutine that also performs the first load.
        CoroutineUtils.launch(this, null, null, new NoticeListRefreshCoroutine(this, null), 3, null);
    }

    @Override
    public com.airbnb.epoxy.EpoxyController createController(Context context) {
        return new NoticeListController();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view != null) {
            super.onViewCreated(view, bundle);
            Toolbar toolbar = (MaterialToolbar) findCachedViewById(ViewIds.toolBar);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(toolbar, "toolBar");
            ViewGroup group = (MaterialToolbar) findCachedViewById(ViewIds.toolBar);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(group, "toolBar");
            Context context = group.getContext();
            Object[] formatArgs = new Object[1];
            // requireArguments throws when the fragment has no arguments, and a missing title
            // throws a NullPointerException below, so callers must pass a "title" string.
            String title = requireArguments().getString("title");
            if (title == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            formatArgs[0] = title;
            // The title is inserted as the single format argument of a string resource.
            toolbar.setTitle(context.getString(2131755363, formatArgs));
            ((MaterialToolbar) findCachedViewById(ViewIds.toolBar)).setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    NavigationHost nav = getNavigationHost();
                    if (nav != null) {
                        nav.popBackStack();
                    }
                }
            });
            ((EpoxyRecyclerView) view.findViewById(R.id.recyclerView)).setItemSpacingDp(24);
            SmartRefreshLayout smartRefresh = (SmartRefreshLayout) findCachedViewById(ViewIds.smartRefresh);
            if (smartRefresh != null) {
                // The 24 dp top and bottom padding is converted to pixels for the current screen
                // density.
                smartRefresh.setPadding(0, com.blankj.utilcode.util.ConvertUtils.dp2px(24), 0, com.blankj.utilcode.util.ConvertUtils.dp2px(24));
                smartRefresh.setEnableOverScrollDrag(false);
                smartRefresh.setEnableOverScrollBounce(false);
            }
            // The initial load starts only after the toolbar and list setup above.
            CoroutineUtils.launch(this, null, null, new NoticeListRefreshCoroutine(this, null), 3, null);
            return;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared after super, so a view created by a later onCreateView is never
        // served stale views from the old one.
        clearFindViewByIdCache();
    }
}
