package app.modules.chat.call;

import ink.fury.idateon.R;

/**
 * Drawables of the voice call dialogs, each the R value.
 */
public final class CallDrawables {
    public static final int bg_call = R.drawable.bg_call;
    public static final int ic_recommend_more = R.drawable.ic_recommend_more;
}
