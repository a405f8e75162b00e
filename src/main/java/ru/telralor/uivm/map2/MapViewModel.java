/*
 * Backs the map screen by loading categories, running searches and handing out observables for
 * category objects and object details. Category and search results are published through
 * EventRelay fields via emitEvent and read through the getters, while loadCategoryObjects and
 * loadObjectInfo return Observables that the caller subscribes to. The constructor logs a
 * screen-open event, schedules one refresh signal two seconds later and starts the category load,
 * so each instance does all three once. The category and search subscriptions are registered
 * through addDisposable, and their errors only print a stack trace.
 */
package ru.telralor.uivm.map2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;

import app.chat.repository.MapPointRepository;
import app.feedback.EventReporter;
import app.map.api.MapApi;
import app.map.api.response.CategoriesResponse;
import app.map.api.response.CategoryObjectsResponse;
import app.map.api.response.ObjectResponse;
import app.map.api.response.SearchResponse;
import app.map.point.MapPoint;

import ru.telralor.app.data.entity.impl.map.Category;
import ru.telralor.app.data.entity.impl.map.CategoryItem;
import ru.telralor.app.data.entity.impl.map.CategoryObject;
import ru.telralor.app.data.entity.impl.map.DatasetListResponse;
import ru.telralor.app.data.entity.impl.map.ObjectInfo;
import ru.telralor.app.data.entity.impl.map.SearchData;
import ru.telralor.uivm.mvi.ui.BaseViewModel;
import ru.telralor.uivm.mvi.ui.EventRelay;

public final class MapViewModel extends BaseViewModel {

    private final MapApi mapApi;
    private final MapPointRepository categoriesRepo;
    private final EventReporter logUtils;
    private final EventRelay<List<SearchData>> searchResults = new EventRelay<>();
    private final EventRelay<List<Category>> datasets = new EventRelay<>();
    private final EventRelay<Unit> refreshSignal = new EventRelay<>();
    private MapPoint.Coordinates currentCoordinates;

    /**
     * Builds a MapViewModel from the three stored dependencies whatever modelClass is requested,
     * so it must only be asked for MapViewModel; for any other class the cast fails where the
     * result is used.
     */
    public static final class MapViewModelFactory implements ViewModelProvider.Factory {
        private final MapApi mapApi;
        private final MapPointRepository categoriesRepo;
        private final EventReporter logUtils;

        public MapViewModelFactory(MapApi mapApi, MapPointRepository categoriesRepo, EventReporter logUtils) {
            this.mapApi = mapApi;
            this.categoriesRepo = categoriesRepo;
            this.logUtils = logUtils;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new MapViewModel(mapApi, categoriesRepo, logUtils);
        }
    }

    public MapViewModel(MapApi mapApi, MapPointRepository categoriesRepo, EventReporter logUtils) {
        this.mapApi = mapApi;
        this.categoriesRepo = categoriesRepo;
        this.logUtils = logUtils;

        // The parameter map holds one fixed entry and cannot be modified.
        Map<String, String> params = Collections.singletonMap("Источник перехода", "Услуги");
        logEvent("Открытие экрана", "view", params);
        // Emits Unit once on refreshSignal 2000 ms after construction, delivered on the main
        // thread; any error goes to IgnoreErrors and is dropped.
        Observable.timer(2000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        emitEvent(refreshSignal, Unit.INSTANCE);
                    }
                }, IgnoreErrors.INSTANCE::invoke).isDisposed();

        // Runs after the dependencies are assigned, since loadDatasets reads categoriesRepo and
        // mapApi.
        loadDatasets();
    }


    public void onMapEvent(MapPoint event) {
    }

    public final void setCurrentCoordinates(MapPoint.Coordinates coordinates) {
        this.currentCoordinates = coordinates;
    }


    /**
     * Emits at most twice: first the cached list, read synchronously from categoriesRepo, then the
     * network list when it arrives. A null response or a null category list at either step skips
     * that emission.
     */
    private void loadDatasets() {
        DatasetListResponse categories = categoriesRepo.load();
        if (categories != null) {
            List<Category> cat = categories.getCategories();
            if (cat != null) {
                emitEvent(this.datasets, cat);
            }
        }

        addDisposable(app.map.helpers.RxSchedulers.applySchedulers(mapApi.getCategories()).subscribe(
                new Consumer<CategoriesResponse>() {
                    @Override
                    public void accept(CategoriesResponse response) {
                        DatasetListResponse categoriesResponse = response.getCategories();
                        if (categoriesResponse != null) {
                            List<Category> categories = categoriesResponse.getCategories();
                            if (categories != null) {

                                // The cache is overwritten only when the network result holds a
                                // non-null list, so a response without categories keeps the
                                // earlier cached data.
                                categoriesRepo.save(response.getCategories());
                                emitEvent(datasets, categories);
                            }
                        }
                    }
                },
                PrintErrors.INSTANCE::invoke));
    }

    /**
     * Unwraps the districts list and falls back to a new empty list when the wrapper or the list
     * is null, so the flatMap gets exactly one list for each response.
     */
    private static ObservableSource<List<CategoryObject>> toCategoryObjects(CategoryObjectsResponse it) {
        List<CategoryObject> objs;
        ru.telralor.app.data.entity.impl.map.CategoryObjectsResponse categoryObjects = it.getCategoryObjects();
        Observable<List<CategoryObject>> observable = null;
        if (categoryObjects != null) {
            objs = categoryObjects.getDistricts();
            if (objs != null) {
                observable = Observable.just(objs);
            }
        }
        return observable == null ? Observable.just(new ArrayList<CategoryObject>()) : observable;
    }

    /**
     * Observable.just in RxJava 2 rejects null, so a null getObjectInfo ends the stream with an
     * error instead of an item.
     */
    private static ObservableSource<ObjectInfo> toObjectInfo(ObjectResponse it) {
        return Observable.just(it.getObjectInfo());
    }


    public final EventRelay<List<Category>> getDatasets() {
        return datasets;
    }

    public final EventRelay<List<SearchData>> getSearchResults() {
        return searchResults;
    }

    public final EventRelay<Unit> getRefreshSignal() {
        return refreshSignal;
    }

    /**
     * Returned unsubscribed: the request runs only when the caller subscribes, and the caller owns
     * that subscription.
     */
    public final Observable<List<CategoryObject>> loadCategoryObjects(CategoryItem dataset) {
        Observable<List<CategoryObject>> observable = app.map.helpers.RxSchedulers.applySchedulers(mapApi.loadCategoryObjects(dataset.getId())).flatMap(MapViewModel::toCategoryObjects);
        return observable;
    }

    public final Observable<ObjectInfo> loadObjectInfo(int objectId) {
        Observable<ObjectInfo> observable = app.map.helpers.RxSchedulers.applySchedulers(mapApi.loadObject(objectId)).flatMap(MapViewModel::toObjectInfo);
        return observable;
    }

    /**
     * Every event is reported under the same first argument; in the reporter call params comes
     * before action.
     */
    public final void logEvent(String func, String action, Map<String, String> params) {
        logUtils.reportEventWithParams("Мой район", func, params, action);
    }

    /**
     * Passes the fixed extra arguments 0, 2 and null through the Kotlin default-method helper.
     * Each call emits its own results, and an exception thrown in the consumer, such as from a
     * null getSearchObject, is routed to PrintErrors.
     */
    public final void search(String query) {
        Observable<SearchResponse> observable = app.map.helpers.RxSchedulers.applySchedulers(
                MapApi.DefaultImpls.search(mapApi, query, 0, 2, null));
        addDisposable(observable.subscribe(new Consumer<SearchResponse>() {
            @Override
            public void accept(SearchResponse response) {
                emitEvent(searchResults, response.getSearchObject().getData());
            }
        }, PrintErrors.INSTANCE::invoke));
    }

    /**
     * Bit 4 of mask replaces params with a new empty map; otherwise params is used as given.
     * Example: mask 4 logs with no parameters, while mask 0 or 3 logs the map that was passed.
     */
    public static void logEventWithDefaults(MapViewModel m, String eventName, String type, Map params, int mask, Object o) {
        Map<String, String> p = params;
        if ((mask & 4) != 0) {
            p = new LinkedHashMap<>();
        }

        m.logEvent(eventName, type, p);
    }
}
