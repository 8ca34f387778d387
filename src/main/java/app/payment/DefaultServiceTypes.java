package app.payment;

import app.ui.links.CoroutineUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless singleton. invoke returns seven CallKind values in a fixed order, from VIP to
 * WHO_LIKE_ME.
 */
public final class DefaultServiceTypes extends Lambda implements Function0 {

    public static final DefaultServiceTypes INSTANCE = new DefaultServiceTypes();

    public DefaultServiceTypes() {
        super(0);
    }

    @Override
    public Object invoke() {
        return CoroutineUtils.listOf(new CallKind[]{CallKind.VIP, CallKind.CALL, CallKind.SAYHI, CallKind.NEARBY, CallKind.CHAT, CallKind.FRIENDS, CallKind.WHO_LIKE_ME});
    }
}
