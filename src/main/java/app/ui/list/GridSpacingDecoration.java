/*
 * Splits a fixed spacing across spanCount columns. Each item's column is its adapter position
 * modulo spanCount. With includeEdge, items also get outer margins on the left, the right, the top
 * row and the bottom. Without it, spacing goes only between columns and above every row after the
 * first.
 */
package app.ui.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

  public final int spacing;
  public final int spanCount;
  public final boolean includeEdge;

  @Override
  public void getItemOffsets(Rect outRect, View view,
      RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    int column = position % this.spanCount;
    if (this.includeEdge) {
      // With spacing 12 and spanCount 3, the columns get left/right of 12/4, 8/8 and 4/12. Each
      // pair sums to 16, and each gap between columns sums to 12.
      outRect.left = this.spacing - column * this.spacing / this.spanCount;
      outRect.right = (column + 1) * this.spacing / this.spanCount;
      if (position < this.spanCount) {
        outRect.top = this.spacing;
      }

      outRect.bottom = this.spacing;
    } else {
      // With spacing 12 and spanCount 3, the columns get left/right of 0/8, 4/4 and 8/0. The outer
      // edges stay 0, and each gap between columns sums to 12.
      outRect.left = column * this.spacing / this.spanCount;
      outRect.right = this.spacing - (column + 1) * this.spacing / this.spanCount;
      if (position >= this.spanCount) {
        outRect.top = this.spacing;
      }

    }
  }

  public GridSpacingDecoration(int spacing, int spanCount, boolean includeEdge) {
    this.spacing = spacing;
    this.spanCount = spanCount;
    this.includeEdge = includeEdge;
  }
}
