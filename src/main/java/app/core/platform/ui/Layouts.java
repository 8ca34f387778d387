package app.core.platform.ui;

import ink.fury.idateon.R;

/**
 * Layouts of the base list and gallery screens, each the R value.
 */
public final class Layouts {
    public static final int fragment_list = R.layout.fragment_list;
    public static final int fragment_list_epoxy = R.layout.fragment_list_epoxy;
    public static final int fragment_gallery = R.layout.fragment_gallery;
}
