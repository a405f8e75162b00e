package app.feedback;

/**
 * Таким классом можно обернуть значение, гарантируя что его можно получить только 1 раз. Дальше он будет
 * возвращать null
 */
public class OneTimeValue<T> {
    private boolean consumed;
    private final T value;

    public OneTimeValue(T value) {
        this.value = value;
    }

    /**
     * @return value при первом вызове, и null во всех остальных
     */
    public final T take() {
        // Not synchronized, so use it from one thread. A wrapped null looks the same as a value
        // already taken.
        if (consumed) {
            return null;
        } else {
            consumed = true;
            return value;
        }
    }
}
