package app.socket;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AckTimeoutException extends Exception {
    public AckTimeoutException(String message) {
        super(message);
    }

    public AckTimeoutException() {
        this("Socket ack timeout");
    }

    // Default-argument constructor: bit 0 of the mask selects the default message
    public AckTimeoutException(String message, int mask, DefaultConstructorMarker marker) {
        // With mask 1 the message argument is ignored. With mask 0 it is passed through unchanged.
        this((mask & 1) != 0 ? "Socket ack timeout" : message);
    }
}
