/*
 * One test: while a chat screen is open, a push for another chat raises a system notification
 * titled with that chat's title and holding the push text.
 */
package ru.telralor.uivm.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.telralor.app.app.environment.MosruApp;

/** In one chat, a message of another chat comes as a notification titled with that chat (ChatActivity.showOffer). */
@RunWith(RobolectricTestRunner.class)
public class ChatOfferTest extends ChatScreenBase {

    @Test
    public void aMessageOfAnotherChatWhileChattingRaisesItsNotification() throws Exception {
        // A second chat is added so that its title can appear on the notification.
        server.store().add("chats", json("{\"chat_id\":\"transport\",\"title\":\"Транспорт\",\"need_auth\":false}"));
        openChat("mos.mobile://chat?chatId=" + CHAT);
        opened.get(1).pause();
        // The push is addressed to the app's current sync session, read here.
        String session = MosruApp.getAppComponent().syncService().getSession();
        server.store().add("pushes", json("{\"user_id\":\"None\",\"session_id\":\"" + session
                + "\",\"chat_id\":\"transport\",\"text\":\"Автобус 15 задерживается\"}"));
        // The push is stored before the reconnect, so it is there when the client connects again.
        MosruApp.getAppComponent().contentRepository().reconnect();

        NotificationManager manager = (NotificationManager) ApplicationProvider.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is raised asynchronously, so the test waits for one before reading the
        // first.
        until(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Транспорт", shadowOf(shown).getContentTitle().toString());
        assertEquals("Автобус 15 задерживается", shadowOf(shown).getContentText().toString());
    }
}
