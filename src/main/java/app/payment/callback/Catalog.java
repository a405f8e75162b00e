/*
 * Holds a list of MessagePrinter items; every other setter takes a value and discards it, so only
 * setItems changes any state.
 */
package app.payment.callback;

import java.util.List;

public class Catalog {

    List<MessagePrinter> items;

    public Catalog() {
    }

    public void setCount(Integer value) {
    }

    public void setFilter(ViewController value) {
    }

    public void setQuery(String value) {
    }

    public void setSort(SummarySink value) {
    }

    public void setPage(Integer value) {
    }

    public void setVisible(boolean value) {
    }

    public void setTag(String value) {
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show here; null is
     * accepted.
     */
    public void setItems(List<MessagePrinter> items) {
        this.items = items;
    }

    public void setLabel(String value) {
    }
}
