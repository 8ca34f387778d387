// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): called members only.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A header or footer: the view the refresh layout shows while pulled. */
public interface RefreshInternal {
    View getView();
}
