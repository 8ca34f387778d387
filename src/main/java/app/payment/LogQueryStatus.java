package app.payment;

import g0.c.a.b.m;

import k0.Unit;
import k0.t.b.Function0;
import k0.t.c.Lambda;

/**
 * Stateless singleton. invoke passes one fixed message to m.c and returns Unit.
 */
public final class LogQueryStatus extends Lambda implements Function0 {

    public static final LogQueryStatus INSTANCE = new LogQueryStatus();

    public LogQueryStatus() {
        super(0);
    }

    @Override
    public Object invoke() {
        m.c("Querying order status.");
        return Unit.INSTANCE;
    }
}
