/*
 * Each test goes through deliver: a session is stored for a given user, the app is launched and
 * waits until the chat server has answered, and a notification for that user is placed in the
 * local server's store. The socket is then reconnected so the notification is sent while
 * AppActivity listens. The intent it starts is returned, and the test builds and checks that
 * activity. Each test uses its own user id because the server and its store are shared by the
 * whole class.
 */
package ru.telralor.uivm.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import app.chat.factory.ChatSocket;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.data.entity.impl.common.WebsocketSession;
import ru.telralor.app.presentation.view.impl.activity.BottomNotificationActivity;
import ru.telralor.app.presentation.view.impl.activity.RevisionActivity;
import ru.telralor.uivm.AppActivity;

/** A notification the chat server holds for the user arrives when the app connects: a bottom pop-up, or a revision screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatNotificationTest extends AppStartTestBase {

    @Test
    public void aNotificationPopsUpFromTheBottomAndOpensItsLink() {
        Intent next = deliver("u-note", "{\"title\":\"Плановое отключение воды\",\"text\":\"С 10 по 12 мая\",\"url\":\"https://example.org/water\"}");
        // A notification without a type opens the bottom pop-up.
        assertEquals(BottomNotificationActivity.class.getName(), next.getComponent().getClassName());

        BottomNotificationActivity sheet = Robolectric.buildActivity(BottomNotificationActivity.class, next).setup().get();
        assertEquals("Плановое отключение воды", ((TextView) sheet.findViewById(R.id.tvHeader)).getText().toString());
        assertEquals("С 10 по 12 мая", ((TextView) sheet.findViewById(R.id.tvBody)).getText().toString());
        // More opens the notification's url and closes the pop-up.
        sheet.findViewById(R.id.btnMore).performClick();

        Intent link = shadowOf(sheet).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.org/water", link.getDataString());
        assertTrue(sheet.isFinishing());
        // After it was shown, no notification for this user is left in the server's store.
        assertTrue(server.store().where("notifications", n -> "u-note".equals(n.get("user_id").getAsString())).isEmpty());
    }

    @Test
    public void aNotificationLinkThatNoAppOpensClosesThePopUp() {
        Intent next = deliver("u-note-nolink", "{\"title\":\"Плановое отключение воды\",\"text\":\"С 10 по 12 мая\",\"url\":\"https://example.org/water\"}");
        BottomNotificationActivity sheet = Robolectric.buildActivity(BottomNotificationActivity.class, next).setup().get();
        // With checkActivities on, Robolectric throws when no activity resolves an intent, so the
        // click takes the path where nothing opens the link. The finally turns it off again so
        // later launches are not affected.
        shadowOf(sheet.getApplication()).checkActivities(true);
        try {
            sheet.findViewById(R.id.btnMore).performClick();
        } finally {
            shadowOf(sheet.getApplication()).checkActivities(false);
        }
        // The pop-up closes even though the link could not be opened.
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void aRevisionNotificationOpensTheRevisionScreen() {
        // type revision sends the notification to the revision screen instead of the pop-up.
        Intent next = deliver("u-revision", "{\"type\":\"revision\",\"title\":\"Заявка на доработке\",\"text\":\"Приложите фото счётчика\"}");
        assertEquals(RevisionActivity.class.getName(), next.getComponent().getClassName());

        RevisionActivity revision = Robolectric.buildActivity(RevisionActivity.class, next).setup().get();
        assertEquals("Заявка на доработке", ((TextView) revision.findViewById(R.id.title)).getText().toString());
        assertEquals("Приложите фото счётчика", ((TextView) revision.findViewById(R.id.message)).getText().toString());
        revision.findViewById(R.id.btn_action).performClick();
        // The action button only closes the screen.
        assertTrue(revision.isFinishing());
    }

    /** The app starts with the user signed in; the server holds the notification for them, the app reconnects, and the screen it opens is returned. */
    private static Intent deliver(String user, String notification) {
        // The saved session makes the app start signed in as the given user.
        WebsocketSession session = new WebsocketSession();
        session.setUserId(user);
        MosruApp.getAppComponent().syncService().save(session);
        Activity app = launch(launcher());
        ChatSocket socket = MosruApp.getAppComponent().contentRepository();
        // The chat list answered: the server has run its connect handler (it acks the connection before).
        await("the chat list", () -> MosruApp.getAppComponent().getChatListRepository().findItemById("housing") != null);
        // Held now and sent on the next connection, when AppActivity already listens.
        JsonObject held = new JsonObject();
        held.addProperty("user_id", user);
        held.add("chat_notification", JsonParser.parseString(notification));
        // Stored only after the first connection was handled, so that connection does not take it
        // and it waits for the reconnect.
        server.store().add("notifications", held);
        socket.reconnect();

        // peek leaves the intent in the queue, so the next line can still take and return it.
        await("the notification's screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }
}
