/*
 * Shows a pager of images in a dialog fragment. It reads the "urls", "thumbnails" and "index"
 * arguments, preloads every thumbnail through Glide, then attaches a lazily built GalleryAdapter
 * and a PageChangeListener to the pager. The argument lists and the adapter are Lazy values, so
 * each is read or built once per fragment and shared with PageChangeListener. Views are looked up
 * through findCachedView, whose cache initViews and onStart empty so that later lookups query the
 * current view again.
 */
package app.ui.gallery;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPagerFixed;

import app.navigation.BaseDialogFragment;
import app.core.ViewIds;
import app.core.platform.ui.Layouts;

import com.google.android.material.appbar.MaterialToolbar;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public class GalleryFragment extends BaseDialogFragment {

  public static final class Companion {

    public Companion(DefaultConstructorMarker marker) {
    }
  }

  public static final Companion companion = new Companion(null);

  /**
   * Layout resource returned by getLayoutRes.
   */
  public final int layoutId = Layouts.fragment_gallery;

  /**
   * Image URLs from the arguments.
   */
  public final Lazy urls = LazyKt.lazy(new ArgListProvider(1, this));

  /**
   * Always retrieve thumbnail from getThumbnails instead.
   */
  public final Lazy thumbnails = LazyKt.lazy(new ArgListProvider(0, this));

  /**
   * The adapter is built on the first getValue, which also reads both argument lists.
   * onViewCreated and PageChangeListener then work on this same adapter.
   */
  public final Lazy adapter = LazyKt.lazy(new AdapterFactory(this));

  /**
   * Map from view id to the view found for it. It stays null until the first findCachedView call.
   */
  public HashMap viewCache;

  @Override
  public int getLayoutRes() {
    return this.layoutId;
  }

  @Override
  public int getCustomTheme() {
    return 0;
  }

  public ArrayList<String> getThumbnails() {
    return (ArrayList) this.thumbnails.getValue();
  }

  @Override
  public void initViews() {
    HashMap cache = this.viewCache;
    if (cache != null) {
      cache.clear();
    }
  }

  /**
   * Finds each id once and then serves it from the cache. While the view is null it returns null and
   * caches nothing. A cached null is looked up again on the next call.
   */
  public View findCachedView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View) this.viewCache.get(id);
    if (view == null) {
      View view1 = this.getView();
      if (view1 == null) {
        return null;
      }

      view = view1.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }

  /**
   * Reads one string list from the fragment's arguments. A selector of 0 reads "thumbnails" and 1
   * reads "urls". A missing list throws NullPointerException when the Lazy is first read, and any
   * other selector also throws.
   */
  public static final class ArgListProvider extends Lambda implements Function0 {

    public final Object fragment;
    public final int selector;

    public ArgListProvider(int selector, Object fragment) {
      super(0);
      this.selector = selector;
      this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
      ArrayList<String> list;
      switch (this.selector) {
        case 0: {
          Companion companion = GalleryFragment.companion;
          list = ((GalleryFragment) fragment).getArguments().getStringArrayList("thumbnails");
          if (list == null) {
            throw new NullPointerException();
          }
        }
        return list;
        case 1: {
          Companion companion = GalleryFragment.companion;
          list = ((GalleryFragment) fragment).getArguments().getStringArrayList("urls");
          if (list == null) {
            throw new NullPointerException();
          }
        }
        return list;
      }
      throw null;
    }
  }

  /**
   * Builds the pager adapter from the urls, the thumbnails and a click action. The action keeps
   * this factory and reaches the fragment through outer.
   */
  static final class AdapterFactory extends Lambda implements Function0 {

    final GalleryFragment outer;

    @Override
    public Object invoke() {
      return new GalleryAdapter((ArrayList) this.outer.urls.getValue(), this.outer.getThumbnails(),
          new AdapterClickAction(this, null));
    }

    AdapterFactory(GalleryFragment outer) {
      super(0);
      this.outer = outer;
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // The toolbar's navigation button goes through ToolbarNavListener to onBackPressed.
    MaterialToolbar toolbar = (MaterialToolbar) findCachedView(ViewIds.toolBar);
    toolbar.setNavigationOnClickListener(new ToolbarNavListener(this));

    // Every thumbnail is requested with Priority.IMMEDIATE before the pager gets its adapter.
    Iterator<String> iterator = this.getThumbnails().iterator();

    while (iterator.hasNext()) {
      String thumbnail = iterator.next();
      Application app = Utils.getApp();
      ((RequestBuilder) Glide.with(app.getApplicationContext()).load(thumbnail).priority(Priority.IMMEDIATE)).preload();
    }

    // Setting the adapter forces the adapter Lazy, so "urls" is first read here. A missing list
    // would throw at this point.
    ViewPagerFixed pager = (ViewPagerFixed) this.findCachedView(ViewIds.pager);
    pager.setAdapter((GalleryAdapter) this.adapter.getValue());

    // After the first lookup the pager comes from the cache, so these repeated calls do not search
    // the view tree again.
    ViewPagerFixed pagerView = (ViewPagerFixed) this.findCachedView(ViewIds.pager);
    pagerView.addOnPageChangeListener(new PageChangeListener(this));

    pagerView = (ViewPagerFixed) this.findCachedView(ViewIds.pager);
    // Bundle.getInt returns 0 when "index" is absent, so the pager then opens on the first image.
    pagerView.setCurrentItem(this.getArguments().getInt("index"));
  }

  @Override
  public void onStart() {
    super.onStart();
    HashMap cache = this.viewCache;
    if (cache != null) {
      cache.clear();
    }

  }
}
