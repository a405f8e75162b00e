/*
 * Contract for a named item that exposes a non-null ValueHolder and decides whether it accepts a
 * given holder.
 */
package app.ui.registry;

import androidx.annotation.NonNull;

@Deprecated
public interface Tracked<T> {

    String getName();

    boolean accepts(ValueHolder<T> value);

    @NonNull
    ValueHolder<T> getHolder();
}
