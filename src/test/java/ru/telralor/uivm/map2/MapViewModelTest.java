/*
 * Checks MapViewModel's category stream on its own, outside the app: the cached categories come
 * out first, then the server's, which are also written back to the cache. A single LocalServer,
 * started once for the class, holds one category with one dataset. The cache and the event
 * reporter's session repository share one in-memory JSON model. waitFor polls the main looper
 * until both emissions arrive.
 */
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
import ru.telralor.app.data.entity.impl.map.Category;
import ru.telralor.app.data.entity.impl.map.DatasetListResponse;
import ru.telralor.uivm.AppTest;
import server.LocalServer;

/** The district map's categories: the cached copy first, then the server's, which replaces the cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MapViewModelTest {
    /**
     * Shared by every test in the class and started once, not per test.
     */
    private static LocalServer server;

    @BeforeClass
    public static void up() throws Exception {
        server = LocalServer.start();
        // The colour is stored as the string "0, 128, 0", which the test later expects as a parsed
        // colour int.
        server.store().add("map_categories", json("{id:1,title:'Благоустройство',color:'0, 128, 0',code:'b',items:[{id:7,title:'Парки',code:'p'}]}"));
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Test
    public void categoriesComeFromTheCacheThenFromTheServer() {
        MemoryJsonModel storage = new MemoryJsonModel();
        MapObjectStore cache = new MapObjectStore(storage);
        // One cached category, "Старое", so the first emission can be told apart from the
        // server's.
        cache.save(new com.google.gson.Gson().fromJson("{categories:[{id:9,title:'Старое',items:[]}]}", DatasetListResponse.class));
        MapViewModel viewModel = newViewModel(cache, storage);

        List<List<Category>> shown = new ArrayList<>();
        // Each emission is a whole list of categories, appended to shown in arrival order.
        viewModel.getDatasets().subscribe(shown::add).isDisposed();
        // Two emissions are expected, the cache's and then the server's.
        waitFor(() -> shown.size() == 2);

        assertEquals("Старое", shown.get(0).get(0).getTitle());
        Category fresh = shown.get(1).get(0);
        assertEquals("Благоустройство", fresh.getTitle());
        // "0, 128, 0" is expected as the ARGB int that Color.rgb(0, 128, 0) gives.
        assertEquals(Integer.valueOf(android.graphics.Color.rgb(0, 128, 0)), fresh.getColorValue());
        // The server's categories have replaced the cached ones in the store.
        assertEquals("Благоустройство", cache.load().getCategories().get(0).getTitle());
    }

    private static MapViewModel newViewModel(MapObjectStore cache, MemoryJsonModel storage) {
        return new MapViewModel(MapApiClientFactory.create().getApi(), cache,
                new EventReporter(new WebsocketSessionRepositoryImpl(storage)));
    }

    /**
     * Unlike MapScreenTest.waitFor, this checks before it first idles, and it fails once
     * PATIENCE_MS has passed.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + AppTest.PATIENCE_MS;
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

    /**
     * Lenient Gson parsing accepts the unquoted keys and single-quoted strings used above.
     */
    private static com.google.gson.JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }
}
