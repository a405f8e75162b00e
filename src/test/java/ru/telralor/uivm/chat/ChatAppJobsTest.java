/*
 * Runs the chat part's jobs end to end against the local server. launch starts AppActivity and
 * appends its controller to opened. next builds the activity a screen started last and puts its
 * controller first in opened, which lets a test walk from screen to screen. Each test seeds the
 * server's store (notifications, pushes, chat messages or answers) and drives the screens. It then
 * waits with until for what the server's threads bring about, such as a socket connection, a
 * system notification or a stored deal.
 */
package ru.telralor.uivm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ru.telralor.app.R;

import ru.telralor.app.presentation.view.ct.CTRequestActivity;
import ru.telralor.app.presentation.view.ct.CTRequestModelActivity;
import ru.telralor.app.presentation.view.impl.activity.BottomNotificationActivity;
import ru.telralor.app.presentation.view.impl.activity.ChatActionsActivity;
import ru.telralor.app.presentation.view.impl.activity.RevisionActivity;
import ru.telralor.app.app.environment.MosruApp;
import app.chat.factory.ChatSocket;
import ru.telralor.uivm.AppActivity;

/** The chat part's jobs at the app's home screen: what the chat socket brings, the chat list, the repair request. */
@RunWith(RobolectricTestRunner.class)
public class ChatAppJobsTest extends ChatScreenBase {

    @Test
    public void aRevisionOpensTheRevisionScreenAndAnotherNoticeTheBottomSheet() throws Exception {
        // Launched from the launcher, with no link.
        AppActivity app = launch();
        ChatSocket socket = MosruApp.getAppComponent().contentRepository();
        // The socket must be connected first, so the session read below is this app's and the
        // seeded notifications go out on the reconnect.
        until(socket::isConnected);
        // For this app's session (apps of earlier tests reconnect as the same anonymous user), on its next connection.
        String user = "{\"user_id\":\"None\",\"session_id\":\"" + MosruApp.getAppComponent().syncService().getSession() + "\",";
        // The first notice is a revision tied to CHAT; the second is a warning with no chat_id.
        server.store().add("notifications", json(user + "\"chat_id\":\"" + CHAT + "\",\"chat_notification\":"
                + "{\"type\":\"revision\",\"title\":\"Оцените ответ\",\"text\":\"Помог ли вам помощник?\",\"chat_id\":\"" + CHAT + "\"}}"));
        server.store().add("notifications", json(user + "\"chat_notification\":"
                + "{\"type\":\"warning\",\"title\":\"Плановые работы\",\"text\":\"Сервис недоступен ночью\"}}"));
        // The new connection is what makes the server deliver the two stored notifications.
        socket.reconnect();
        List<String> started = new ArrayList<>();
        // getNextStartedActivity removes each intent it returns, so every started screen is
        // counted once until there are two.
        until(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) started.add(next.getComponent().getClassName() + " " + next.getExtras());
            return started.size() == 2;
        });
        // The two screens may start in either order. Both classes are in the same package, so
        // sorting puts BottomNotificationActivity ("B") before RevisionActivity ("R").
        java.util.Collections.sort(started);
        assertTrue(started.get(0), started.get(0).startsWith(BottomNotificationActivity.class.getName()) && started.get(0).contains("Плановые работы"));
        assertTrue(started.get(1), started.get(1).startsWith(RevisionActivity.class.getName()) && started.get(1).contains("Оцените ответ"));
    }

    @Test
    public void aMessageOfAClosedChatRaisesANotification() throws Exception {
        launch();
        // The chat must be in the chat list before its push arrives.
        until(() -> MosruApp.getAppComponent().getChatListRepository().findItemById(CHAT) != null);
        // The assistant's message waits for the app's next connection (the app back in front).
        // For this app's session: apps of earlier tests in this JVM reconnect as the same anonymous user.
        String session = MosruApp.getAppComponent().syncService().getSession();
        server.store().add("pushes", json("{\"user_id\":\"None\",\"session_id\":\"" + session + "\",\"chat_id\":\"" + CHAT
                + "\",\"text\":\"Ваша заявка принята\"}"));
        // The app goes to the background and returns after half a second of real time, while the
        // server runs on its own threads.
        opened.get(0).pause().stop();
        Thread.sleep(500);
        opened.get(0).start().resume();
        NotificationManager manager = (NotificationManager) ApplicationProvider.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for any posted notification, then checks the first one's title and text.
        until(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Помощник", shadowOf(shown).getContentTitle().toString());
        assertEquals("Ваша заявка принята", shadowOf(shown).getContentText().toString());
    }

    @Test
    public void aRepairRequestFilledAfterChoosingTheDeviceBecomesACrmDeal() throws Exception {
        // The repair deep link opens the device-model screen first.
        AppActivity app = launch("mos.mobile://technicsRepair");
        CTRequestModelActivity models = next(app, CTRequestModelActivity.class);
        models.findViewById(R.id.container_smartphone).performClick();
        // Choosing the smartphone and continuing opens the form with that device filled in.
        tap(models.getWindow().getDecorView(), "Продолжить");
        CTRequestActivity form = next(models, CTRequestActivity.class);
        View root = form.getWindow().getDecorView();
        assertEquals("Смартфон", ((TextView) form.findViewById(R.id.txt_device)).getText().toString());
        form.findViewById(R.id.txt_brand).performClick();
        // The brand picker is the latest AlertDialog. Position 2 is the third brand, which the
        // deal's comments later show as Apple.
        ListView brands = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        brands.performItemClick(brands, 2, 2);
        ((TextView) form.findViewById(R.id.txt_model)).setText("iPhone 8");
        ((TextView) form.findViewById(R.id.txt_problem)).setText("Не заряжается");
        ((TextView) form.findViewById(R.id.txt_name)).setText("Иван Петров");
        // Backspace after typed digits deletes the last digit, not a mask literal put back.
        EditText phone = form.findViewById(R.id.txt_phone);
        // Focus makes the key events below reach the field.
        phone.requestFocus();
        // Typing 9, 1, 6 then backspace must leave "+7 (91": the masked "+7 (916" loses its last
        // digit.
        for (int key : new int[] {KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_DEL}) {
            phone.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            phone.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertEquals("+7 (91", phone.getText().toString());
        // Ten bare digits are set here; the deal title checked below holds them grouped as "7 916
        // 123-45-67".
        phone.setText("9161234567");
        ((TextView) form.findViewById(R.id.txt_address)).setText("Тверская улица, 13");
        tap(root, "Отправить заявку");

        // The request counts as sent once the server has stored a deal.
        until(() -> !server.store().list("deals").isEmpty());
        JsonObject deal = server.store().list("deals").get(0);
        assertTrue(deal.get("TITLE").getAsString().endsWith("Иван Петров 7 916 123-45-67"));
        assertTrue(deal.get("COMMENTS").getAsString(), deal.get("COMMENTS").getAsString().startsWith("Устройство: Смартфон<br />Бренд: Apple<br />Модель: iPhone 8"));
        // The new deal is expected at the stage "C4:NEW".
        assertEquals("C4:NEW", deal.get("STAGE_ID").getAsString());
        // Success shows as a dialog holding the request-sent description.
        until(() -> ShadowDialog.getLatestDialog() != null && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(form.getString(R.string.ct_request_sent_description)));
    }

    @Test
    public void aChatLinkOpensTheChatAtColdStartBeforeTheChatListIsHeld() throws Exception {
        // The message is seeded before launch, so the chat has it on a cold start.
        botSays("Вода будет отключена 20 мая", null);
        AppActivity app = launch("mos.mobile://chat?chatId=" + CHAT);
        // peek only waits for the chat screen to be started; next then takes its intent.
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        ChatActionsActivity chat = next(app, ChatActionsActivity.class);
        until(() -> shown(chat.getWindow().getDecorView()).contains("Вода будет отключена 20 мая"));
    }

    @Test
    public void aChatFoundByItsKeywordInTheSearchTabOpens() throws Exception {
        answers("паспорт", "Паспорт оформляют в МФЦ");
        AppActivity app = launch();
        // Search needs both the chat and the list's keywords loaded.
        until(() -> MosruApp.getAppComponent().getChatListRepository().findItemById(CHAT) != null
                && MosruApp.getAppComponent().getChatListRepository().getKeywords() != null);
        ((BottomNavigationView) app.findViewById(R.id.bottom_bar)).findViewById(R.id.tab_search).performClick();
        // Lets the search tab's content attach before its search field is tapped.
        ShadowLooper.idleMainLooper();
        app.findViewById(R.id.view_search).performClick();
        until(() -> app.findViewById(R.id.et_query) != null);
        EditText query = app.findViewById(R.id.et_query);
        query.setText("паспорт");
        // Sends the IME search action, as the keyboard's search key does.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> app.findViewById(R.id.rv_search) != null && withText(app.findViewById(R.id.rv_search), "Помощник") != null);
        tap(app.findViewById(R.id.rv_search), "Помощник");
        ChatActionsActivity chat = next(app, ChatActionsActivity.class);
        // Either text counts as the chat screen showing.
        until(() -> shown(chat.getWindow().getDecorView()).contains("Вопросы о городе") || shown(chat.getWindow().getDecorView()).contains("Помощник"));
    }

    /** The activity the screen started last, created. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent off the queue and fails when it targets another class; the screen is
        // then built from that same intent, so its data and extras carry over.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, next).setup();
        // The newest screen goes first; launch appends its app controller at the end instead.
        opened.add(0, screen);
        return screen.get();
    }

    /** The app from the launcher. */
    static AppActivity launch() throws InterruptedException {
        // A null link selects the launcher intent.
        return launch(null);
    }

    /** The app from the launcher, or from a link. */
    static AppActivity launch(String link) throws InterruptedException {
        // startApp marks onboarding done and runs the first main-looper posts before returning.
        ActivityController<AppActivity> app = startApp(appIntent(link));
        opened.add(app);
        return app.get();
    }
}
