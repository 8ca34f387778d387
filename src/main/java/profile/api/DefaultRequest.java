/*
 * Creates an ApiError through its two-argument superclass constructor, passing null and 1.
 */
package profile.api;

import pub.fury.lib.meta.ApiError;

public final class DefaultRequest extends ApiError {
    public DefaultRequest() {
        super(null, 1);
    }
}
