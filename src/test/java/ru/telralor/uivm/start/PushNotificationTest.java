/*
 * Feeds pushes either through MosFirebaseMessagingService as FCM delivers them or straight into
 * its static handlePush, then reads the posted notification from the shadow NotificationManager.
 * awaitNotification() waits for exactly one notification and clears the shade, so each push in a
 * test is judged alone. tap() reads the intent stored in the notification's PendingIntent without
 * starting anything.
 */
package ru.telralor.uivm.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ru.telralor.app.app.environment.push.MosFirebaseMessagingService;

/** A push from FCM becomes a notification; its tap opens AppActivity with what the push points at. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest extends AppStartTestBase {

    @Test
    public void aRevisionPushShowsTheRevisionTheServerHolds() {
        JsonObject revision = new JsonObject();
        revision.addProperty("id", "r-7");
        revision.addProperty("title", "Заявка проверена");
        revision.addProperty("text", "Уточните номер квартиры");
        revision.addProperty("type", "revision");
        revision.addProperty("chat_id", "housing");
        server.store().add("revisions", revision);
        // The app is launched before the push arrives. The push carries only the revision id, so
        // the title and text checked below can come only from the revision held in the store.
        launch(launcher());

        Robolectric.setupService(MosFirebaseMessagingService.class).onMessageReceived(
                new RemoteMessage.Builder("sender@fcm.example").addData("revision_id", "r-7").addData("push_type", "revision").build());
        Notification shown = awaitNotification();

        assertEquals("Заявка проверена", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Уточните номер квартиры", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(tap(shown).getStringExtra("push_revision").contains("\"chat_id\":\"housing\""));
    }

    /** handlePush: a revision id first, then a charge, a url without a deeplink, a deeplink push, plain text; nothing else shows. */
    @Test
    public void thePushsKindPicksWhereItsTapLeads() {
        // This push carries a chat id, a url and a deeplink together, and its tap carries the chat
        // id. Its text is under message, not title.
        assertEquals("housing", tap(push("message", "Ответ готов", "chat_id", "housing", "url", "https://example.org/a",
                "deeplink", "mos.mobile://chat")).getStringExtra("chat_id"));
        // The charge id wins over the url sent with it: the tap carries push_charge_id and
        // push_charge_type.
        Intent charge = tap(push("title", "Штраф", "charge_id", "42", "charge_type", "fine", "url", "https://example.org/a"));
        assertEquals("42", charge.getStringExtra("push_charge_id"));
        assertEquals("fine", charge.getStringExtra("push_charge_type"));

        assertEquals("https://example.org/a", tap(push("title", "Новость", "url", "https://example.org/a")).getStringExtra("push_url"));
        assertEquals(Uri.parse("mos.mobile://settings/agreements"),
                tap(push("title", "Соглашение", "push_type", "deeplink", "deeplink", "mos.mobile://settings/agreements")).getParcelableExtra("deeplink"));

        // A push with only a chat id and no title or message text posts nothing, even after a
        // second of looper time.
        MosFirebaseMessagingService.handlePush(data("chat_id", "housing"), context(), false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(shadowOf(manager()).getAllNotifications().isEmpty());
    }

    private Notification push(String... pairs) {
        MosFirebaseMessagingService.handlePush(data(pairs), context(), false);
        return awaitNotification();
    }

    private static Map<String, String> data(String... pairs) {
        Map<String, String> data = new HashMap<>();
        // Reads the arguments as key, value pairs, so (chat_id, housing) gives {chat_id=housing}.
        // An odd count throws at pairs[i + 1], and a repeated key keeps its last value.
        for (int i = 0; i < pairs.length; i += 2) data.put(pairs[i], pairs[i + 1]);
        return data;
    }

    /** The posted notification (the avatar loads first), taken off the shade. */
    private static Notification awaitNotification() {
        await("the notification", () -> !shadowOf(manager()).getAllNotifications().isEmpty());
        // Exactly one, so a push that posts twice fails here. cancelAll then leaves the shade
        // empty for the next await.
        assertEquals(1, shadowOf(manager()).getAllNotifications().size());
        Notification shown = shadowOf(manager()).getAllNotifications().get(0);
        manager().cancelAll();
        return shown;
    }

    private static Intent tap(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private static NotificationManager manager() {
        return (NotificationManager) context().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    }
}
