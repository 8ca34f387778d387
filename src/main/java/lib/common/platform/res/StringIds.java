package lib.common.platform.res;

import ink.fury.idateon.R;

/**
 * Strings of the platform views, each the R value.
 */
public final class StringIds {
    public static final int data_empty = R.string.data_empty;
}
