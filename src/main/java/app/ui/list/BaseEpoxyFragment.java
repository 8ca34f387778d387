package app.ui.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.platform.ui.Layouts;

import g0.a.a.n;
import g0.a.a.o;
import g0.p.a.b.f.i_2;

public abstract class BaseEpoxyFragment<T extends n> extends
    BaseListFragment<RecyclerView.Adapter<?>> {

  public final int layoutId = Layouts.fragment_list_epoxy;

  public T controller;

  @Override
  public int getLayoutRes() {
    return this.layoutId;
  }

  @Override
  public RecyclerView.Adapter<?> createAdapter() {
    o adapter = this.controller.getAdapter();
    return adapter;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // The controller must exist before super.onViewCreated, because that calls createAdapter,
    // which reads controller.getAdapter().
    Context context = view.getContext();
    this.controller = this.createController(context);

    super.onViewCreated(view, savedInstanceState);
  }

  /**
   * No-ops here; subclasses override them to react to pull-to-refresh and load-more.
   */
  @Override
  public void onRefresh(i_2 it) {
  }

  @Override
  public void onLoadMore(i_2 it) {
  }

  @Override
  public void onStart() {
    super.onStart();
    this.loadData();
  }

  public abstract T createController(Context context);

  public final T getController() {
    return this.controller;
  }
}
