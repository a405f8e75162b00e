package ru.telralor.uivm.home;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import ru.telralor.app.R;
import ru.telralor.uivm.AppActivity;
import ru.telralor.uivm.AppTest;
import server.LocalServer;

/** Shared setup (a tall screen, so the lists show all their rows) of the home-screen services' tests: the local server and AppActivity from the launcher or a deep link. */
@Config(qualifiers = "h2000dp")
public abstract class HomeTestBase extends AppTest {
    protected LocalServer server;
    protected AppActivity activity;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Puts items (a JSON array) into one of the server store's lists. */
    protected void hold(String list, String items) {
        JsonParser.parseString(items).getAsJsonArray().forEach(item -> server.store().add(list, item.getAsJsonObject()));
    }

    /** The home tab's layout: the given cards shown, in that order. */
    protected void homeShows(String... cards) {
        JsonObject screen = new JsonObject();
        JsonArray order = new JsonArray();
        JsonObject parameters = new JsonObject();
        for (String type : new String[] {"widgets", "payments", "news", "help", "children", "ad", "charity"}) {
            JsonObject hidden = new JsonObject();
            hidden.addProperty("hidden", !java.util.Arrays.asList(cards).contains(type));
            parameters.add(type, hidden);
        }
        for (int i = 0; i < cards.length; i++) {
            JsonObject card = new JsonObject();
            card.addProperty("type", cards[i]);
            card.addProperty("position", i);
            order.add(card);
        }
        screen.add("order", order);
        screen.add("parameters", parameters);
        server.store().put("main_screen", screen);
    }

    /** A user the server holds, signed in as the sign-in flow leaves the session (as ProfileAppTest does). */
    protected void signIn(String user) {
        server.store().add("users", JsonParser.parseString("{'user_id': '" + user + "', 'login': '+79990000000'}").getAsJsonObject());
        ru.telralor.app.app.environment.MosruApp.getAppComponent().syncService().save(new ru.telralor.app.data.entity.impl.common.WebsocketSession());
        ru.telralor.app.app.environment.MosruApp.getAppComponent().sessionInteractor().resetUser(user);
    }

    /** Launches AppActivity from the launcher intent, or from the deep link when one is given. */
    protected AppActivity launch(String deepLink) {
        activity = startApp(appIntent(deepLink)).get();
        return activity;
    }

    /** Taps a bottom-bar tab of the main screen. */
    protected void tab(int tabId) {
        BottomNavigationView bar = activity.findViewById(R.id.bottom_bar);
        bar.findViewById(tabId).performClick();
        ShadowLooper.idleMainLooper();
    }

    protected List<String> screen() {
        return texts(activity.getWindow().getDecorView());
    }

    protected Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
