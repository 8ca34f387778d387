/*
 * One shared, stateless no-argument function that always returns the R.id.messageContainer
 * resource id, boxed as an Integer.
 */
package app.chat.session.clean;

import app.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MessageContainerIdProvider extends Lambda<Integer> implements Function0<Integer> {
    public static final MessageContainerIdProvider instance = new MessageContainerIdProvider();

    @Override // kotlin.jvm.functions.Function0
    public Integer invoke() {
        return R.id.messageContainer;
    }

    public MessageContainerIdProvider() {
        super(0);
    }
}
