/*
 * Tests of the chat as a user reaches it by deep link: history together with an action run from
 * the link, typed text and its answer, and a chat from the list surviving Java serialization. The
 * class also holds find and editText, a depth-first view search that the other chat tests reuse.
 */
package ru.telralor.uivm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.chat.model.Chat;
import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.presentation.view.impl.activity.ChatActionsActivity;

/** The chat's jobs, each from the deep link as a user gets there. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends ChatScreenBase {

    @Test
    public void deepLinkShowsTheChatAndItsHistoryAndRunsItsAction() throws Exception {
        botSays("Вода будет отключена 20 мая", null);
        answers("воду", "Воду включат 21 мая");
        String action = "{\"message_text\":\"Когда включат воду?\",\"action\":{\"type\":\"send_message\",\"data\":{\"message_context\":\"WATER\"}}}";
        // The action parameter is URI-encoded JSON; the chat sends its message_text with the
        // action's message_context as a user message.
        ChatActionsActivity chat = openChat("mos.mobile://chat?chatId=" + CHAT + "&action=" + Uri.encode(action));
        until(() -> shown(chat.getWindow().getDecorView()).contains("Воду включат 21 мая"));
        String screen = shown(chat.getWindow().getDecorView());
        // The screen must show this text and the earlier bot message together with the reply.
        assertTrue(screen.contains("Помощник") && screen.contains("Вода будет отключена 20 мая"));
        assertEquals(List.of("Когда включат воду? | WATER"), userMessages());
    }

    @Test
    public void sentTextIsStoredAndAnswered() throws Exception {
        // A chat_answers entry ties the keyword to a reply for this chat; typed text containing
        // the keyword gets that reply.
        server.store().add("chat_answers", json("{\"chat_id\":\"" + CHAT + "\",\"keyword\":\"паспорт\",\"text\":\"Паспорт оформляют в МФЦ\"}"));
        // show_keyboard makes the text field appear, which the wait below relies on.
        botSays("Задайте вопрос", "{\"show_keyboard\":true}");
        ChatActionsActivity chat = openChat("mos.mobile://chat?chatId=" + CHAT);
        View root = chat.getWindow().getDecorView();
        until(() -> editText(root.findViewById(R.id.view_keyboard_fields)) != null);
        editText(root.findViewById(R.id.view_keyboard_fields)).setText("Где получить паспорт?");
        root.findViewById(R.id.view_keyboard_send).performClick();

        until(() -> shown(root).contains("Паспорт оформляют в МФЦ"));
        assertNotNull(withText(root, "Где получить паспорт?"));
        // Typed text is sent with the context TEXT.
        assertEquals(List.of("Где получить паспорт? | TEXT"), userMessages());
    }

    @Test
    public void aStyledChatFromTheListIsWrittenAndReadBackWithItsStyleAndLastMessage() throws Exception {
        // The last message plain, then holding a photo, a file, a link, grouped steps or a place
        String[][] messages = {{null, "Задайте вопрос", null},
                {"photo", "Схема проезда", "{\"url\":\"" + server.url() + "/files/map.png\"}"},
                {"document", "Ваша справка", "{\"url\":\"" + server.url() + "/files/spravka.pdf\",\"file_name\":\"справка.pdf\",\"file_size\":2048}"},
                {"weblink", "Читайте", "{\"url\":\"https://city.example/news/1\",\"preview\":{\"title\":\"Новый маршрут\"}}"},
                {"embedded_message_groups", "Как подать заявление", "{\"messageGroups\":[[{\"chat_id\":\"" + CHAT + "\",\"text\":\"Шаг 1\"}]]}"},
                {"location", "Мы здесь", "{\"latitude\":55.76,\"longitude\":37.62,\"title\":\"Мы здесь\"}"}};
        // Each case clears the messages store first, so the message posted next is the chat's
        // last.
        for (String[] message : messages) {
            server.store().clear("messages");
            JsonObject said = botSays(message[1], null);
            // The field named by message[0] is added to the bot message; a null type leaves the
            // message plain.
            if (message[0] != null) said.add(message[0], json(message[2]));
            openChat("mos.mobile://chat?chatId=" + CHAT);
            // The repository's entry for the chat is read after the chat has been opened.
            Chat chat = MosruApp.getAppComponent().getChatListRepository().findItemById(CHAT);

            // As a bundle does with a Serializable extra
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new ObjectOutputStream(bytes).writeObject(chat);
            // The round trip must keep the style's text color and the last message's plain text; a
            // field of Chat that cannot be serialized would throw in writeObject.
            Chat read = (Chat) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
            assertEquals(chat.getChatStyle().getControls().getTextColor(), read.getChatStyle().getControls().getTextColor());
            assertEquals(message[1], read.getLastMessage().getPlainText());
            // The screens are closed before the next case, so each openChat starts from a new
            // screen.
            closeScreens();
        }
    }

    static EditText editText(View view) {
        return find(view, EditText.class);
    }

    /**
     * Returns the view itself if it has the type, otherwise the first match among its children in
     * child order, searched depth first, or null if there is none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

}
