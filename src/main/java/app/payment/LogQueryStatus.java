/*
 * Stateless singleton Function0 that shows a short toast saying the order status is being queried
 * and returns Unit; OrderStatusKt exposes it as queryLogAction.
 */
package app.payment;

import com.blankj.utilcode.util.ToastUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LogQueryStatus extends Lambda implements Function0 {

    public static final LogQueryStatus INSTANCE = new LogQueryStatus();

    public LogQueryStatus() {
        super(0);
    }

    @Override
    public Object invoke() {
        ToastUtils.showShort("Querying order status.");
        return Unit.INSTANCE;
    }
}
