package ru.telralor.uivm.map2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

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

/**
 * Holds the map screen's streams: cached and then fetched categories, search results and a refresh
 * signal, all delivered through EventRelay.
 */
public final class MapViewModel extends BaseViewModel {

    private final MapApi mapApi;
    private final MapPointRepository categoriesRepo;
    private final EventReporter logUtils;
    private final EventRelay<List<SearchData>> searchResults = new EventRelay<>();
    private final EventRelay<List<Category>> datasets = new EventRelay<>();
    private final EventRelay<Unit> refreshSignal = new EventRelay<>();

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

    /**
     * Logs the screen opening, starts the refresh-signal chain and then loads categories, all
     * during construction.
     */
    public MapViewModel(MapApi mapApi, MapPointRepository categoriesRepo, EventReporter logUtils) {
        this.mapApi = mapApi;
        this.categoriesRepo = categoriesRepo;
        this.logUtils = logUtils;

        Map<String, String> params = Collections.singletonMap("Источник перехода", "Услуги");
        logEvent("Открытие экрана", "view", params);
        h.d.e0.a.f(h.d.k_2.w0(2000L, TimeUnit.MILLISECONDS)
                .s0(h.d.f0.a.c())
                .g0(h.d.w.c.a.a()),
                IgnoreErrors.INSTANCE,
                null,
                new Function1<Long, Unit>() {
                    @Override
                    public Unit invoke(Long aLong) {
                        // Each value that reaches this callback fires refreshSignal once with
                        // Unit.
                        forwardToLive(refreshSignal, Unit.INSTANCE);
                        return Unit.INSTANCE;
                    }
                }, 2, null).isDisposed();

        loadDatasets();
    }


    public void onMapEvent(MapPoint event) {
    }


    /**
     * Pushes the repository copy first, if there is one, so the screen has data before the network
     * answers. A successful fetch then saves and pushes again, so observers can receive two lists.
     */
    private void loadDatasets() {
        DatasetListResponse categories = categoriesRepo.load();
        // A null stored response or a null category list just skips the cached push.
        if (categories != null) {
            List<Category> cat = categories.getCategories();
            if (cat != null) {
                forwardToLive(this.datasets, cat);
            }
        }

        h.d.e0.a.f(app.map.helpers.RxSchedulers.applySchedulers(mapApi.getCategories()),
                PrintErrors.INSTANCE,
                null,
                new Function1<CategoriesResponse, Unit>() {
                    @Override
                    public Unit invoke(CategoriesResponse response) {
                        DatasetListResponse categoriesResponse = response.getCategories();
                        if (categoriesResponse != null) {
                            List<Category> categories = categoriesResponse.getCategories();
                            if (categories != null) {

                                // Saved before forwarding, and only when the inner list is
                                // non-null, so a reply without categories leaves the stored copy
                                // untouched.
                                categoriesRepo.save(response.getCategories());
                                forwardToLive(datasets, categories);
                            }
                        }
                        return Unit.INSTANCE;
                    }
                },
                2, null).isDisposed();
    }

    /**
     * A missing categoryObjects or districts list falls back to a new empty ArrayList, so null is
     * never passed on from here.
     */
    private static h.d.n_2<List<CategoryObject>> toCategoryObjects(CategoryObjectsResponse it) {
        List<CategoryObject> objs;
        ru.telralor.app.data.entity.impl.map.CategoryObjectsResponse categoryObjects = it.getCategoryObjects();
        h.d.k_2<List<CategoryObject>> observable = null;
        if (categoryObjects != null) {
            objs = categoryObjects.getDistricts();
            if (objs != null) {
                observable = h.d.k_2.c0(objs);
            }
        }
        return observable == null ? h.d.k_2.c0(new ArrayList<CategoryObject>()) : observable;
    }

    private static h.d.n_2<ObjectInfo> toObjectInfo(ObjectResponse it) {
        return h.d.k_2.c0(it.getObjectInfo());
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

    public final h.d.k_2<List<CategoryObject>> loadCategoryObjects(CategoryItem dataset) {
        // The response goes through toCategoryObjects, so a missing districts list arrives as an
        // empty list.
        h.d.k_2<List<CategoryObject>> observable = app.map.helpers.RxSchedulers.applySchedulers(mapApi.loadCategoryObjects(dataset.getId())).N(MapViewModel::toCategoryObjects);
        return observable;
    }

    public final h.d.k_2<ObjectInfo> loadObjectInfo(int objectId) {
        h.d.k_2<ObjectInfo> observable = app.map.helpers.RxSchedulers.applySchedulers(mapApi.loadObject(objectId)).N(MapViewModel::toObjectInfo);
        return observable;
    }

    public final void logEvent(String func, String action, Map<String, String> params) {
        // Every event is reported under one fixed section name, with func and params passed before
        // action.
        logUtils.reportEventWithParams("Мой район", func, params, action);
    }

    public final void search(String query) {
        h.d.k_2<SearchResponse> observable = app.map.helpers.RxSchedulers.applySchedulers(
                MapApi.DefaultImpls.search(mapApi, query, 0, 2, null));
        h.d.e0.a.f(observable, null, null, new Function1<SearchResponse, Unit>() {
            @Override
            public Unit invoke(SearchResponse response) {
                forwardToLive(searchResults, response.getSearchObject().getResults());
                return Unit.INSTANCE;
            }
        }, 3, null).isDisposed();
    }

    /**
     * When bit 4 of mask is set, params is replaced by an empty LinkedHashMap whatever was passed.
     * The other bits and o are never read.
     */
    public static void logEventWithDefaults(MapViewModel m, String eventName, String type, Map params, int mask, Object o) {
        Map<String, String> p = params;
        if ((mask & 4) != 0) {
            p = new LinkedHashMap<>();
        }

        m.logEvent(eventName, type, p);
    }
}
