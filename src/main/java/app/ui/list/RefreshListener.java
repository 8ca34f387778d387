package app.ui.list;

import g0.p.a.b.f.i_2;

public final class RefreshListener implements g0.p.a.b.j.b {

  public final BaseListFragment.SmartRefreshConfig outer;

  /**
   * Forwards the refresh callback to the fragment's onRefresh.
   */
  @Override
  public final void d(i_2 it) {
    this.outer.getFragment().onRefresh(it);
  }

  public RefreshListener(BaseListFragment.SmartRefreshConfig outer) {
    this.outer = outer;
  }
}
