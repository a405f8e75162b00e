/*
 * Taps each kind of assistant button in a chat opened from its deep link and checks what follows.
 * Each test seeds the server before opening: answers sets up a reply, and botSays stores the
 * assistant's message with markup built by button and buttons. After the tap the test waits with
 * until for the reply on screen. It then reads what the server received through callbacks,
 * userMessages or its stored callback queries.
 */
package ru.telralor.uivm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.activity.ChatActionsActivity;

/** The assistant's buttons, tapped in a chat opened from its deep link. */
@RunWith(RobolectricTestRunner.class)
public class ChatButtonsTest extends ChatScreenBase {

    @Test
    public void inlineCallbackButtonAnswersTheQuery() throws Exception {
        // The key matches the button's callback_data below.
        answers("confirm", "Запись подтверждена");
        botSays("Подтвердите запись к врачу", buttons(button("Подтвердить", "inline", "callback", "{\"callback_data\":\"confirm\"}")));
        View root = openChat("mos.mobile://chat?chatId=" + CHAT).getWindow().getDecorView();

        tap(root, "Подтвердить");

        until(() -> shown(root).contains("Запись подтверждена"));
        // Exactly one callback query was sent, carrying "confirm".
        assertEquals(List.of("confirm"), callbacks());
        // The callback's answer also shows as a notice at the top.
        until(() -> ShadowToast.getLatestToast() != null);
        // The notice is a toast whose view holds the callback's answer.
        assertTrue(shown(ShadowToast.getLatestToast().getView()).contains("Запись подтверждена"));
    }

    @Test
    public void inlineSendMessageButtonSendsItsTitle() throws Exception {
        // The key "справк" is a stem of the button's title "Справку о доходах".
        answers("справк", "Справка будет готова завтра");
        botSays("Что оформить?", buttons(button("Справку о доходах", "inline", "send_message", "{\"message_context\":\"ORDER\"}"),
                button("Ничего", "inline", "send_message", "{\"message_context\":\"NONE\"}")));
        View root = openChat("mos.mobile://chat?chatId=" + CHAT).getWindow().getDecorView();

        tap(root, "Справку о доходах");

        until(() -> shown(root).contains("Справка будет готова завтра"));
        // The sent message is recorded as the title, then " | ", then the button's
        // message_context.
        assertEquals(List.of("Справку о доходах | ORDER"), userMessages());
    }

    @Test
    public void commandButtonOfTheReplyKeyboardSendsItsTitle() throws Exception {
        answers("расписание", "Приём с 9 до 18");
        botSays("Выберите раздел", buttons(button("Расписание", "command", "send_message", "{\"message_context\":\"SCHEDULE\"}")));
        View root = openChat("mos.mobile://chat?chatId=" + CHAT).getWindow().getDecorView();

        // Command buttons live in the reply keyboard under view_chatList_commands, so the tap is
        // looked up there.
        tap(root.findViewById(ru.telralor.app.R.id.view_chatList_commands), "Расписание");

        until(() -> shown(root).contains("Приём с 9 до 18"));
        assertEquals(List.of("Расписание | SCHEDULE"), userMessages());
    }

    @Test
    public void nextMessageButtonShowsTheNextStepOfTheScenario() throws Exception {
        // botSays returns the stored message, so an embedded group of two steps can be added to
        // it. Only the first step carries the "Дальше" button.
        botSays("Как подать заявление", null).add("embedded_message_groups", json("{\"messageGroups\":["
                + "[{\"chat_id\":\"" + CHAT + "\",\"text\":\"Шаг 1: войдите на портал\",\"reply_markup\":"
                + buttons(button("Дальше", "inline", "next_message", "{}")) + "}],"
                + "[{\"chat_id\":\"" + CHAT + "\",\"text\":\"Шаг 2: заполните форму\"}]]}"));
        View root = openChat("mos.mobile://chat?chatId=" + CHAT).getWindow().getDecorView();
        until(() -> shown(root).contains("Шаг 1: войдите на портал"));
        // The second step must stay hidden until the button is tapped.
        assertTrue(!shown(root).contains("Шаг 2"));

        tap(root, "Дальше");

        until(() -> shown(root).contains("Шаг 2: заполните форму"));
    }

    @Test
    public void aButtonOfAOneByOneEmbeddedMessageAnswersForItsEnclosingMessage() throws Exception {
        answers("child", "Выбран Петя");
        // The parent is kept so its message_id can be compared with the one the callback reports.
        JsonObject parent = botSays("Кого записать?", null);
        parent.add("embedded_messages", json("{\"display_type\":\"one_by_one\",\"messages\":[{\"chat_id\":\"" + CHAT
                + "\",\"message_id\":501,\"text\":\"Петя\",\"reply_markup\":"
                + buttons(button("Выбрать", "inline", "callback", "{\"callback_data\":\"child\"}")) + "}]}"));
        View root = openChat("mos.mobile://chat?chatId=" + CHAT).getWindow().getDecorView();

        tap(root, "Выбрать");

        until(() -> shown(root).contains("Выбран Петя"));
        // The callback query names the enclosing message in its message field and the embedded one
        // (501) in embedded_message_id.
        JsonObject query = server.store().list("callback_queries").get(0).getAsJsonObject("callback_query");
        assertEquals(parent.get("message_id").getAsLong(), query.getAsJsonObject("message").get("message_id").getAsLong());
        assertEquals(501, query.get("embedded_message_id").getAsLong());
    }

    @Test
    public void moreThanFourInlineButtonsFoldBehindShowMore() throws Exception {
        // Five inline buttons are given. Before the fold is opened the third ("Полис") shows, and
        // the fourth and fifth are hidden.
        String[] titles = {"Паспорт", "СНИЛС", "Полис", "Права", "Прописка"};
        String[] all = new String[titles.length];
        for (int i = 0; i < titles.length; i++) all[i] = button(titles[i], "inline", "send_message", "{\"message_context\":\"DOC\"}");
        botSays("Какой документ?", buttons(all));
        View root = openChat("mos.mobile://chat?chatId=" + CHAT).getWindow().getDecorView();
        until(() -> shown(root).contains("Полис"));
        assertTrue(!shown(root).contains("Права") && !shown(root).contains("Прописка"));

        // The fold control reveals the rest.
        tap(root, "Показать ещё");

        until(() -> shown(root).contains("Прописка"));
        assertTrue(shown(root).contains("Права"));
    }

    @Test
    public void startButtonRestartsTheDialogue() throws Exception {
        answers("начать", "Чем могу помочь?");
        botSays("Диалог завершён", buttons(button("Начать заново", "inline", "send_message", "{\"message_context\":\"START\"}")));
        View root = openChat("mos.mobile://chat?chatId=" + CHAT).getWindow().getDecorView();

        tap(root, "Начать заново");

        until(() -> shown(root).contains("Чем могу помочь?"));
        // The sent text is "Начать | START", not the button's title "Начать заново".
        assertEquals(List.of("Начать | START"), userMessages());
    }

    @Test
    public void inlineOutsideButtonShowsOutsideTheBubbleAndAnswers() throws Exception {
        answers("records", "Ваши записи");
        botSays("Записи к врачу", buttons(button("Мои записи", "inline_outside", "callback", "{\"callback_data\":\"records\"}")));
        View root = openChat("mos.mobile://chat?chatId=" + CHAT).getWindow().getDecorView();
        until(() -> withText(root, "Мои записи") != null);
        // Walks from the button up to the root; no ancestor may be the message container, so the
        // button sits outside the bubble.
        for (View v = withText(root, "Мои записи"); v != root; v = (View) v.getParent()) assertTrue(v.getId() != R.id.view_chatMessage_container);

        tap(root, "Мои записи");

        until(() -> shown(root).contains("Ваши записи"));
        assertEquals(List.of("records"), callbacks());
    }

    @Test
    public void twoCommandButtonsUnderARowOfThreeShareOneLine() throws Exception {
        String[] titles = {"Запись", "Справки", "Оплата", "Помощь", "Выход"};
        // Grid cells as {row, column}: three buttons in row 0 and two in row 1, "Помощь" and
        // "Выход".
        int[][] cells = {{0, 0}, {0, 1}, {0, 2}, {1, 0}, {1, 1}};
        String[] all = new String[titles.length];
        for (int i = 0; i < titles.length; i++) {
            all[i] = "{\"style\":{\"title\":\"" + titles[i] + "\",\"type\":\"command\",\"row\":" + cells[i][0] + ",\"column\":" + cells[i][1]
                    + "},\"action\":{\"type\":\"send_message\",\"data\":{\"message_context\":\"MENU\"}}}";
        }
        botSays("Выберите раздел", buttons(all));
        View commands = openChat("mos.mobile://chat?chatId=" + CHAT).getWindow().getDecorView().findViewById(R.id.view_chatList_commands);
        // A positive width means the keyboard has been laid out, so window locations can be read.
        until(() -> withText(commands, "Помощь") != null && withText(commands, "Выход") != null && withText(commands, "Выход").getWidth() > 0);

        int[] help = new int[2];
        int[] exit = new int[2];
        withText(commands, "Помощь").getLocationInWindow(help);
        withText(commands, "Выход").getLocationInWindow(exit);
        // Equal y positions in the window put the two row-1 buttons on one line.
        assertEquals(help[1], exit[1]);
    }
}
