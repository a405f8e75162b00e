/*
 * Placeholder caption receiver; its constructor and setter keep nothing.
 */
package app.payment.callback;

public class CaptionSink {

    public CaptionSink() {
    }

    public void setCaption(String caption) {
    }
}
