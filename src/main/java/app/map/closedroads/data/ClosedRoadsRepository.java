/*
 * Fetches closed-road data, categories and map points from the network API, and keeps closed-road
 * results in static caches shared by the whole process. getClosedRoads and getClosedRoadInfo
 * return a cached value through Observable.just when one is present. Otherwise they call the API
 * and fill the cache in doOnNext, so the cache is written only when a response is emitted, and any
 * call made before then also reaches the network. getCategories always calls the API and only
 * records the result. getMapItems flattens a dataset's points, stamps each with the dataset's
 * category, drops repeats and collects them back into one list.
 */
package app.map.closedroads.data;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import app.map.point.MapPoint;
import app.alrarex.network.Category;
import app.alrarex.network.CategoryList;
import app.alrarex.network.ClosedRoadInfo;
import app.alrarex.network.Dataset;
import app.alrarex.network.DatasetDetails;
import app.alrarex.network.Feature;
import app.alrarex.network.MapApiClient;
import app.map.helpers.RxSchedulers;

/**
 * Single shared instance; all caches are static, so every caller sees the same state, and nothing
 * in this class clears them.
 */
public final class ClosedRoadsRepository {

    public static final ClosedRoadsRepository INSTANCE = new ClosedRoadsRepository();


    /**
     * Replaced by each categories response; no method here reads it back.
     */
    private static List<? extends Category> categoryItemsCache;

    // Allocation whose result is not used.
    static {
        new ArrayList<>();
    }

    /**
     * Keyed by closed-road id; once an entry exists, lookups for that id stop reaching the
     * network.
     */
    private static HashMap<String, ClosedRoadInfo> closedRoadInfoCache = new HashMap<>();

    /**
     * Null until the first closed-roads response arrives; that null is what sends getClosedRoads
     * to the network.
     */
    private static List<? extends Feature> closedRoadsCache;

    private ClosedRoadsRepository() {
    }

    private static final void storeCategoryItems(CategoryList categoryList) {

        List<Category> list = categoryList.items;
        Intrinsics.checkNotNullExpressionValue(list, "it.items");
        categoryItemsCache = list;
    }

    private static final ObservableSource<List<Category>> justCategoryItems(CategoryList categoryList) {
        Intrinsics.checkNotNullParameter(categoryList, "it");
        return Observable.just(categoryList.items);
    }

    private static final void cacheClosedRoadInfo(String closedRoadId, ClosedRoadInfo closedRoadInfo) {
        Intrinsics.checkNotNullParameter(closedRoadId, "$closedRoadId");
        Map<String, ClosedRoadInfo> map = closedRoadInfoCache;
        Intrinsics.checkNotNullExpressionValue(closedRoadInfo, "it");
        map.put(closedRoadId, closedRoadInfo);
    }

    private static final void cacheClosedRoads(List<Feature> list) {
        closedRoadsCache = list;
    }

    private static final ObservableSource<List<MapPoint>> justResponseItems(DatasetDetails datasetDetails) {
        Intrinsics.checkNotNullParameter(datasetDetails, "response");
        return Observable.just(datasetDetails.getObjects());
    }

    private static final Iterable<MapPoint> iterate(List<? extends MapPoint> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        return (Iterable<MapPoint>) list;
    }

    /**
     * Runs in doOnNext before distinct, so every point is changed in place, including points that
     * are later dropped as duplicates.
     */
    private static final void applyDataset(Dataset dataset, MapPoint mapPoint) {
        Intrinsics.checkNotNullParameter(dataset, "$dataset");
        mapPoint.setCategoryId(dataset.categoryId);
        mapPoint.setCategoryName(dataset.name);
    }

    /**
     * Dedup key for getMapItems, built from coordinates and name together, so a point whose
     * coordinates and name equal an earlier point's is dropped and the first one seen is kept.
     */
    private static final Integer hashOf(MapPoint mapPoint) {
        Intrinsics.checkNotNullParameter(mapPoint, "it");
        return Objects.hash(mapPoint.getCoordinates(), mapPoint.getName());
    }

    public static Iterable iterateItems(List list) {
        iterate(list);
        return list;
    }

    public final Observable<List<Category>> getCategories() {
        Observable<List<Category>> flatMap = MapApiClient.INSTANCE.getApi().getCategories().doOnNext(categoryList -> storeCategoryItems(categoryList)).flatMap(categoryList -> justCategoryItems(categoryList));
        Intrinsics.checkNotNullExpressionValue(flatMap, "MapApiClient.api.categor…servable.just(it.items) }");
        return flatMap;
    }

    public final Observable<ClosedRoadInfo> getClosedRoadInfo(String closedRoadId) {
        Intrinsics.checkNotNullParameter(closedRoadId, "closedRoadId");
        Observable observable;
        String description;
        // A hit returns at once with no schedulers applied; a miss subscribes to the API on the
        // schedulers from RxSchedulers and stores the response under this id.
        if (closedRoadInfoCache.get(closedRoadId) != null) {
            observable = Observable.just(closedRoadInfoCache.get(closedRoadId));
            description = "just(mCachedClosedRoadsInfo[closedRoadId])";
        } else {
            observable = RxSchedulers.applySchedulers(MapApiClient.INSTANCE.getApi().getClosedRoadInfo(closedRoadId)).doOnNext(closedRoadInfo -> cacheClosedRoadInfo(closedRoadId, closedRoadInfo));
            description = "MapApiClient.api.getClos…Info[closedRoadId] = it }";
        }
        Intrinsics.checkNotNullExpressionValue(observable, description);
        return observable;
    }

    public final Observable<List<Feature>> getClosedRoads() {
        List<? extends Feature> cached = closedRoadsCache;
        Observable observable;
        String description;
        if (cached != null) {
            observable = Observable.just(cached);
            description = "just(mCachedClosedRoads)";
        } else {
            // No schedulers are applied on this path, so the caller chooses the threads; the first
            // emitted list is then served for the rest of the process.
            observable = MapApiClient.INSTANCE.getApi().getClosedRoads().doOnNext(list -> cacheClosedRoads(list));
            description = "MapApiClient.api.getClos…mCachedClosedRoads = it }";
        }
        Intrinsics.checkNotNullExpressionValue(observable, description);
        return observable;
    }

    public final Observable<List<MapPoint>> getMapItems(Dataset dataset) {
        Intrinsics.checkNotNullParameter(dataset, "dataset");
        // Example: a response holding points A, B and A2, where A2 has A's coordinates and name,
        // yields [A, B]. toList waits for completion, so the result arrives as a single emission,
        // and an empty response gives an empty list.
        Observable<List<MapPoint>> list = MapApiClient.INSTANCE.getApi().getMapItems(dataset.id).flatMap(datasetDetails -> justResponseItems(datasetDetails)).flatMapIterable(ItemsListMapper.instance).doOnNext(mapPoint -> applyDataset(dataset, mapPoint)).distinct(mapPoint -> hashOf(mapPoint)).toList().toObservable();
        Intrinsics.checkNotNullExpressionValue(list, "MapApiClient.api.getMapI…          .toObservable()");
        return list;
    }
}
