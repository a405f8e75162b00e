/*
 * Exercises RxSearchApi against the local server, which is seeded with two articles. One search
 * for a word comes first, then the top-queries and suggests calls, which are expected to give that
 * word back. The three calls run in that order inside one test because the later two rely on the
 * search having been made.
 */
package app.network.search;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.chat.repository.impl.ContourPreferences;
import app.network.search.request.SearchRequest;
import server.LocalServer;

/** Site search: results for a query, then that query among the top queries and the suggests. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RxSearchApiTest {
    private static LocalServer server;

    @BeforeClass
    public static void up() throws Exception {
        server = LocalServer.start();
        server.store().add("articles", JsonParser.parseString("{id:1,title:'Запись к ветеринару',text:'Приём в клиниках города'}").getAsJsonObject());
        server.store().add("articles", JsonParser.parseString("{id:2,title:'Оплата штрафов',text:'Штрафы ГИБДД'}").getAsJsonObject());
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Test
    public void searchThenTopQueriesAndSuggests() {
        RxSearchApi api = new RxSearchApiProvider(ContourPreferences.onContour("https://www.telralor.ru/"), new Gson()).create();

        // The query ветеринар is expected to find the article titled Запись к ветеринару as the
        // first result.
        assertEquals("Запись к ветеринару", api.search(new SearchRequest(1, "ветеринар")).blockingGet().getResults().get(0).getTitle());
        // getData() holds rows of strings here; the first entry of the first row should be the
        // query just searched.
        assertEquals("ветеринар", api.topQueries().blockingGet().getData().get(0).get(0));
        // The prefix вет is expected to bring back the full earlier query as the first suggestion.
        assertEquals("ветеринар", api.suggests("вет").blockingGet().getData().get(0).getName());
    }
}
