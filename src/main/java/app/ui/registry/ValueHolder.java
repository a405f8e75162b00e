/*
 * A mutable box for one value, which stays null until set.
 */
package app.ui.registry;

@Deprecated
public class ValueHolder<T> {

    private T value;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
