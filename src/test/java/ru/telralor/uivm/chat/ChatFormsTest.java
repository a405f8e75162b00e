/*
 * Robolectric tests for each inline button action the chat handles. Some actions show a form in a
 * dialog sheet: calendar, timetable, date interval, multi selection, consultation review, address
 * suggestions and alert. The text input appears in the panel under the messages. The calendar
 * event, phone, url, share, map and rich list actions start other screens. The helpers chain
 * together. tapButton posts a bot message with one inline button, opens the chat and taps it.
 * dialog waits for the latest dialog to show. fillIn registers a keyword reply, taps the button,
 * taps texts in the sheet in the given order and waits for the reply. started waits for the next
 * started intent and consumes it. Answers are checked on two server views: userMessages as "text |
 * context" strings, and callbacks as raw callback strings.
 */
package ru.telralor.uivm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import ru.telralor.app.R;
import ru.welveria.ovsa.tool.DateFormats;
import ru.telralor.app.presentation.view.impl.activity.ChatActionsActivity;
import ru.telralor.app.presentation.view.impl.activity.MapLocationInfoActivity;
import ru.telralor.app.presentation.view.impl.activity.rich_list.RichListActivity;

/** Forms the assistant's buttons open: the user answers and the server receives the answer. */
@RunWith(RobolectricTestRunner.class)
public class ChatFormsTest extends ChatScreenBase {

    /** Opens the chat whose last message has this one inline button, and taps it. */
    static ChatActionsActivity tapButton(String title, String action, String data) throws Exception {
        // The bot message text is also what the share test expects to find before the shared link.
        botSays("Форма", buttons(button(title, "inline", action, data)));
        ChatActionsActivity chat = openChat("mos.mobile://chat?chatId=" + CHAT);
        tap(chat.getWindow().getDecorView(), title);
        return chat;
    }

    /**
     * Returns the decor view of the latest dialog once it exists and is showing, so taps can
     * search inside the sheet.
     */
    static View dialog() throws InterruptedException {
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the button whose form the assistant answers with reply (to the keyword), taps the texts in the form's sheet, waits for the reply. */
    private static void fillIn(String keyword, String reply, String title, String action, String data, String... taps) throws Exception {
        // The reply is registered before the button is tapped, so it exists when the form's
        // callback carries the keyword.
        answers(keyword, reply);
        ChatActionsActivity chat = tapButton(title, action, data);
        View sheet = dialog();
        // Texts are tapped in the given order, for example a day and then the submit title.
        for (String text : taps) tap(sheet, text);
        // The reply showing in the chat window means the server received the form's answer and
        // replied to it.
        until(() -> shown(chat.getWindow().getDecorView()).contains(reply));
    }

    /** The policy number form of the text input button, once its field shows. */
    private static View policyForm() throws Exception {
        // The regex \d{6} is escaped once for Java and once for JSON, and accepts exactly six
        // digits; the validation test relies on that.
        View root = tapButton("Указать полис", "text_input", "{\"callback_data\":\"policy\",\"message_context\":\"POLICY\","
                + "\"text_input\":{\"title\":\"Номер полиса\",\"inputs\":[{\"id\":\"number\",\"placeholder\":\"Полис\",\"regex\":\"\\\\d{6}\"}]}}").getWindow().getDecorView();
        // The input field appears inside the keyboard's fields area after the tap, so an EditText
        // there means the form is ready.
        until(() -> ChatJobsTest.editText(root.findViewById(R.id.view_keyboard_fields)) != null);
        return root;
    }

    @Test
    public void calendarDateIsSentBack() throws Exception {
        // The initial value and the min and max bound the calendar to one month; tapping 21 and
        // then the submit title sends that day in dd.MM.yyyy form.
        fillIn("visit_date", "Записали на 21 мая", "Выбрать дату", "calendar", "{\"callback_data\":\"visit_date\",\"message_context\":\"DATE\","
                + "\"calendar\":{\"title\":\"Дата визита\",\"submit_title\":\"Готово\",\"date_input_value\":\"20.05.2027\","
                + "\"date_min_value\":\"01.05.2027\",\"date_max_value\":\"31.05.2027\"}}", "21", "Готово");
        // Each user message is joined with its message_context by " | ", so DATE here comes from
        // the button's message_context.
        assertEquals(List.of("21.05.2027 | DATE"), userMessages());
        // The callback JSON carries the chosen date as control_value followed by callback_data as
        // callback, in that key order.
        assertTrue(callbacks().get(0), callbacks().get(0).contains("\"control_value\":\"21.05.2027\",\"callback\":\"visit_date\""));
    }

    @Test
    public void timetableSlotIsSentBack() throws Exception {
        // The slot times are written with dots in the data but the test taps "11:00", as the
        // time_format HH:mm shows them; the chosen slot's data s2 is what the callback must carry.
        fillIn("slot", "Ждём вас", "Выбрать время", "timetable", "{\"callback_data\":\"slot\",\"message_context\":\"TIME\","
                + "\"timetable\":{\"title\":\"Время приёма\",\"submit_title\":\"Записаться\",\"date_format\":\"dd.MM.yyyy\",\"time_format\":\"HH:mm\","
                + "\"date_time_separator\":\" \",\"dates\":[{\"20.05.2027\":[{\"time\":\"09.30\",\"data\":\"s1\"},{\"time\":\"11.00\",\"data\":\"s2\"}]}]}}",
                "20", "11:00", "Записаться");
        // One callback and one user message show that the form was submitted once.
        assertEquals(1, callbacks().size());
        assertTrue(callbacks().get(0), callbacks().get(0).contains("s2"));
        assertEquals(1, userMessages().size());
    }

    @Test
    public void dateIntervalIsSentBack() throws Exception {
        // Tapping 12 and then 15 picks the two ends of the interval; the date_separator " - "
        // joins them in both the message and control_value.
        fillIn("period", "Период принят", "Выбрать период", "date_interval", "{\"callback_data\":\"period\",\"message_context\":\"PERIOD\","
                + "\"date_interval\":{\"title\":\"Период\",\"submit_title\":\"Готово\",\"date_format\":\"dd.MM.yyyy\",\"date_separator\":\" - \","
                + "\"date_min_value\":\"01.05.2027\",\"date_max_value\":\"31.05.2027\",\"date_input_value\":\"10.05.2027\"}}", "12", "15", "Готово");
        assertEquals(List.of("12.05.2027 - 15.05.2027 | PERIOD"), userMessages());
        assertTrue(callbacks().get(0), callbacks().get(0).contains("\"control_value\":\"12.05.2027 - 15.05.2027\""));
    }

    @Test
    public void textInputFormIsSentBack() throws Exception {
        // The reply is registered before policyForm taps the button, so the answer to the form is
        // ready.
        answers("policy", "Полис найден");
        View root = policyForm();
        // "123456" matches the six-digit pattern, so the send button is enabled when it is
        // clicked.
        ChatJobsTest.editText(root.findViewById(R.id.view_keyboard_fields)).setText("123456");
        root.findViewById(R.id.view_keyboard_send).performClick();

        until(() -> shown(root).contains("Полис найден"));
        // The message text puts the input's placeholder before the value, as "Полис: 123456".
        assertEquals(List.of("Полис: 123456 | POLICY"), userMessages());
        // control_value is an object keyed by each input's id, here number.
        assertTrue(callbacks().get(0), callbacks().get(0).contains("\"control_value\":{\"number\":\"123456\"}"));
    }

    @Test
    public void alertChoiceActsAsItsButton() throws Exception {
        answers("cancel_visit", "Запись отменена");
        // Each alert button carries its own action: the first sends a callback with cancel_visit,
        // while the second would send a message with the context KEEP.
        ChatActionsActivity chat = tapButton("Отменить запись", "alert", "{\"alert\":{\"title\":\"Отменить запись?\",\"text\":\"Запись на 20 мая\","
                + "\"buttons\":[{\"title\":\"Да\",\"action\":{\"type\":\"callback\",\"data\":{\"callback_data\":\"cancel_visit\"}}},"
                + "{\"title\":\"Нет\",\"action\":{\"type\":\"send_message\",\"data\":{\"message_context\":\"KEEP\"}}}]}}");
        View alert = dialog();
        assertTrue(shown(alert).contains("Запись на 20 мая"));
        tap(alert, "Да");

        until(() -> shown(chat.getWindow().getDecorView()).contains("Запись отменена"));
        // For an alert callback, callbacks() holds only the plain callback_data, whereas the form
        // callbacks above are JSON with a control_value.
        assertEquals(List.of("cancel_visit"), callbacks());
    }

    @Test
    public void addressPickedFromSuggestionsIsSentBack() throws Exception {
        // One autocomplete suggestion is seeded; typing in the dialog's field brings it up, and
        // tapping it sends its name as the text and its value tv13 in the callback.
        server.store().add("autocomplete", json("{\"option_type\":\"addr_street\",\"name\":\"ул. Тверская, 13\",\"value\":\"tv13\"}"));
        answers("address", "Адрес принят");
        ChatActionsActivity chat = tapButton("Указать адрес", "address_autocomplete", "{\"callback_data\":\"address\",\"message_context\":\"ADDRESS\"}");
        View dialog = dialog();
        ChatJobsTest.editText(dialog).setText("Тверская");
        tap(dialog, "ул. Тверская, 13");

        until(() -> shown(chat.getWindow().getDecorView()).contains("Адрес принят"));
        assertEquals(List.of("ул. Тверская, 13 | ADDRESS"), userMessages());
        assertTrue(callbacks().get(0), callbacks().get(0).contains("tv13"));
    }

    /**
     * peekNextStartedActivity leaves the intent in place while waiting; getNextStartedActivity
     * then consumes it.
     */
    static Intent started(ChatActionsActivity chat) throws InterruptedException {
        until(() -> shadowOf(chat).peekNextStartedActivity() != null);
        return shadowOf(chat).getNextStartedActivity();
    }

    @Test
    public void calendarEventOpensTheCalendarEditor() throws Exception {
        // The start and end times use dots; the editor intent carries them as epoch-millisecond
        // extras.
        ChatActionsActivity chat = tapButton("В календарь", "calendar_event", "{\"calendar_event\":{\"title\":\"Приём у врача\","
                + "\"date\":\"20.05.2027\",\"start_time\":\"09.30\",\"end_time\":\"10.00\"}}");
        Intent editor = started(chat);
        assertEquals(Intent.ACTION_EDIT, editor.getAction());
        assertEquals("Приём у врача", editor.getStringExtra(CalendarContract.Events.TITLE));
        // Reading the millis back through Calendar in the default zone must give day 20, 09:30 as
        // the start and 10:00 as the end.
        Calendar begin = Calendar.getInstance();
        begin.setTimeInMillis(editor.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(editor.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        assertEquals(List.of(20, 9, 30, 10, 0), List.of(begin.get(Calendar.DAY_OF_MONTH), begin.get(Calendar.HOUR_OF_DAY), begin.get(Calendar.MINUTE),
                end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE)));
    }

    @Test
    public void phoneCallOpensTheDialer() throws Exception {
        // The phone number goes into a tel: URI for ACTION_DIAL.
        Intent dial = started(tapButton("Позвонить", "phone_call", "{\"phone\":\"+74951234567\"}"));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+74951234567", dial.getDataString());
    }

    @Test
    public void urlOpensInTheBrowser() throws Exception {
        Intent view = started(tapButton("Открыть сайт", "url", "{\"url\":\"city.example/services\"}"));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://city.example/services", view.getDataString());
    }

    @Test
    public void shareSendsTheMessageAndItsLink() throws Exception {
        // The share is wrapped in a chooser; its inner intent's text is the bot message text, a
        // newline, then share_data's text.
        Intent chooser = started(tapButton("Поделиться", "share", "{\"share_data\":{\"text\":\"https://city.example/a\"}}"));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Форма\nhttps://city.example/a", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void mapObjectOpensOnTheMapScreen() throws Exception {
        Intent map = started(tapButton("На карте", "map", "{\"map_object\":{\"title\":\"МФЦ Тверской\",\"description\":\"ул. Тверская, 13\","
                + "\"coordinate\":{\"latitude\":55.76,\"longitude\":37.61}}}"));
        assertEquals(MapLocationInfoActivity.class.getName(), map.getComponent().getClassName());
        // Building MapLocationInfoActivity from the started intent shows that its extras alone are
        // enough to show the object's title.
        ActivityController<MapLocationInfoActivity> screen = Robolectric.buildActivity(MapLocationInfoActivity.class, map).setup();
        // The new screen goes at the front of opened, next to the chat's controller.
        opened.add(0, screen);
        until(() -> shown(screen.get().getWindow().getDecorView()).contains("МФЦ Тверской"));
    }

    @Test
    public void richListShowsItsElements() throws Exception {
        Intent list = started(tapButton("Подробнее", "rich_list", "{\"rich_list\":{\"title\":\"Документы\",\"elements\":["
                + "{\"type\":\"title\",\"text\":\"Что взять с собой\"},{\"type\":\"text\",\"text\":\"Паспорт и СНИЛС\"}]}}"));
        // The rich list screen is built from the started intent and must show both the title
        // element and the text element.
        ActivityController<RichListActivity> screen = Robolectric.buildActivity(RichListActivity.class, list).setup();
        opened.add(0, screen);
        until(() -> shown(screen.get().getWindow().getDecorView()).contains("Паспорт и СНИЛС"));
        assertTrue(shown(screen.get().getWindow().getDecorView()).contains("Что взять с собой"));
    }

    @Test
    public void multiSelectionIsSentBack() throws Exception {
        answers("services", "Услуги выбраны");
        // A step of type many allows more than one option; the test picks one and submits with the
        // sheet's next button rather than by tapping a title.
        ChatActionsActivity chat = tapButton("Выбрать услуги", "multi_selection", "{\"callback_data\":\"services\",\"message_context\":\"SERVICES\","
                + "\"multi_selection_data\":{\"submit_title\":\"Готово\",\"steps\":[{\"id\":\"s1\",\"title\":\"Услуги\",\"type\":\"many\","
                + "\"confirm_title\":\"Далее\",\"options\":[{\"id\":1,\"title\":\"Прививка\",\"data\":\"vac\"},{\"id\":2,\"title\":\"Осмотр\",\"data\":\"exam\"}]}]}}");
        View sheet = dialog();
        tap(sheet, "Прививка");
        sheet.findViewById(R.id.next).performClick();

        until(() -> shown(chat.getWindow().getDecorView()).contains("Услуги выбраны"));
        assertEquals(List.of("Прививка | SERVICES"), userMessages());
        // The callback maps each step id to its chosen options, each written as option_id and
        // option_data.
        assertTrue(callbacks().get(0), callbacks().get(0).contains("\"s1\":[{\"option_id\":1,\"option_data\":\"vac\"}]"));
    }

    @Test
    public void consultationReviewIsSentBack() throws Exception {
        // Choosing Отлично in step smiles follows its next_step_id to step good; the sent text is
        // that option's description, a newline, then the second step's title without its question
        // mark and the choice.
        fillIn("review", "Спасибо за оценку", "Оценить", "consultation_review", "{\"callback_data\":\"review\",\"message_context\":\"REVIEW\","
                + "\"review_selection_data\":{\"title\":\"Как прошла консультация?\",\"submit_title\":\"Отправить\",\"steps\":["
                + "{\"id\":\"smiles\",\"options\":[{\"id\":\"5\",\"title\":\"Отлично\",\"description\":\"Всё понравилось\",\"data\":\"5\",\"next_step_id\":\"good\"}]},"
                + "{\"id\":\"good\",\"title\":\"Что понравилось?\",\"options\":[{\"id\":\"fast\",\"title\":\"Быстро\",\"data\":\"fast\"}]}]}}",
                "Отлично", "Быстро", "Отправить");
        assertEquals(List.of("Всё понравилось\nЧто понравилось: Быстро | REVIEW"), userMessages());
        // The step id smiles appears capitalised as Smiles in the callback.
        assertTrue(callbacks().get(0), callbacks().get(0).contains("\"Smiles\":[{"));
    }

    @Test
    public void calendarWithoutCallbackSendsTheDateAsAMessage() throws Exception {
        // Without callback_data the date goes out as a plain user message with context CHOOSE
        // DATE, and no callback is sent.
        tapButton("Выбрать дату", "calendar", "{\"calendar\":{\"title\":\"Дата\",\"submit_title\":\"Готово\","
                + "\"date_input_value\":\"20.05.2027\",\"date_min_value\":\"01.05.2027\",\"date_max_value\":\"31.05.2027\"}}");
        View sheet = dialog();
        tap(sheet, "22");
        tap(sheet, "Готово");

        until(() -> userMessages().size() == 1);
        // Sent as midnight UTC of the day, shown in the device's zone.
        String day = DateFormats.formatDottedDate(Date.from(LocalDate.of(2027, 5, 22).atStartOfDay().toInstant(ZoneOffset.UTC)));
        assertEquals(List.of(day + " | CHOOSE DATE"), userMessages());
        assertEquals(List.of(), callbacks());
    }

    @Test
    public void textInputIsNotSentUntilItMatchesItsPattern() throws Exception {
        View root = policyForm();
        // "12a456" has a letter, so it fails \d{6} and send must stay disabled.
        ChatJobsTest.editText(root.findViewById(R.id.view_keyboard_fields)).setText("12a456");
        // Idling the looper lets the enabled state of the send button update before it is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(!root.findViewById(R.id.view_keyboard_send).isEnabled());

        ChatJobsTest.editText(root.findViewById(R.id.view_keyboard_fields)).setText("123456");
        ShadowLooper.idleMainLooper();
        assertTrue(root.findViewById(R.id.view_keyboard_send).isEnabled());
    }

    @Test
    public void textInputOffersTheOptionsBack() throws Exception {
        answers("расписание", "Приём с 9 до 18");
        // The command button sends a message with the context SCHEDULE; the inline text_input has
        // no regex, so any text would pass.
        botSays("Укажите полис или выберите раздел", buttons(button("Расписание", "command", "send_message", "{\"message_context\":\"SCHEDULE\"}"),
                button("Указать полис", "inline", "text_input", "{\"callback_data\":\"policy\",\"text_input\":{\"title\":\"Номер полиса\",\"inputs\":[{\"id\":\"number\",\"placeholder\":\"Полис\"}]}}")));
        View root = openChat("mos.mobile://chat?chatId=" + CHAT).getWindow().getDecorView();
        // commands is the list of command buttons and fields is the input area; opening the input
        // hides the commands.
        View commands = root.findViewById(R.id.view_chatList_commands);
        View fields = root.findViewById(R.id.view_keyboard_fields);
        tap(root, "Указать полис");
        // A history answer slower than the chat's reconnect check (1 s) is asked again, and the second answer sets
        // the panel anew: the user taps the button again.
        until(() -> {
            View button = withText(root, "Указать полис");
            if (!fields.isShown() && button != null) tap(button);
            return !commands.isShown() && fields.isShown();
        });

        // toButtons switches the panel back from the input to the command list.
        root.findViewById(R.id.view_keyboard_toButtons).performClick();

        tap(commands, "Расписание");
        // Tapping a command leaves the input hidden and sends the command as a user message.
        assertTrue(!fields.isShown());
        until(() -> shown(root).contains("Приём с 9 до 18"));
        assertEquals(List.of("Расписание | SCHEDULE"), userMessages());
    }
}
