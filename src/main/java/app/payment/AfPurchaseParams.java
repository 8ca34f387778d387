/*
 * Fills a caller-supplied Map receiver with purchase event parameters when invoked as a Kotlin
 * Function1, using the five strings captured in the constructor. The price is written three times,
 * twice as the original string and once parsed as a double, and both currency keys are fixed to
 * "INR".
 */
package app.payment;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AfPurchaseParams extends Lambda implements Function1 {
    public final String price;
    public final String contentId;
    public final String orderId;
    public final String type;
    public final String reason;

    @Override
    public Object invoke(Object invoke) {
        Map<String, Object> invoke2 = (Map<String, Object>) invoke;
        if (invoke2 == null) {
            Intrinsics.checkNotNullParameter(invoke2, "$receiver");
            throw null;
        }
        invoke2.put("af_price", price);
        invoke2.put("price", price);
        // A price of "99.00" stores 99.0 here; a null or non-numeric price throws from
        // parseDouble, and the keys after this one are never put.
        invoke2.put("value", Double.parseDouble(price));
        invoke2.put("currency", "INR");
        invoke2.put("af_content_id", contentId);
        invoke2.put("af_currency", "INR");
        invoke2.put("af_order_id", orderId);
        invoke2.put("type", type);
        invoke2.put("reason", reason);
        return Unit.INSTANCE;
    }

    public AfPurchaseParams(String price, String contentId, String orderId, String type, String reason) {
        super(1);
        this.price = price;
        this.contentId = contentId;
        this.orderId = orderId;
        this.type = type;
        this.reason = reason;
    }
}
