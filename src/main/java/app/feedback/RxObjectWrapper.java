package app.feedback;

/**
 * Wraps a value; wrappers are equal when their values are equal.
 */
public final class RxObjectWrapper<T> {
    private final T value;

    /**
     * Wraps value
     *
     * @param value some value
     */
    public RxObjectWrapper(T value) {
        this.value = value;
    }

    public final T getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object other) {
        // Equal when it is the same instance, or another RxObjectWrapper whose value passes
        // Intrinsics.areEqual against this one's.
        if (this != other) {
            if (other instanceof RxObjectWrapper) {
                RxObjectWrapper that = (RxObjectWrapper) other;
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.value, that.value)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // A null value hashes to 0. Keep this consistent with the value comparison in equals.
        return this.value == null ? 0 : this.value.hashCode();
    }

    @Override
    public String toString() {
        return "RxObjectWrapper(value=" + this.value + ")";
    }
}
