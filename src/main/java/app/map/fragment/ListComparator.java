package app.map.fragment;

import java.util.Comparator;
import java.util.List;

/**
 * Stateless, so a single shared INSTANCE is used; ordering comes entirely from
 * PointGroups.comparePointGroups.
 */
public final class ListComparator implements Comparator<List> {
    public static final ListComparator INSTANCE = new ListComparator();

    private ListComparator() {

    }

    @Override
    public int compare(List g1, List g2) {
        return PointGroups.comparePointGroups(g1, g2);
    }
}
