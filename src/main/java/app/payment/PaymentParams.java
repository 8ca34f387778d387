/*
 * Writes a payment event's page, sn, source type, price, reason and pay type into the receiver
 * Map. The two enums go in by constant name and the four strings go in as given, so the price
 * string is not parsed here, unlike in AfPurchaseParams.
 */
package app.payment;

import app.analytics.EventPage;
import app.analytics.EventSource;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PaymentParams extends Lambda implements Function1 {
    public final EventPage pageType;
    public final String sn;
    public final EventSource type;
    public final String price;
    public final String reason;
    public final String payType;

    @Override
    public Object invoke(Object invoke) {
        Map<String, Object> invoke2 = (Map<String, Object>) invoke;
        if (invoke2 == null) {
            Intrinsics.checkNotNullParameter(invoke2, "$receiver");
            throw null;
        }
        // A null pageType throws before any key is written; a null type throws after "page_type"
        // and "sn" are already in the map.
        invoke2.put("page_type", pageType.name());
        invoke2.put("sn", sn);
        invoke2.put("type", type.name());
        invoke2.put("price", price);
        invoke2.put("reason", reason);
        invoke2.put("pay_type", payType);
        return Unit.INSTANCE;
    }

    public PaymentParams(EventPage pageType, String sn, EventSource type, String price, String reason, String payType) {
        super(1);
        this.pageType = pageType;
        this.sn = sn;
        this.type = type;
        this.price = price;
        this.reason = reason;
        this.payType = payType;
    }
}
