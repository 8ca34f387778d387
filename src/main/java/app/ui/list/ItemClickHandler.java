/*
 * Click listener built at bind time. It keeps the position, holder and item and passes them to the
 * adapter's itemClickListener. The listener is read at click time, so one set after binding still
 * receives the click. When none is set, the click does nothing.
 */
package app.ui.list;

import android.view.View;

public final class ItemClickHandler implements View.OnClickListener {

  public final SimpleListAdapter adapter;

  public final int position;

  public final BaseViewHolder holder;

  public final Object item;

  @Override
  public final void onClick(View it) {
    SimpleListAdapter.OnItemClickListener listener = this.adapter.itemClickListener;
    if (listener != null) {
      listener.onItemClick(this.position, this.holder, this.item);
    }

  }

  public ItemClickHandler(SimpleListAdapter adapter, int position, BaseViewHolder holder,
      Object item) {
    this.adapter = adapter;
    this.position = position;
    this.holder = holder;
    this.item = item;
  }
}
