package im.socket;

import g0.j.d.r0;
import net.ixvevel.Response;

/**
 * Receives either the response for a request or the exception.
 */
public interface RequestCallback {
    void onSuccess(Response<r0> response);

    void onFailure(Exception exception);
}
