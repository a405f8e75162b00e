/*
 * Compares two raw List objects by delegating to a companion function in SuggestionsFragment,
 * through one shared instance that has no state. The default Comparator methods are overridden
 * only to forward to the interface's own implementations.
 */
package app.ui.fragment;

import app.map.fragment.SuggestionsFragment;
import java.util.function.Function;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

import java.util.Comparator;
import java.util.List;

/**
 * Stateless singleton for ordering place groups: larger groups first, then by the first
 * element's rank (SuggestionsFragment.compareGroupSizeThenLatitude).
 */
public final class PlaceGroupComparator implements Comparator {
    /**
     * One instance is enough, since comparison uses no fields.
     */
    public static final PlaceGroupComparator INSTANCE = new PlaceGroupComparator();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private PlaceGroupComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        // Both arguments must be Lists, otherwise the cast throws ClassCastException.
        return SuggestionsFragment.Companion.compareGroupSizeThenLatitude((List) first, (List) second);
    }

    /**
     * Each default method is forwarded to Comparator's own default, which builds the combined
     * comparator from this one.
     */
    @Override
    public Comparator reversed() {
        // Yields a comparator giving the opposite order to this one.
        return Comparator.super.reversed();
    }

    @Override
    public Comparator thenComparing(Function function) {
        // Items this comparator ranks equal are then ordered by the key the function extracts.
        return Comparator.super.thenComparing(function);
    }

    @Override
    public Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator.super.thenComparing(function, comparator);
    }

    @Override
    public Comparator thenComparing(Comparator comparator) {
        // Ties left by this comparator are passed to the given one.
        return Comparator.super.thenComparing(comparator);
    }

    @Override
    public Comparator thenComparingDouble(ToDoubleFunction function) {
        return Comparator.super.thenComparingDouble(function);
    }

    @Override
    public Comparator thenComparingInt(ToIntFunction function) {
        return Comparator.super.thenComparingInt(function);
    }

    @Override
    public Comparator thenComparingLong(ToLongFunction function) {
        return Comparator.super.thenComparingLong(function);
    }
}
