/*
 * One shared function that maps a UserInfo to its user id, giving the same result as
 * ItemLabelGetter; any other argument makes the cast throw ClassCastException.
 */
package app.discover.nearby;

import app.features.user.UserInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ItemValueGetter extends Lambda implements Function1 {
    public static final ItemValueGetter INSTANCE = new ItemValueGetter();

    @Override
    public Object invoke(Object obj3) {
        UserInfo user = (UserInfo) obj3;
        return user.getUserId();
    }

    public ItemValueGetter() {
        super(1);
    }
}
