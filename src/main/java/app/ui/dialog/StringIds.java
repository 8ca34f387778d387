package app.ui.dialog;

import ink.fury.idateon.R;

/**
 * String resources of the dialogs, each the R value.
 */
public final class StringIds {
    public static final int default_loading_msg = R.string.default_loading_msg;
}
