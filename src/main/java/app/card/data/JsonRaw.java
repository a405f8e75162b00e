/*
 * Wraps one raw string as a serializable value object. Equality, hash code and text form depend
 * only on that string, so two wrappers holding equal strings, or both holding null, compare equal.
 */
package app.card.data;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class JsonRaw implements Serializable {
    private final String value;

    public JsonRaw(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public boolean equals(Object empty) {
        if (this == empty) {
            return true;
        }
        if (!(empty instanceof JsonRaw)) {
            return false;
        }
        JsonRaw json = (JsonRaw) empty;
        return Intrinsics.areEqual(this.value, json.value);
    }

    public int hashCode() {
        String value = this.value;
        // A null value hashes to 0, which matches the null-tolerant equals above.
        return value == null ? 0 : value.hashCode();
    }

    public String toString() {
        return "JsonRaw(value=" + this.value + ")";
    }
}
