package ru.telralor.uivm.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.presentation.view.impl.activity.ChatActionsActivity;
import ru.telralor.uivm.AppActivity;
import ru.telralor.uivm.AppTest;
import server.LocalServer;

/**
 * The chat jobs' common start: the local server holds one chat; the app runs from the launcher
 * (its home screen loads the chat list), then the user follows mos.mobile://chat?chatId=...
 */
public abstract class ChatScreenBase extends AppTest {
    protected static final String CHAT = "city";
    protected static LocalServer server;

    @BeforeClass
    public static void up() throws Exception {
        server = LocalServer.start();
        server.store().add("chats", json("{\"chat_id\":\"" + CHAT + "\",\"title\":\"Помощник\",\"description\":\"Вопросы о городе\","
                + "\"activation_msg\":\"Здравствуйте!\",\"need_auth\":false,\"chat_style\":{\"header\":{\"title\":\"#FFFFFF\","
                + "\"arrow\":\"#FFFFFF\",\"gradient\":\"#1565C0\",\"header\":\"#1E88E5\",\"shadow\":\"#0D47A1\"},"
                + "\"controls\":{\"text\":\"#1E88E5\"},\"output_msg\":{\"text\":\"#FFFFFF\",\"background\":\"#1E88E5\"}}}"));
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    /** Each test starts from an empty history; the screens it opened are closed after it. */
    @Before
    public void emptyHistory() {
        for (String list : new String[] {"messages", "chat_answers", "callback_queries"}) server.store().clear(list);
        server.store().find("chats", "chat_id", CHAT).remove("offline");
    }

    @After
    public void closeScreens() {
        List<ActivityController<?>> screens = new ArrayList<>(opened);
        opened.clear();
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
    }

    static final List<ActivityController<?>> opened = new ArrayList<>();

    /** A reply-markup button: its style type (inline, command), action type and action data. */
    protected static String button(String title, String style, String action, String data) {
        return "{\"style\":{\"title\":\"" + title + "\",\"type\":\"" + style + "\"},\"action\":{\"type\":\"" + action
                + "\",\"data\":" + data + "}}";
    }

    /** A reply markup holding these buttons. */
    protected static String buttons(String... buttons) {
        return "{\"buttons\":[" + String.join(",", buttons) + "]}";
    }

    /** What the assistant answers to a message or callback that names the keyword. */
    static void answers(String keyword, String text) {
        server.store().add("chat_answers", json("{\"chat_id\":\"" + CHAT + "\",\"keyword\":\"" + keyword + "\",\"text\":\"" + text + "\"}"));
    }

    /** The callback data the server received, in order. */
    static List<String> callbacks() {
        List<String> data = new ArrayList<>();
        for (JsonObject q : server.store().list("callback_queries")) data.add(q.getAsJsonObject("callback_query").get("data").getAsString());
        return data;
    }

    /** The user's messages the server received (text and message context). */
    static List<String> userMessages() {
        List<String> out = new ArrayList<>();
        for (JsonObject m : server.store().list("messages")) {
            if (!m.getAsJsonObject("message").toString().contains("\"id\":\"assistant\"")) {
                out.add(sent(m, "text") + " | " + sent(m, "message_context"));
            }
        }
        return out;
    }

    /** Clicks the shown view whose text is text (or its nearest clickable parent). */
    protected static void tap(View root, String text) throws InterruptedException {
        until(() -> withText(root, text) != null);
        View view = withText(root, text);
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
            ShadowLooper.idleMainLooper();
            return;
        }
        tap(view);
    }

    protected static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /** A message of the assistant in the server's history of the chat. */
    protected static JsonObject botSays(String text, String replyMarkup) {
        JsonObject body = json("{\"chat_id\":\"" + CHAT + "\",\"from\":{\"id\":\"assistant\"}}");
        body.addProperty("text", text);
        if (replyMarkup != null) body.add("reply_markup", json(replyMarkup));
        long id = server.store().nextId();
        body.addProperty("message_id", id);
        body.addProperty("date", System.currentTimeMillis() / 1000);
        JsonObject message = new JsonObject();
        message.addProperty("id", String.valueOf(id));
        message.add("message", body);
        server.store().add("messages", message);
        return body;
    }

    /** A field of a stored message's body, "" when it has none. */
    protected static String sent(JsonObject stored, String field) {
        JsonObject body = stored.getAsJsonObject("message");
        return body.has(field) && !body.get(field).isJsonNull() ? body.get(field).getAsString() : "";
    }

    /** Opens the chat as a user does and waits for its history to show. */
    protected static ChatActionsActivity openChat(String link) throws Exception {
        // The platform creates the manifest's providers at start; Robolectric does not (Picasso's
        // provider hands Picasso its context).
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        ActivityController<AppActivity> app = startApp(launcher());
        opened.add(app);
        until(() -> MosruApp.getAppComponent().getChatListRepository().findItemById(CHAT) != null);
        app.pause().newIntent(link(link)).resume();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(app.get()).getNextStartedActivity();
        assertEquals(ChatActionsActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ChatActionsActivity> chat = Robolectric.buildActivity(ChatActionsActivity.class, next).setup();
        opened.add(0, chat);
        return chat.get();
    }

    /** Runs the main looper (and its clock) until the condition holds. */
    protected static void until(BooleanSupplier condition) throws InterruptedException {
        await("the chat's state", condition);
    }

    /** The texts the screen shows, one a line. */
    protected static String shown(View view) {
        StringBuilder out = new StringBuilder();
        for (String text : texts(view)) out.append(text).append('\n');
        return out.toString();
    }
}
