/*
 * An ApiError whose message always says that the sid is null.
 */
package im.socket;

import pub.fury.lib.meta.ApiError;

public final class SidMissingException extends ApiError {
    public SidMissingException() {
        super("Sid == null");
    }
}
