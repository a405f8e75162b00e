package ru.telralor.uivm.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import ru.telralor.app.R;
import ru.telralor.uivm.AppActivity;
import ru.telralor.uivm.AppTest;
import ru.telralor.uivm.auth.AuthActivity;
import server.LocalServer;

/** Shared setup of the profile tests: the local server, a signed-in user, AppActivity from a link. */
@RunWith(RobolectricTestRunner.class)
public abstract class ProfileAppTest extends AppTest {
    protected static final String USER = "u-profile";
    private static final String ADDRESS = "{\"type\":\"flat_address\",\"name\":\"Адрес\",\"example\":\"ул. Садовая, 1\",\"mandatory\":true}";
    protected LocalServer server;
    protected AppActivity activity;
    protected String page;
    /** The controller of the AppActivity open() launched last (to pause, stop and restart it). */
    protected org.robolectric.android.controller.ActivityController<AppActivity> app;
    private ShadowActivity.IntentForResult authRequest;
    private final List<org.robolectric.android.controller.ActivityController<?>> launched = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void stopServer() {
        launched.forEach(c -> c.pause().stop().destroy());
        server.stop();
    }

    /** The user the server holds, signed in through the app's web sign-in (that first AppActivity is closed). */
    protected void signIn() {
        server.store().add("users", json("{\"user_id\":\"" + USER + "\",\"login\":\"+79990000000\",\"phone\":\"+79990000000\"}"));
        server.store().add("user_metadata", json("{\"user_id\":\"" + USER + "\",\"type\":\"name\",\"value\":\"Иван\"}"));
        server.store().add("user_metadata", json("{\"user_id\":\"" + USER + "\",\"type\":\"surname\",\"value\":\"Петров\"}"));
        server.store().add("profile_sections", json("{\"slug\":\"myHome\",\"name\":\"Мой дом\"}"));
        open("mos.mobile://settings");
        signInAs("+79990000000");
        await("the signed-in profile", () -> ru.telralor.app.app.environment.MosruApp.getAppComponent().sessionInteractor().getUserProfile() != null);
    }

    /**
     * Signs in as a user does after a link that needs it: AuthActivity's web view opens the sign-in
     * page, the user sends its form with a login, the page goes on to result_uri. Returns
     * AuthActivity once it is done (its result handed back to AppActivity) or shows a dialog.
     */
    protected AuthActivity signInAs(String login) {
        AuthActivity auth = signInPage();
        Matcher form = Pattern.compile("action=\"([^\"]+)\".*name=\"state\" value=\"([^\"]+)\"", Pattern.DOTALL).matcher(page);
        assertTrue(page, form.find());
        // The profile is asked for over the chat socket once the server took the link.
        await("the chat socket", () -> ru.telralor.app.app.environment.MosruApp.getAppComponent().contentRepository().isConnected());
        navigate(auth, form.group(1) + "?state=" + form.group(2) + "&login=" + URLEncoder.encode(login, StandardCharsets.UTF_8));
        await("the sign-in to end", () -> auth.isFinishing()
                || auth.getSupportFragmentManager().getFragments().stream().anyMatch(f -> !f.getChildFragmentManager().getFragments().isEmpty()));
        if (auth.isFinishing()) {
            shadowOf(activity).receiveResult(authRequest.intent, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
            ShadowLooper.idleMainLooper();
        }
        return auth;
    }

    /** The AuthActivity the open link started, its web view on the sign-in page (kept in page). */
    protected AuthActivity signInPage() {
        authRequest = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AuthActivity.class.getName(), authRequest.intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<AuthActivity> controller = Robolectric.buildActivity(AuthActivity.class, authRequest.intent).setup();
        launched.add(controller);
        WebView web = controller.get().findViewById(R.id.web_view);
        await("the sign-in page", () -> shadowOf(web).getLastLoadedUrl() != null);
        try (java.io.InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return controller.get();
    }

    /** The web view goes to url as a tap or a redirect in the page does: the app may take it over. */
    protected static void navigate(AuthActivity auth, String url) {
        WebView web = auth.findViewById(R.id.web_view);
        if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url)) web.loadUrl(url);
        ShadowLooper.idleMainLooper();
    }

    /** The "my home" section: flats (a group of an address option), as the portal describes them. */
    protected void holdMyHome() {
        server.store().add("group_metadata", json("{\"slug\":\"myHome\",\"type\":\"flat\",\"name\":\"Квартиры\",\"alias_allowed\":true,\"alias_required\":true,"
                + "\"alias_name\":\"Название\",\"alias_help_text\":\"Например, дача\",\"options\":[" + ADDRESS + "]}"));
        server.store().add("option_metadata", json(ADDRESS));
    }

    protected AppActivity open(String link) {
        app = startApp(link(link));
        launched.add(app);
        activity = app.get();
        return activity;
    }

    /** From mos.mobile://settings (the profile menu, which loads the profile), taps a section. */
    protected void openSection(String name) {
        open("mos.mobile://settings");
        await("the profile menu", () -> {
            scrollToTop(R.id.recyclerView);
            return texts().contains(name);
        });
        tap(name);
    }

    /** Lays the menu out tall enough for every row (the list binds only the rows it shows). */
    protected boolean showAllRows() {
        View list = activity.findViewById(R.id.recyclerView);
        if (list != null) {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 20000);
        }
        return true;
    }

    /** Scrolls a list back to its first row, as a user does to read it from the top. */
    protected void scrollToTop(int listId) {
        ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(listId)).scrollToPosition(0);
        ShadowLooper.idleMainLooper();
    }

    /** The input fields of a form list, in order. */
    protected List<android.widget.EditText> editTexts(int listId) {
        List<android.widget.EditText> out = new ArrayList<>();
        View list = activity.findViewById(listId);
        if (list != null) collectEdits(list, out);
        return out;
    }

    private static void collectEdits(View view, List<android.widget.EditText> out) {
        if (view instanceof android.widget.EditText) out.add((android.widget.EditText) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectEdits(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The visible texts on screen, depth first. */
    protected List<String> texts() {
        return texts(activity.getWindow().getDecorView());
    }

    /** The visible view that shows text, for a tap. */
    protected View viewWithText(String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the row or button that shows text (its nearest clickable view). */
    protected void tap(String text) {
        View view = viewWithText(text);
        assertTrue("no " + text + " on screen: " + texts(), view != null);
        tap(view);
    }

    protected static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }
}
