package app.map.fragment;

import java.util.Comparator;
import java.util.List;

/**
 * Stateless, so a single shared INSTANCE is used; ordering comes entirely from
 * SuggestionsFragment.compareFirstLatitude.
 */
public final class ListComparator implements Comparator<List> {
    public static final ListComparator INSTANCE = new ListComparator();

    private ListComparator() {

    }

    @Override
    public int compare(List g1, List g2) {
        return SuggestionsFragment.Companion.compareFirstLatitude(g1, g2);
    }
}
