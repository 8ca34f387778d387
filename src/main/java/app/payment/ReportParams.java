/*
 * Kotlin Function1 that writes "type", "page_type" and "reason" into the receiver Map, with the
 * same code and keys as BlockReportParams. The enums go in by constant name and the reason as
 * given.
 */
package app.payment;

import app.analytics.EventPage;
import app.analytics.EventSource;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReportParams extends Lambda implements Function1 {
    public final EventSource type;
    public final EventPage pageType;
    public final String reason;

    @Override
    public Object invoke(Object invoke) {
        Map<String, Object> invoke2 = (Map<String, Object>) invoke;
        if (invoke2 == null) {
            Intrinsics.checkNotNullParameter(invoke2, "$receiver");
            throw null;
        }
        // If type is null, nothing is written; if only pageType is null, "type" is already in the
        // map when the throw happens.
        invoke2.put("type", type.name());
        invoke2.put("page_type", pageType.name());
        invoke2.put("reason", reason);
        return Unit.INSTANCE;
    }

    public ReportParams(EventSource type, EventPage pageType, String reason) {
        super(1);
        this.type = type;
        this.pageType = pageType;
        this.reason = reason;
    }
}
