package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Simple base class to realize the binding of item view and data
 *
 * @param <T> Entity type
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

  /**
   * The same view that is passed to super, so it equals itemView.
   */
  public final View rootView;

  public abstract void bind(int position, T item);

  public BaseViewHolder(View rootView) {
    super(rootView);
    this.rootView = rootView;
  }
}
