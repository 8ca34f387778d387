/*
 * ApiError that always carries the same fixed message about insufficient coins.
 */
package app.call.session;

import pub.fury.lib.meta.ApiError;

public final class InsufficientCoinsException extends ApiError {
  public InsufficientCoinsException() {
    super("Coins not enough");
  }
}
