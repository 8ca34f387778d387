package lib.common.platform.res;

import ink.fury.idateon.R;

/**
 * Layouts of the platform views, each the R value.
 */
public final class LayoutIds {
    public static final int layout_empty_view = R.layout.layout_empty_view;
}
