/*
 * RequestException that wraps the exception from a failed request, passing only that exception to
 * its superclass.
 */
package im.socket;

import app.error.either.RequestException;
import net.ixvevel.Request;

public final class RequestFailureException extends RequestException {
    public RequestFailureException(Request<?> request, Exception exception) {
        super(exception);
    }
}
