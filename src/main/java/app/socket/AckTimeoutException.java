package app.socket;

import kotlin.b0.d.h_2;

public final class AckTimeoutException extends Exception {
    public AckTimeoutException(String message) {
        super(message);
    }

    // Default-argument constructor: bit 0 of the mask selects the default message
    public AckTimeoutException(String message, int mask, h_2 marker) {
        // With mask 1 the message argument is ignored. With mask 0 it is passed through unchanged.
        this((mask & 1) != 0 ? "Socket ack timeout" : message);
    }
}
