/*
 * Keeps Tracked entries in a synchronised set and looks them up by name.
 */
package app.ui.registry;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Registry {

    private final Set<Tracked<?>> entries = Collections.synchronizedSet(new HashSet<>());

    @SuppressWarnings("unchecked")
    public <T> Tracked<T> findByName(String name) {
        for (Tracked<?> entry : entries) {
            if (entry.getName().equals(name)) {
                return (Tracked<T>) entry;
            }
        }
        return null;
    }
}
