package ink.fury.idateon.features.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.ui.links.CoroutineUtils;

import ink.fury.idateon.R;

import java.util.HashMap;

/**
 * Shows the basic info of a recommended user.
 */
public final class RecommendUserInfoView extends FrameLayout {

  /**
   * Lazily looks up child views by id. A null result counts as a miss and is searched again.
   */
  public View findCachedView(int viewResId) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View) this.viewCache.get(viewResId);
    if (view == null) {
      view = this.findViewById(viewResId);
      this.viewCache.put(viewResId, view);
    }

    return view;
  }

  public RecommendUserInfoView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // inject the xml resource
    var layoutInflater = LayoutInflater.from(context);
    var inflated = CoroutineUtils.inflateView(layoutInflater, R.layout.layout_recommend_desc, this);

    // -2 is WRAP_CONTENT for both width and height.
    addView(inflated, new FrameLayout.LayoutParams(-2, -2));
  }

  /**
   * Created on the first findCachedView call.
   */
  public HashMap viewCache;
}
