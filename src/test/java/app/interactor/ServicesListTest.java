/*
 * Covers three layers of the services tab. ServicesInteractor reads services seeded into the local
 * server. BaseResponse applies its rules for unwrapping or rejecting a result. ServiceListAdapter
 * picks one or two columns from how wide a title's words are. The server is started once per
 * class, the API is built from server.url(), and trampoline schedulers let blockingGet run the
 * whole chain on the test thread.
 */
package app.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.network.api.ApiException;
import app.network.service.ServiceApiProvider;
import base.core.app.feedback.schedulers.SchedulerProvider;
import kotlin.Unit;
import ru.telralor.app.data.entity.impl.services.Service;
import ru.telralor.app.execution.network.api.common_rx.response.BaseResponse;
import ru.telralor.uivm.services.ServiceListAdapter;
import ru.telralor.uivm.services.UiState;
import server.LocalServer;

/** The services tab's list: the city services the server holds, in its order, and its envelope rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServicesListTest {
    private static LocalServer server;

    @BeforeClass
    public static void up() throws Exception {
        server = LocalServer.start();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Test
    public void servicesComeInTheServersOrderWithTheirKind() {
        // The type strings portal and internal are expected to map to ServiceType.PORTAL and
        // ServiceType.INTERNAL. The internal entry's deep-link URL is expected back unchanged.
        server.store().add("services", service("Запись к врачу", "portal", "https://portal.example/doctor"));
        server.store().add("services", service("Показания воды", "internal", "mos.mobile://chat?chatId=wc"));
        ServicesInteractor services = new ServicesInteractor(SCHEDULERS,
                new ServiceApiProvider(server.url(), new Gson()).create());

        List<Service> list = services.getServices().blockingGet();

        assertEquals(2, list.size());
        assertEquals("Запись к врачу", list.get(0).getTitle());
        assertEquals(Service.ServiceType.PORTAL, list.get(0).getType());
        assertEquals(Service.ServiceType.INTERNAL, list.get(1).getType());
        assertEquals("mos.mobile://chat?chatId=wc", list.get(1).getUrl());
    }

    @Test
    public void onlyAnExplicitZeroCodeWithAResultPasses() {
        // TypeToken keeps the generic String parameter, so Gson can build BaseResponse<String>
        // instead of a raw type.
        Type type = new TypeToken<BaseResponse<String>>() {}.getType();
        Gson gson = new Gson();
        // Three envelopes are checked in turn. error_code 401 with a message gives hasError true
        // and an ApiException carrying 401 and that message. A result with no error_code still
        // throws, with a null code. error_code 0 with no result throws a RuntimeException about
        // the null result.
        BaseResponse<String> failed = gson.fromJson("{\"error_code\":401,\"error_msg\":\"Нет сессии\"}", type);
        assertTrue(failed.hasError());
        try {
            failed.getResultOrThrow();
            fail();
        } catch (Exception e) {
            // The cast assumes an ApiException was thrown; any other exception type fails here
            // with a ClassCastException instead of an assertion message.
            assertEquals(Integer.valueOf(401), ((ApiException) e).getCode());
            assertEquals("Нет сессии", e.getMessage());
        }
        BaseResponse<String> noCode = gson.fromJson("{\"result\":\"x\"}", type);
        try {
            noCode.getResultOrThrow();
            fail();
        } catch (Exception e) {
            assertNull(((ApiException) e).getCode());
        }
        BaseResponse<String> empty = gson.fromJson("{\"error_code\":0}", type);
        try {
            empty.getResultOrThrow();
            // Caught as RuntimeException, so only the message is pinned down, not the exact
            // subclass.
            fail();
        } catch (RuntimeException e) {
            assertEquals("Parse error: result is null", e.getMessage());
        }
    }

    @Test
    public void aTitleWordWiderThanAColumnTakesTheListToTwoColumns() {
        Paint paint = new Paint();
        paint.setTextSize(14f);
        // The column is the short title's measured width, truncated to int, plus one pixel. The
        // whole phrase therefore fits, since the added pixel makes up for what the truncation
        // drops.
        int column = (int) paint.measureText("Запись к врачу") + 1;
        // The seven callbacks are no-ops returning Unit.INSTANCE, as the Kotlin function types
        // require. Only the column width, the 14f text size and the default typeface matter here,
        // and they match the Paint used to measure.
        ServiceListAdapter adapter = new ServiceListAdapter(s -> Unit.INSTANCE, () -> Unit.INSTANCE, () -> Unit.INSTANCE,
                () -> Unit.INSTANCE, () -> Unit.INSTANCE, () -> Unit.INSTANCE, tag -> Unit.INSTANCE, column, 14f, Typeface.DEFAULT);

        // Both submissions carry the same Loading and Empty entries, so only the service title
        // differs between the two column checks.
        adapter.submitList(Arrays.asList(new UiState.ItemService(new Service("Запись к врачу", Service.ServiceType.PORTAL, "u", null, null)),
                UiState.Loading.INSTANCE, UiState.Empty.INSTANCE));
        assertEquals(1, adapter.getViewColumns());
        // The first word, Многофункциональный, is expected to be wider than a column sized for the
        // short title. The newline splits the title so this word has to fit on its own.
        adapter.submitList(Arrays.asList(new UiState.ItemService(new Service("Многофункциональный\nцентр", Service.ServiceType.PORTAL, "u", null, null)),
                UiState.Loading.INSTANCE, UiState.Empty.INSTANCE));
        assertEquals(2, adapter.getViewColumns());
    }

    /**
     * Builds one service object in the shape the server store keeps; the colour is fixed because
     * no assertion reads it.
     */
    private static JsonObject service(String title, String type, String url) {
        JsonObject service = new JsonObject();
        service.addProperty("title", title);
        service.addProperty("type", type);
        service.addProperty("url", url);
        service.addProperty("color", "#2E7D32");
        return service;
    }

    /**
     * All three schedulers run work synchronously on the caller, so Rx chains complete inside
     * blockingGet without extra threads.
     */
    static final SchedulerProvider SCHEDULERS = new SchedulerProvider() {
        public Scheduler io() { return Schedulers.trampoline(); }
        public Scheduler ui() { return Schedulers.trampoline(); }
        public Scheduler computation() { return Schedulers.trampoline(); }
    };
}
