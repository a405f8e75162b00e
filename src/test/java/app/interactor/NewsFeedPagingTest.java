package app.interactor;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.chat.repository.WebsocketSessionRepository;
import app.chat.repository.impl.ContourPreferences;
import app.network.api.ApiClient;
import base.core.app.feedback.schedulers.SchedulerProvider;
import news.model.News;
import news.model.Sphere;
import ru.telralor.app.data.entity.impl.common.WebsocketSession;
import server.LocalServer;

/** The news feed: pages of the server's feed, filtered by the chosen sphere's query. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NewsFeedPagingTest {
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
    public void feedPagesTheChosenSphereNewestFirst() {
        addSphere(1, "Культура");
        addSphere(2, "Спорт");
        for (int i = 1; i <= 23; i++) addNews(i, "1");
        addNews(100, "2");
        addNews(101, "2");
        Context context = ApplicationProvider.getApplicationContext();
        NewsInteractor news = new NewsInteractor(new ApiClient(server.url()).getApi(), SCHEDULERS, SESSION,
                new ContourPreferences(context.getSharedPreferences("contour", Context.MODE_PRIVATE)));
        Sphere culture = new Sphere(1, "Культура", "sphere=1", false);

        List<News> first = news.getNewsFeed(1, culture).blockingGet();
        assertEquals(20, first.size());
        assertEquals("news 23", first.get(0).getTitle());
        assertEquals("news 4", first.get(19).getTitle());
        assertEquals("Культура", first.get(0).getSphere().getTitle());
        assertEquals(3, news.getNewsFeed(2, culture).blockingGet().size());
        assertEquals(2, news.getNewsFeed(1, new Sphere(2, "Спорт", "sphere=2", false)).blockingGet().size());
        assertEquals("news 101", news.getNewsFeed(1, null).blockingGet().get(0).getTitle());
    }

    private static void addSphere(int id, String title) {
        JsonObject sphere = new JsonObject();
        sphere.addProperty("id", id);
        sphere.addProperty("title", title);
        sphere.addProperty("query", "sphere=" + id);
        server.store().add("spheres", sphere);
    }

    private static void addNews(int id, String sphere) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("title", "news " + id);
        item.addProperty("date_timestamp", 1700000000L + id);
        item.addProperty("url", "https://news.example/" + id);
        item.addProperty("sphere", sphere);
        server.store().add("news", item);
    }

    private static final SchedulerProvider SCHEDULERS = new SchedulerProvider() {
        public Scheduler io() { return Schedulers.trampoline(); }
        public Scheduler io2() { return Schedulers.trampoline(); }
        public Scheduler ui() { return Schedulers.trampoline(); }
        public Scheduler mainThread2() { return Schedulers.trampoline(); }
        public Scheduler computation() { return Schedulers.trampoline(); }
        public Scheduler computation2() { return Schedulers.trampoline(); }
    };

    private static final WebsocketSessionRepository SESSION = new WebsocketSessionRepository() {
        private WebsocketSession session = new WebsocketSession();
        { session.setUserId("user-1"); }
        public WebsocketSession load() { return session; }
        public void save(WebsocketSession entity) { session = entity; }
        public void handle(WebsocketSession entity) { session = entity; }
        public void clear() { session = null; }
        public String getSessionId() { return session.getId(); }
    };
}
