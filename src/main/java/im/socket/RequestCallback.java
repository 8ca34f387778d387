/*
 * Callback pair for a request's outcome: a protobuf-typed response on success, or an exception on
 * failure.
 */
package im.socket;

import com.google.protobuf.MessageLite;
import net.ixvevel.Response;

public interface RequestCallback {
    void onSuccess(Response<MessageLite> response);

    void onFailure(Exception exception);
}
