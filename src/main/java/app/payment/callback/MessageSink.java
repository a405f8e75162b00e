/*
 * Accepts title, subtitle and body text through setters that store nothing.
 */
package app.payment.callback;

public class MessageSink {

    public MessageSink() {
    }

    public void setTitle(String value) {
    }

    public void setSubtitle(String value) {
    }

    public void setBody(String value) {
    }
}
