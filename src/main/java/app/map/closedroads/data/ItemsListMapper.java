/*
 * Flattening function for flatMapIterable in getMapItems; it hands back the received list itself,
 * so each point in it is emitted as a separate item.
 */
package app.map.closedroads.data;

import io.reactivex.functions.Function;

import java.util.List;

import app.map.point.MapPoint;

public final class ItemsListMapper implements Function<List<MapPoint>, Iterable<MapPoint>> {

    public static final ItemsListMapper instance = new ItemsListMapper();

    private ItemsListMapper() {
    }

    @Override
    public final Iterable<MapPoint> apply(List<MapPoint> list) {
        ClosedRoadsRepository.iterateItems(list);
        return list;
    }

}
