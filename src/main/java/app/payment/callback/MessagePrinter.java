/*
 * Placeholder message receiver whose setter accepts a message and stores nothing.
 */
package app.payment.callback;

public class MessagePrinter {

    public MessagePrinter() {
    }

    public void setMessage(String message) {
    }
}
