/*
 * Accepts a MessageSink source plus label, enabled, hint and error settings; none are stored, so
 * every setter does nothing.
 */
package app.payment.callback;

public class ViewController {

    public ViewController() {
    }

    public void setSource(MessageSink source) {
    }

    public void setLabel(String value) {
    }

    public void setEnabled(boolean value) {
    }

    public void setHint(String value) {
    }

    public void setError(String value) {
    }
}
