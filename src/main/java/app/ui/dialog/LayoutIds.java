package app.ui.dialog;

import ink.fury.idateon.R;

/**
 * Layout resources of the dialogs, each the R value.
 */
public final class LayoutIds {
    public static final int dialog_disconnecting_process = R.layout.dialog_disconnecting_process;
}
