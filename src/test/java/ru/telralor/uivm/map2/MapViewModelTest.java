package ru.telralor.uivm.map2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.chat.repository.impl.MapObjectStore;
import app.chat.repository.impl.WebsocketSessionRepositoryImpl;
import app.feedback.EventReporter;
import app.map.MemoryJsonModel;
import app.map.api.MapApiClientFactory;
import io.reactivex.Observable;
import ru.telralor.app.data.entity.impl.map.Category;
import ru.telralor.app.data.entity.impl.map.CategoryObject;
import ru.telralor.app.data.entity.impl.map.DatasetListResponse;
import ru.telralor.app.data.entity.impl.map.ObjectInfo;
import ru.telralor.app.data.entity.impl.map.SearchData;
import server.LocalServer;

/** The district map's data: categories (cache, then network), a dataset's objects, a card, search. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MapViewModelTest {
    private static LocalServer server;

    @BeforeClass
    public static void up() throws Exception {
        server = LocalServer.start();
        server.store().add("map_categories", json("{id:1,title:'Благоустройство',color:'0, 128, 0',code:'b',items:[{id:7,title:'Парки',code:'p'}]}"));
        server.store().add("map_places", json("{address:'Тверская, 1',district_id:3,geometry:{type:'Point',coordinates:[37.61,55.76]},"
                + "objects:[{object_id:11,name:'Сквер',category_id:7,category_name:'Парки',works:true}]}"));
        server.store().add("map_places", json("{address:'Арбат, 2',district_id:4,geometry:{type:'Point',coordinates:[55.75,37.59]},"
                + "objects:[{object_id:12,name:'Бульвар',category_id:7,category_name:'Парки',works:false}]}"));
        server.store().add("map_object_info", json("{object_id:'11',object_name:'Сквер',address:'Тверская, 1',phone:'+74950000000',"
                + "working_hours:'пн-пт|сб',category:[{name:'Парки'}],works:[]}"));
        server.store().add("district_search", json("{id:'11',title:'Сквер на Тверской',address:'Тверская, 1',location:{lat:55.76,lon:37.61}}"));
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Test
    public void categoriesComeFromTheCacheThenFromTheServer() {
        MemoryJsonModel storage = new MemoryJsonModel();
        MapObjectStore cache = new MapObjectStore(storage);
        cache.save(new com.google.gson.Gson().fromJson("{categories:[{id:9,title:'Старое',items:[]}]}", DatasetListResponse.class));
        MapViewModel viewModel = newViewModel(cache, storage);

        List<List<Category>> shown = new ArrayList<>();
        viewModel.getDatasets().subscribe(shown::add).isDisposed();
        waitFor(() -> shown.size() == 2);

        assertEquals("Старое", shown.get(0).get(0).getTitle());
        Category fresh = shown.get(1).get(0);
        assertEquals("Благоустройство", fresh.getTitle());
        assertEquals(Integer.valueOf(android.graphics.Color.rgb(0, 128, 0)), fresh.getColorValue());
        assertEquals("Благоустройство", cache.load().getCategories().get(0).getTitle());
    }

    @Test
    public void datasetObjectsCardAndSearch() {
        MemoryJsonModel storage = new MemoryJsonModel();
        MapViewModel viewModel = newViewModel(new MapObjectStore(storage), storage);
        List<List<Category>> shown = new ArrayList<>();
        viewModel.getDatasets().subscribe(shown::add).isDisposed();
        waitFor(() -> !shown.isEmpty());

        List<CategoryObject> objects = take(viewModel.loadCategoryObjects(shown.get(0).get(0).getItems().get(0)));
        assertEquals(2, objects.size());
        // Either coordinate order gives the same place: the value between 54 and 57 is the latitude.
        assertEquals(55.76, objects.get(0).getCoordinates().getLat(), 1e-9);
        assertEquals(55.75, objects.get(1).getCoordinates().getLat(), 1e-9);

        ObjectInfo info = take(viewModel.loadObjectInfo(11));
        assertEquals("Сквер", info.getObjectName());
        assertEquals("Парки", info.getFirstCategoryName());

        List<List<SearchData>> results = new ArrayList<>();
        viewModel.getSearchResults().subscribe(results::add).isDisposed();
        viewModel.search("тверск");
        waitFor(() -> !results.isEmpty());
        assertEquals("Сквер на Тверской", results.get(0).get(0).getTitle());
    }

    private static MapViewModel newViewModel(MapObjectStore cache, MemoryJsonModel storage) {
        return new MapViewModel(MapApiClientFactory.create().getApi(), cache,
                new EventReporter(new WebsocketSessionRepositoryImpl(storage)));
    }

    private static <T> T take(Observable<T> observable) {
        List<T> values = new ArrayList<>();
        observable.subscribe(values::add).isDisposed();
        waitFor(() -> !values.isEmpty());
        return values.get(0);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static com.google.gson.JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }
}
