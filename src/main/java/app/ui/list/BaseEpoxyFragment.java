/*
 * List fragment whose RecyclerView adapter is the adapter of an EpoxyController that the subclass
 * creates. Refresh and load-more are left empty, and data loading is started from onStart.
 */
package app.ui.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.platform.ui.Layouts;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyControllerAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public abstract class BaseEpoxyFragment<T extends EpoxyController> extends
    BaseListFragment<RecyclerView.Adapter<?>> {

  public final int layoutId = Layouts.fragment_list_epoxy;

  public T controller;

  @Override
  public int getLayoutRes() {
    return this.layoutId;
  }

  @Override
  public RecyclerView.Adapter<?> createAdapter() {
    EpoxyControllerAdapter adapter = this.controller.getAdapter();
    return adapter;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Context context = view.getContext();
    // The controller must exist before super.onViewCreated runs. That call invokes createAdapter,
    // which reads controller.getAdapter() and would fail on a null controller.
    this.controller = this.createController(context);

    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onRefresh(RefreshLayout it) {
  }

  @Override
  public void onLoadMore(RefreshLayout it) {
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
