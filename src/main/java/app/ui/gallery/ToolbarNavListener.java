/*
 * Sends the gallery toolbar's navigation click to the fragment's onBackPressed, so it acts like a
 * back press.
 */
package app.ui.gallery;

import android.view.View;

public final class ToolbarNavListener implements View.OnClickListener {

  public final GalleryFragment fragment;

  @Override
  public final void onClick(View it) {
    this.fragment.onBackPressed();
  }

  public ToolbarNavListener(GalleryFragment fragment) {
    this.fragment = fragment;
  }
}
