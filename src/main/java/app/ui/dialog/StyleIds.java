package app.ui.dialog;

import ink.fury.idateon.R;

/**
 * Style resources of the dialogs, each the R value.
 */
public final class StyleIds {
    public static final int AppDialog = R.style.AppDialog;
}
