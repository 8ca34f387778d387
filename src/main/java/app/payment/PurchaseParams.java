/*
 * Fills the receiver Map with a purchase's target uid, message type, sn, price and count; the code
 * and keys are the same as in GiftPurchaseParams.
 */
package app.payment;

import app.analytics.ChatMessageType;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PurchaseParams extends Lambda implements Function1 {
    public final long targetUid;
    public final ChatMessageType type;
    public final String sn;
    public final int price;
    public final int count;

    @Override
    public Object invoke(Object invoke) {
        Map<String, Object> invoke2 = (Map<String, Object>) invoke;
        if (invoke2 == null) {
            Intrinsics.checkNotNullParameter(invoke2, "$receiver");
            throw null;
        }
        invoke2.put("target_uid", targetUid);
        // The type is stored by its enum name, so a null type throws here after "target_uid" has
        // been put.
        invoke2.put("type", type.name());
        invoke2.put("sn", sn);
        // price and count are ints and go in boxed as Integer values.
        invoke2.put("price", price);
        invoke2.put("count", count);
        return Unit.INSTANCE;
    }

    public PurchaseParams(long targetUid, ChatMessageType type, String sn, int price, int count) {
        super(1);
        this.targetUid = targetUid;
        this.type = type;
        this.sn = sn;
        this.price = price;
        this.count = count;
    }
}
