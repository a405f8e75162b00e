package app.ui.fragment;

import j$.util.Comparator$_CC;
import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.util.Comparator;
import java.util.List;

/**
 * Stateless singleton for ordering place groups. It implements both Comparator interfaces, so the
 * same object can be passed to either API.
 */
public final class PlaceGroupComparator implements Comparator, j$.util.Comparator {
    public static final PlaceGroupComparator INSTANCE = new PlaceGroupComparator();

    private PlaceGroupComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Both arguments must be Lists, or the cast throws ClassCastException.
        return SuggestionsFragment.comparePlaceGroups((List) obj, (List) obj2);
    }

    /**
     * Each default method is forwarded to the matching Comparator$_CC helper, which builds the
     * combined comparator from this one.
     */
    @Override
    public Comparator reversed() {
        return Comparator$_CC.$default$reversed(this);
    }

    @Override
    public Comparator thenComparing(Function function) {
        return Comparator$_CC.$default$thenComparing(this, function);
    }

    @Override
    public Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, function, comparator);
    }

    @Override
    public Comparator thenComparing(Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, comparator);
    }

    @Override
    public Comparator thenComparingDouble(ToDoubleFunction function) {
        return Comparator$_CC.$default$thenComparingDouble(this, function);
    }

    @Override
    public Comparator thenComparingInt(ToIntFunction function) {
        return Comparator$_CC.$default$thenComparingInt(this, function);
    }

    @Override
    public Comparator thenComparingLong(ToLongFunction function) {
        return Comparator$_CC.$default$thenComparingLong(this, function);
    }
}
