/*
 * Payment error that passes its numeric code to ApiError and also exposes it as a field.
 */
package app.billing.error;

import pub.fury.lib.meta.ApiError;

public final class CodedPaymentException extends ApiError {
    public final int code;

    public CodedPaymentException(int code, String message) {
        super(message, code);
        this.code = code;
    }
}
