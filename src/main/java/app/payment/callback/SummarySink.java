/*
 * Receives summary, detail and footer strings; each setter discards its argument.
 */
package app.payment.callback;

public class SummarySink {

    public SummarySink() {
    }

    public void setSummary(String value) {
    }

    public void setDetail(String value) {
    }

    public void setFooter(String value) {
    }
}
