package app.ui.list;

import g0.p.a.b.f.i_2;

public final class LoadMoreListener implements g0.p.a.b.j.d_2 {

  public final BaseListFragment.SmartRefreshConfig outer;

  /**
   * Forwards the load-more callback to the fragment's onLoadMore.
   */
  @Override
  public final void b(i_2 it) {
    this.outer.getFragment().onLoadMore(it);
  }

  public LoadMoreListener(BaseListFragment.SmartRefreshConfig outer) {
    this.outer = outer;
  }
}
