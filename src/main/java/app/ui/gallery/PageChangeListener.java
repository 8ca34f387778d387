/*
 * Reads the urls from the shared GalleryAdapter and looks one page ahead of the selected page. The
 * thumbnail is requested at IMMEDIATE priority and the full image at HIGH, both through the
 * application context. The scroll callbacks are left empty.
 */
package app.ui.gallery;

import android.app.Application;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

/**
 * Preloads the next page's thumbnail and full image when a page is selected.
 */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {

  public final GalleryFragment gallery;

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    GalleryFragment.Companion companion = GalleryFragment.companion;
    this.gallery.getArguments().getBoolean("fromUserDetail");

    ArrayList<String> urls = ((GalleryAdapter) this.gallery.adapter.getValue()).items;
    // getOrNull yields null past the end of the list. For example, with 3 urls and position 2 it
    // reads index 3, gets null, and nothing is preloaded.
    String u = (String) CollectionsKt.getOrNull(urls, position + 1);
    if (u != null) {
      // Thumbnails are read at the same index. If that list is shorter than urls, getOrNull
      // returns null here.
      String t = (String) CollectionsKt.getOrNull(this.gallery.getThumbnails(), position + 1);
      CharSequence thumbnail = (CharSequence) t;
      // A null or empty thumbnail is skipped, while the full image is still requested with Priority.HIGH.
      if (thumbnail != null && thumbnail.length() != 0) {
        Application thumbnailApp = Utils.getApp();
        ((RequestBuilder) Glide.with(thumbnailApp.getApplicationContext()).
            load(t).
            priority(Priority.IMMEDIATE)).
            preload();
      }

      // Requests made with the application context follow the application's lifecycle, not the
      // fragment's.
      Application app = Utils.getApp();
      ((RequestBuilder) Glide.with(app.getApplicationContext()).
          load(u).priority(Priority.HIGH)).
          preload();
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  public PageChangeListener(GalleryFragment fragment) {
    gallery = fragment;
  }
}
