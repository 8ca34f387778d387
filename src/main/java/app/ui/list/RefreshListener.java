/*
 * Forwards SmartRefreshLayout's pull-to-refresh event to the owning BaseListFragment's onRefresh.
 * It reaches the fragment through SmartRefreshConfig.getFragment.
 */
package app.ui.list;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public final class RefreshListener implements OnRefreshListener {

  public final BaseListFragment.SmartRefreshConfig outer;

  @Override
  public final void onRefresh(RefreshLayout it) {
    this.outer.getFragment().onRefresh(it);
  }

  public RefreshListener(BaseListFragment.SmartRefreshConfig outer) {
    this.outer = outer;
  }
}
