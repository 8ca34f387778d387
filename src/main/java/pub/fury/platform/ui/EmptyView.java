/*
 * Placeholder shown for an empty data set. The constructor inflates a fixed layout into this
 * frame, then sets a gray search icon and an empty-data message, finding both views through a
 * lazily created cache.
 */
package pub.fury.platform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.links.CoroutineUtils;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import app.ui.dialog.DrawableIds;
import lib.common.platform.res.LayoutIds;
import lib.common.platform.res.StringIds;
import app.core.ViewIds;

public final class EmptyView extends FrameLayout {
  public HashMap viewCache;

  /**
   * Looks up a child by id and memoizes it in viewCache; a null result is stored too, but since
   * get then returns null, the next call searches again.
   */
  public View findCachedView(int viewId) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    HashMap cache = this.viewCache;
    View cachedView = (View)cache.get(viewId);
    View view = cachedView;
    if (cachedView == null) {
      view = this.findViewById(viewId);
      cache.put(viewId, view);
    }

    return view;
  }

  public EmptyView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    Intrinsics.checkParameterIsNotNull(context, "context");
    int iconRes = DrawableIds.ic_search_gray_60dp;
    LayoutInflater inflater = LayoutInflater.from(context);
    Intrinsics.checkExpressionValueIsNotNull(inflater, "LayoutInflater.from(context)");
    // Must run before the lookups below; otherwise the icon and message views don't exist yet, and
    // the setter calls would hit null.
    CoroutineUtils.inflate(inflater, LayoutIds.layout_empty_view, this);
    ((ImageView)this.findCachedView(ViewIds.icon)).setImageResource(iconRes);
    ((TextView)this.findCachedView(ViewIds.message)).setText(StringIds.data_empty);
  }
}
