package app.ui.gallery;

import android.app.Application;

import androidx.viewpager.widget.ViewPager;

import e0.u.Utils;

import g0.d.a.g;
import g0.d.a.j;

import java.util.ArrayList;

import k0.o.f;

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
    String u = (String) f.j(urls, position + 1);
    if (u != null) {
      String t = (String) f.j(this.gallery.getThumbnails(), position + 1);
      CharSequence thumbnail = (CharSequence) t;
      // A null or empty thumbnail is skipped, while the full image is still requested with g.HIGH.
      if (thumbnail != null && thumbnail.length() != 0) {
        Application thumbnailApp = Utils.getApp();
        ((j) g0.d.a.c.e(thumbnailApp.getApplicationContext()).
            p(t).
            t(g.IMMEDIATE)).
            R();
      }

      Application app = Utils.getApp();
      ((j) g0.d.a.c.e(app.getApplicationContext()).
          p(u).t(g.HIGH)).
          R();
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  public PageChangeListener(GalleryFragment fragment) {
    gallery = fragment;
  }
}
