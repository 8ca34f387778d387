package app.payment;

import app.ui.links.CoroutineUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless singleton. invoke returns seven PromptSource values in a fixed order, from VIP to
 * WHO_LIKE_ME.
 */
public final class DefaultServiceTypes extends Lambda implements Function0 {

    public static final DefaultServiceTypes INSTANCE = new DefaultServiceTypes();

    public DefaultServiceTypes() {
        super(0);
    }

    @Override
    public Object invoke() {
        return CoroutineUtils.listOf(new PromptSource[]{PromptSource.VIP, PromptSource.CALL, PromptSource.SAYHI, PromptSource.NEARBY, PromptSource.CHAT, PromptSource.FRIENDS, PromptSource.WHO_LIKE_ME});
    }
}
