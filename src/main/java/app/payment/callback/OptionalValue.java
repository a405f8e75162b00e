/*
 * Holds an optional count and label, each of which may be unset, with has-checks reporting whether
 * each is present.
 */
package app.payment.callback;

public class OptionalValue {

    public OptionalValue() {
    }

    Integer count;

    String label;

    public Integer getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public boolean hasCount() {
        return count != null;
    }

    /**
     * An empty label counts as absent, unlike the count, where only null is absent.
     */
    public boolean hasLabel() {
        return label != null && !label.isEmpty();
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
