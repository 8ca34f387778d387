/*
 * An ApiError whose message always says that the auth info provider is null.
 */
package im.socket;

import pub.fury.lib.meta.ApiError;

public final class AuthInfoMissingException extends ApiError {
    public AuthInfoMissingException() {
        super("AuthInfoProvider == null");
    }
}
