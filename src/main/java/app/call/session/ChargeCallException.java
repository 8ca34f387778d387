/*
 * ApiError that copies only the message of the ApiError it wraps.
 */
package app.call.session;

import pub.fury.lib.meta.ApiError;

public final class ChargeCallException extends ApiError {
  public ChargeCallException(ApiError apiError) {
    super(apiError.message);
  }
}
