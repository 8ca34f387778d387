// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): called members only.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/** Runs on every refresh layout created after it is set. */
public interface DefaultRefreshInitializer {
    void initialize(Context context, RefreshLayout layout);
}
