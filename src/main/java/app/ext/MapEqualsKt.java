/*
 * Compares two string maps by key count and then by looking up every key of the receiver in other,
 * so entry order does not matter; a null other gives false.
 */
package app.ext;

import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class MapEqualsKt {
    public static final boolean mapsEqual(Map<String, String> map, Map<String, String> other) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        if (other == null) {
            return false;
        }
        Set<String> keys = map.keySet();
        Set<String> otherKeys = other.keySet();
        if (keys.size() != otherKeys.size()) {
            return false;
        }
        for (String key : keys) {
            if (!Intrinsics.areEqual(other.get(key), map.get(key))) {
                return false;
            }
        }
        return true;
    }
}
