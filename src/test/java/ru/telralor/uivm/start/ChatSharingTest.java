/*
 * Calls the broadcast receiver directly with hand-made intents and reads what it reported from
 * Robolectric's log under the AppMetrica tag. The event counts grow over the test because the log
 * is shared: each share call is checked by its position in the list events returns.
 */
package ru.telralor.uivm.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.data.entity.impl.common.WebsocketSession;
import ru.telralor.app.support.ChatSharingBroadcastReceiver;

/** The share chooser's result broadcast: one analytics event, the chat's name first, else the screen's; params paired. */
@RunWith(RobolectricTestRunner.class)
public class ChatSharingTest {

    @Test
    public void aSharesResultIsReportedUnderTheChatOrElseTheScreen() {
        // An empty session is stored before the receiver runs.
        MosruApp.getAppComponent().syncService().save(new WebsocketSession());
        // With a chat id, the event is filed under the app's name for that chat, not the screen
        // name. The params pair up as key and value, so Маршрут maps to м1 with click and the odd
        // third value is dropped.
        share(new Intent().putExtra("chatId", "acc160e7-79b1-4eb2-9b09-7c5f58bdfc87").putExtra("screenName", "Мой район")
                .putExtra("funcName", "Поделиться").putStringArrayListExtra("params", new ArrayList<>(Arrays.asList("Маршрут", "м1", "лишний"))));
        List<String> events = events();
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).contains("Поделиться {\"Транспорт\":{") && events.get(0).contains("\"Маршрут\":{\"м1\":\"click\"}"));
        assertFalse(events.get(0), events.get(0).contains("лишний") || events.get(0).contains("Мой район"));

        // Without a chat id, the screen name becomes the event's key.
        share(new Intent().putExtra("screenName", "Мой район").putExtra("funcName", "Поделиться"));
        assertTrue(events().get(1), events().get(1).contains("Поделиться {\"Мой район\":{"));

        // With neither a chat id nor a screen name, nothing is reported, so the count stays at 2.
        share(new Intent().putExtra("funcName", "Поделиться"));
        assertEquals(2, events().size());
    }

    private static void share(Intent intent) {
        new ChatSharingBroadcastReceiver().onReceive(androidx.test.core.app.ApplicationProvider.getApplicationContext(), intent);
    }

    /**
     * Kept only when the message has the function name, so other AppMetrica logs are not counted;
     * each call reads the whole log again.
     */
    private static List<String> events() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppMetrica")) {
            if (item.msg.contains("Поделиться")) out.add(item.msg);
        }
        return out;
    }
}
