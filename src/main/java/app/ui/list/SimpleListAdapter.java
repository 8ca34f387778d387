/*
 * Base RecyclerView adapter that keeps its own copy of the rows. setItems replaces the contents
 * and redraws all rows. Creating a holder inflates the layout from getItemLayoutId, then passes it
 * to createViewHolder. Binding attaches an ItemClickHandler before calling bind. A three-argument
 * function given to setOnItemClickListener is wrapped in LambdaItemClickListener.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public abstract class SimpleListAdapter<T, ViewHolder extends BaseViewHolder<T>> extends
    RecyclerView.Adapter {

  public final List<T> items = new ArrayList();
  public OnItemClickListener<T> itemClickListener;

  public abstract int getItemLayoutId(int viewType);

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    // attachToRoot is false because RecyclerView adds the row itself. The parent is passed only so
    // the row gets its layout params.
    View view = LayoutInflater.from(parent.getContext()).inflate(this.getItemLayoutId(viewType),
        parent, false);
    return this.createViewHolder(view, viewType);
  }

  public abstract ViewHolder createViewHolder(View view, int viewType);

  public final void setItems(List<? extends T> list) {
    // The list is cleared and refilled rather than replaced, so the final items reference stays
    // valid.
    this.items.clear();
    this.items.addAll(list);
    this.notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  public final void setOnItemClickListener(
      Function3<? super Integer, ? super BaseViewHolder<T>, ? super T, Unit> listener) {
    this.itemClickListener = (OnItemClickListener) (new LambdaItemClickListener(listener));
  }

  public interface OnItemClickListener<T> {

    void onItemClick(int position, BaseViewHolder<T> holder, T item);
  }

  public static final class LambdaItemClickListener implements OnItemClickListener {

    public final Function3 action;

    @Override
    public void onItemClick(int position, BaseViewHolder holder, Object item) {
      // The int position is boxed to Integer to match Function3's generic argument.
      this.action.invoke(position, holder, item);
    }

    public LambdaItemClickListener(Function3 action) {
      this.action = action;
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder,
      int position) {
    BaseViewHolder viewHolder = (BaseViewHolder) holder;
    Object item = null;
    // A position outside 0 until getItemCount leaves item null.
    if (position >= 0 && this.getItemCount() > position) {
      item = this.items.get(position);
    }

    // When item is null, bind is skipped and no new click handler is set. The row then keeps
    // whatever content and listener it had before.
    if (item != null) {
      viewHolder.itemView.setOnClickListener(new ItemClickHandler(this, position, viewHolder, item));
      viewHolder.bind(position, item);
    }
  }
}
