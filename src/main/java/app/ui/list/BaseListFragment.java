/*
 * Wires a list screen in onViewCreated, in two steps. First it configures the SmartRefreshLayout
 * with a header, a footer and listeners that forward to onRefresh and onLoadMore. Then it creates
 * the adapter and installs it, a layout manager and a decoration on the RecyclerView. Every view
 * is found through the abstract findViewById, and each helper does nothing when that returns null.
 * Subclasses can override the create* hooks, and a null header, footer or decoration is simply not
 * applied. onStart calls loadData.
 */
package app.ui.list;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.BaseFragment;
import app.core.ViewIds;
import app.core.platform.ui.Layouts;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import pub.fury.platform.ui.EmptyView;

/**
 * Base class of list UI fragment. Most list UI own the following characteristics:
 * <ul>
 *   <li>Placeholder UI</li>
 *   <li>RecyclerView UI</li>
 *   <li>SmartRefresh layout</li>
 * </ul>
 */
public abstract class BaseListFragment<Adapter extends RecyclerView.Adapter<?>> extends
    BaseFragment {

  public final int layoutId = Layouts.fragment_list;

  public Adapter listAdapter;

  @Override
  public int getLayoutRes() {
    return this.layoutId;
  }

  /**
   * Setup the adapter, needed
   */
  public abstract Adapter createAdapter();

  public RecyclerView.ItemDecoration createItemDecoration() {
    // Converts 0.5 dp to pixels. With one column and no edge, every column offset works out to 0,
    // and only items after the first get a top gap. For example, position 0 gets no gap and
    // position 1 gets a top gap of spacing.
    int spacing = SizeUtils.dp2px(0.5F);
    return (RecyclerView.ItemDecoration) (new GridSpacingDecoration(spacing, 1, false));
  }

  public RecyclerView.LayoutManager createLayoutManager() {
    LinearLayoutManager manager = new LinearLayoutManager(this.getContext());
    manager.setOrientation(RecyclerView.VERTICAL);
    return manager;
  }

  /**
   * Runs the action only when the RecyclerView is present in the current view.
   */
  public final void withRecyclerView(
      Function1<? super RecyclerView, Unit> action) {
    RecyclerView rc = (RecyclerView) this.findViewById(ViewIds.recyclerView);
    if (rc != null) {
      action.invoke(rc);
    }
  }

  /**
   * A clean method for hiding empty view.
   */
  public void hideEmptyView() {
    EmptyView emptyView = (EmptyView) this.findViewById(ViewIds.emptyView);
    if (emptyView != null) {
      emptyView.setVisibility(View.GONE);
    }
  }

  public RefreshFooter createFooter() {
    return new BallPulseFooter(this.getContext(), null);
  }

  public RefreshHeader createHeader() {
    return new MaterialHeader(this.getContext(), null);
  }

  /**
   * Ends the refresh animation if the layout exists, then sets the empty view's visibility from
   * the flag.
   */
  public final void finishRefresh(boolean success) {
    SmartRefreshLayout refresh = (SmartRefreshLayout) this.findViewById(ViewIds.smartRefresh);
    if (refresh != null) {
      refresh.finishRefresh();
    }

    if (success) {
      this.showEmptyView();
    } else {
      this.hideEmptyView();
    }

  }

  /**
   * All view lookups in this class go through this method. Returning null makes the helpers skip
   * their work.
   */
  public abstract View findViewById(int id);

  @Override
  public abstract void loadData();

  public abstract void onLoadMore(RefreshLayout layout);

  public abstract void onRefresh(RefreshLayout layout);

  /**
   * A clean method for showing empty view.
   */
  public void showEmptyView() {
    EmptyView emptyView = (EmptyView) this.findViewById(ViewIds.emptyView);
    if (emptyView != null) {
      emptyView.setVisibility(View.VISIBLE);
    }
  }

  public final void withSmartRefresh(
      Function1<? super SmartRefreshLayout, Unit> action) {
    SmartRefreshLayout refresh = (SmartRefreshLayout) this.findViewById(ViewIds.smartRefresh);
    if (refresh != null) {
      action.invoke(refresh);
    }

  }

  @Override
  public void onStart() {
    super.onStart();
    loadData();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Header, footer and listeners are installed before the adapter exists, so they do not depend
    // on it.
    this.withSmartRefresh((Function1) (new SmartRefreshConfig(this)));

    // listAdapter must be assigned before withRecyclerView, because RecyclerConfig reads this
    // field when it runs.
    this.listAdapter = this.createAdapter();
    withRecyclerView((Function1) (new RecyclerConfig(this)));
  }

  public static final class RecyclerConfig extends Lambda implements Function1 {

    private final BaseListFragment fragment;

    @Override
    public Object invoke(Object value) {
      this.invoke((RecyclerView) value);
      return Unit.INSTANCE;
    }

    public final void invoke(RecyclerView recyclerView) {
      // Sets the adapter, then the layout manager from the overridable hook, and adds the
      // decoration only when the hook returns one.
      recyclerView.setAdapter((RecyclerView.Adapter) this.fragment.listAdapter);
      recyclerView.setLayoutManager(this.fragment.createLayoutManager());
      RecyclerView.ItemDecoration decoration = this.fragment.createItemDecoration();
      if (decoration != null) {
        recyclerView.addItemDecoration(decoration);
      }

    }

    public RecyclerConfig(BaseListFragment fragment) {
      super(1);
      this.fragment = fragment;
    }
  }

  public static final class SmartRefreshConfig extends Lambda implements Function1 {

    private final BaseListFragment fragment;

    public final BaseListFragment getFragment() {
      return this.fragment;
    }

    @Override
    public Object invoke(Object value) {
      this.invoke((SmartRefreshLayout) value);
      return Unit.INSTANCE;
    }

    public final void invoke(SmartRefreshLayout layout) {
      RefreshHeader header = this.fragment.createHeader();
      if (header != null) {
        layout.setRefreshHeader(header);
      }

      RefreshFooter footer = this.fragment.createFooter();
      if (footer != null) {
        layout.setRefreshFooter(footer);
      }

      // Both listeners keep this config and reach the fragment through getFragment. Subclass
      // overrides of onRefresh and onLoadMore therefore receive the layout's events.
      layout.setOnRefreshListener(new RefreshListener(this));
      layout.setOnLoadMoreListener(new LoadMoreListener(this));
    }

    public SmartRefreshConfig(BaseListFragment fragment) {
      super(1);
      this.fragment = fragment;
    }
  }
}
