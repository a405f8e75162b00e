/*
 * Tests what the assistant's messages look like once the chat is opened from its deep link. Each
 * test first stores assistant messages on the local server with botSays, and most also add
 * attachments or markup. It then opens the chat with openChat and waits with until for the text
 * dump from shown. It checks that text, the started intents, the requests queued on the
 * DownloadManager shadow, or what the server stored. The server and its chat are shared by the
 * whole class, and ChatScreenBase clears the history before each test. History must be stored
 * before openChat, and only the typing test feeds messages later through socket pushes.
 */
package ru.telralor.uivm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.Date;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.telralor.app.R;
import app.chat.factory.SocketEvent;
import ru.telralor.app.presentation.view.impl.activity.ChatActionsActivity;
import ru.telralor.app.presentation.view.impl.widget.message.DocumentChatMessageView;
import ru.telralor.app.presentation.view.impl.widget.message.TypingChatMessageView;
import ru.welveria.ovsa.tool.DateFormats;

/** What the assistant sends, as the chat opened from its deep link shows it. */
@RunWith(RobolectricTestRunner.class)
public class ChatRepliesTest extends ChatScreenBase {

    @Test
    public void photoDocumentAndLinkRepliesAreShown() throws Exception {
        // The attachment goes onto the body that botSays returns, before the chat is opened and
        // loads its history.
        botSays("Схема проезда", null).add("photo", json("{\"url\":\"" + server.url() + "/files/map.png\"}"));
        // The test expects a file_size of 2048 to show as "2048 КБ": the number is unchanged, with
        // a kilobyte unit after it.
        botSays("Ваша справка", null).add("document", json("{\"url\":\"" + server.url() + "/files/spravka.pdf?42\",\"file_name\":\"справка.pdf\",\"file_size\":2048}"));
        botSays("Читайте", null).add("weblink", json("{\"url\":\"https://city.example/news/1\",\"type\":\"regular\","
                + "\"preview\":{\"title\":\"Новый маршрут\",\"description\":\"Автобус 15 ходит чаще\"}}"));
        ChatActionsActivity chat = openChat("mos.mobile://chat?chatId=" + CHAT);
        View root = chat.getWindow().getDecorView();

        // The link preview's title belongs to the last stored message, so the screen is read only
        // after waiting for it.
        until(() -> shown(root).contains("Новый маршрут"));
        String screen = shown(root);
        // The file name shown comes from file_name, not from the last segment of the URL.
        for (String text : new String[] {"Схема проезда", "Ваша справка", "справка.pdf", "2048 КБ", "Автобус 15 ходит чаще"}) {
            assertTrue(text + " in " + screen, screen.contains(text));
        }
        // The link's preview opens the page.
        tap(root, "Новый маршрут");
        // Tapping the preview starts an activity whose data is the link's own URL.
        assertEquals("https://city.example/news/1", shadowOf(chat).getNextStartedActivity().getDataString());
    }

    @Test
    public void quotedCaptionLinksShowOnlyTheirCaptions() throws Exception {
        // Each quoted word before a colon is the caption of the URL after it, while the apostrophe
        // inside д'Артаньян is not a quote.
        botSays("Кафе д'Артаньян открыто, 'меню': https://city.example.org/menu и 'адрес': https://city.example.org/map", null);
        View root = openChat("mos.mobile://chat?chatId=" + CHAT).getWindow().getDecorView();

        until(() -> shown(root).contains("Кафе"));
        // The trailing newline makes this match the whole line, so any URL or quote left after
        // "адрес" fails the check.
        assertTrue(shown(root), shown(root).contains("Кафе д'Артаньян открыто, меню и адрес\n"));
    }

    @Test
    public void tappedDocumentIsDownloaded() throws Exception {
        // Each download test passes its own query, so each one asks for a different URL.
        DownloadManager downloads = documentTapped("42");
        // The first queued request keeps the document's URL with its query.
        assertEquals(server.url() + "/files/spravka.pdf?42", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void aFailedDocumentDownloadIsReported() throws Exception {
        DownloadManager downloads = documentTapped("43");

        // The system's download service gives up on the file.
        shadowOf(shadowOf(downloads).getRequest(0)).setStatus(DownloadManager.STATUS_FAILED);

        // The failure shows a dialog whose texts include the download error title.
        assertTrue(shown(ChatFormsTest.dialog()).contains(context().getString(R.string.download_error_dialog_title)));
    }

    /** The bot's document (the server's spravka.pdf with this query) shown and tapped: the download service it went to. */
    private DownloadManager documentTapped(String query) throws Exception {
        // The file_size here is 12, and only the file name is waited on.
        botSays("Ваша справка", null).add("document", json("{\"url\":\"" + server.url() + "/files/spravka.pdf?" + query + "\",\"file_name\":\"справка.pdf\",\"file_size\":12}"));
        View root = openChat("mos.mobile://chat?chatId=" + CHAT).getWindow().getDecorView();
        until(() -> shown(root).contains("справка.pdf"));

        // The click goes to the image view inside the document message, not to the message row.
        ChatJobsTest.find(root, DocumentChatMessageView.class).findViewById(R.id.view_chatMessage_image).performClick();

        DownloadManager downloads = (DownloadManager) root.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request must be queued, and callers then read it as request 0.
        until(() -> shadowOf(downloads).getRequestCount() == 1);
        return downloads;
    }

    @Test
    public void messagesOfEachDayGetADateBadge() throws Exception {
        // Dates are Unix seconds, like those botSays stores, so this is now in seconds minus
        // 172800.
        long twoDaysAgo = System.currentTimeMillis() / 1000 - 2 * 24 * 3600;
        // This overrides the date botSays just set.
        botSays("Напоминание о визите", null).addProperty("date", twoDaysAgo);
        botSays("Визит сегодня", null);
        View root = openChat("mos.mobile://chat?chatId=" + CHAT).getWindow().getDecorView();

        until(() -> shown(root).contains("Визит сегодня"));
        String screen = shown(root);
        // The expected badge is computed for the same instant, turned back into milliseconds.
        String earlier = DateFormats.formatTodayOrDate(root.getContext(), new Date(twoDaysAgo * 1000));
        // Each badge is a line of its own: "Сегодня" for the newer message and the formatted date
        // for the older one.
        assertTrue(screen, screen.contains("Сегодня\n") && screen.contains(earlier + "\n"));
    }

    @Test
    public void olderHistoryLoadsWhenScrolledToTheTop() throws Exception {
        for (int i = 1; i <= 30; i++) botSays("Сообщение " + i, null);
        View root = openChat("mos.mobile://chat?chatId=" + CHAT).getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.view_chatList_list);
        // More than 20 adapter items means the first page of the 30 messages has arrived.
        until(() -> list.getAdapter().getItemCount() > 20);
        assertTrue(!shown(root).contains("Сообщение 10\n"));
        // The user scrolls down to the newest message, then up to the oldest one shown.
        list.scrollBy(0, 100000);
        ShadowLooper.idleMainLooper();
        // Each upward scroll can load an older page above the current rows, so the scroll is
        // repeated until "Сообщение 1" is on screen. The newline keeps "Сообщение 10" to
        // "Сообщение 19" from matching.
        until(() -> {
            list.scrollBy(0, -100000);
            return shown(root).contains("Сообщение 1\n");
        });
    }

    @Test
    public void typingIndicatorShowsUntilTheReplyComes() throws Exception {
        botSays("Здравствуйте", null);
        View root = openChat("mos.mobile://chat?chatId=" + CHAT).getWindow().getDecorView();
        until(() -> shown(root).contains("Здравствуйте"));

        // The typing event names this chat and carries a timeout of 30.
        server.push(SocketEvent.TYPING_STARTED, json("{\"chat_id\":\"" + CHAT + "\",\"timeout\":30}"));
        until(() -> typing(root));
        JsonObject reply = botSays("Ваша очередь через 5 минут", null);
        // Entry 1 of the stored messages is the reply, since the greeting stored first is entry 0.
        server.push(SocketEvent.SEND_MESSAGE, server.store().list("messages").get(1));

        until(() -> shown(root).contains("Ваша очередь через 5 минут"));
        assertTrue(!typing(root));
    }

    /**
     * Returns false when no typing view exists in the hierarchy, and isShown also requires every
     * ancestor to be visible.
     */
    static boolean typing(View root) {
        TypingChatMessageView typing = ChatJobsTest.find(root, TypingChatMessageView.class);
        return typing != null && typing.isShown();
    }

    @Test
    public void unacknowledgedMessageIsKeptAndResent() throws Exception {
        // The offline flag on the stored chat is removed again before each test by ChatScreenBase.
        server.store().find("chats", "chat_id", CHAT).addProperty("offline", true);
        // "Нужен пропуск" contains the keyword, so it gets this answer once the message reaches
        // the server.
        answers("пропуск", "Пропуск оформлен");
        botSays("Задайте вопрос", "{\"show_keyboard\":true}");
        ChatActionsActivity chat = openChat("mos.mobile://chat?chatId=" + CHAT);
        View root = chat.getWindow().getDecorView();
        until(() -> ChatJobsTest.editText(root.findViewById(R.id.view_keyboard_fields)) != null);
        ChatJobsTest.editText(root.findViewById(R.id.view_keyboard_fields)).setText("Нужен пропуск");
        root.findViewById(R.id.view_keyboard_send).performClick();

        // No acknowledgement within 10 s: the message shows its error mark and stays for resend.
        until(() -> { View error = root.findViewById(R.id.img_error); return error != null && error.isShown(); });
        // While offline, the server recorded no user message.
        assertEquals(List.of(), userMessages());
        server.store().find("chats", "chat_id", CHAT).addProperty("offline", false);
        View error = root.findViewById(R.id.img_error);
        // The error mark gets a touch down and then up at (1, 1), and the resend dialog appears
        // after that.
        error.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        error.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 1, 1, 0));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Отправить ещё раз");

        until(() -> shown(root).contains("Пропуск оформлен"));
        // One stored user message, with its text and TEXT context, shows that the resend did not
        // add a duplicate.
        assertEquals(1, userMessages().size());
        assertTrue(userMessages().get(0).endsWith("Нужен пропуск | TEXT"));
    }
}
