/*
 * One shared function that takes a UserInfo and returns its user id; any other argument makes the
 * cast throw ClassCastException.
 */
package app.discover.nearby;

import app.features.user.UserInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ItemLabelGetter extends Lambda implements Function1 {
    public static final ItemLabelGetter INSTANCE = new ItemLabelGetter();

    @Override
    public Object invoke(Object obj3) {
        UserInfo user = (UserInfo) obj3;
        return user.getUserId();
    }

    public ItemLabelGetter() {
        super(1);
    }
}
