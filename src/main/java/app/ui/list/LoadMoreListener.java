/*
 * Forwards SmartRefreshLayout's load-more event to the owning BaseListFragment's onLoadMore. It
 * reaches the fragment through SmartRefreshConfig.getFragment.
 */
package app.ui.list;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public final class LoadMoreListener implements OnLoadMoreListener {

  public final BaseListFragment.SmartRefreshConfig outer;

  @Override
  public final void onLoadMore(RefreshLayout it) {
    this.outer.getFragment().onLoadMore(it);
  }

  public LoadMoreListener(BaseListFragment.SmartRefreshConfig outer) {
    this.outer = outer;
  }
}
