/*
 * Checked exception that carries a nullable Integer code, a message and optional details. The
 * message is stored both as Throwable's own message and in a field that getMessage returns.
 */
package app.network.api;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ApiException extends Exception {

    private final Integer code;

    private final String message;

    private final String details;

    public final Integer getCode() {
        return this.code;
    }

    public ApiException(Integer code, String message, String details) {
        super((message));
        this.code = code;
        this.message = message;
        this.details = details;
    }

    public ApiException(Integer code, String message) {
        this(code, message, null);
    }

    /**
     * Bit 4 of mask drops details to null, and no other bit is checked, so mask 4 gives the same
     * result as the two-argument constructor.
     */
    public ApiException(Integer code, String message, String details, int mask, DefaultConstructorMarker marker) {
        this(code, message, (mask & 4) != 0 ? null : details);
    }

    public final String getDetails() {
        return this.details;
    }

    public String getMessage() {
        return this.message;
    }
}
