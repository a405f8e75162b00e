package ru.telralor.uivm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ru.telralor.app.presentation.view.impl.activity.BottomNotificationActivity;
import ru.telralor.app.presentation.view.impl.activity.RevisionActivity;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.uivm.AppActivity;

/** What the chat socket brings while the app shows its home screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatSocketEventsTest extends ChatScreenBase {

    @Test
    public void aRevisionOpensTheRevisionScreenAndAnotherNoticeTheBottomSheet() throws Exception {
        server.store().add("notifications", json("{\"user_id\":\"None\",\"chat_id\":\"" + CHAT + "\",\"chat_notification\":"
                + "{\"type\":\"revision\",\"title\":\"Оцените ответ\",\"text\":\"Помог ли вам помощник?\",\"chat_id\":\"" + CHAT + "\"}}"));
        server.store().add("notifications", json("{\"user_id\":\"None\",\"chat_notification\":"
                + "{\"type\":\"warning\",\"title\":\"Плановые работы\",\"text\":\"Сервис недоступен ночью\"}}"));
        AppActivity app = launch();
        List<String> started = new ArrayList<>();
        until(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) started.add(next.getComponent().getClassName() + " " + next.getExtras());
            return started.size() == 2;
        });
        java.util.Collections.sort(started);
        assertTrue(started.get(0), started.get(0).startsWith(BottomNotificationActivity.class.getName()) && started.get(0).contains("Плановые работы"));
        assertTrue(started.get(1), started.get(1).startsWith(RevisionActivity.class.getName()) && started.get(1).contains("Оцените ответ"));
    }

    @Test
    public void aMessageOfAClosedChatRaisesANotification() throws Exception {
        launch();
        until(() -> MosruApp.getAppComponent().getChatListRepository().findItemById(CHAT) != null);
        // The assistant's message waits for the app's next connection (the app back in front).
        server.store().add("pushes", json("{\"user_id\":\"None\",\"chat_id\":\"" + CHAT + "\",\"text\":\"Ваша заявка принята\"}"));
        opened.get(0).pause().stop();
        Thread.sleep(500);
        opened.get(0).start().resume();
        NotificationManager manager = (NotificationManager) ApplicationProvider.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        until(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Помощник", shadowOf(shown).getContentTitle().toString());
        assertEquals("Ваша заявка принята", shadowOf(shown).getContentText().toString());
    }

    /** The app from the launcher, its chat list held. */
    static AppActivity launch() throws InterruptedException {
        Context context = ApplicationProvider.getApplicationContext();
        context.getSharedPreferences("onboarding_key", Context.MODE_PRIVATE).edit().putBoolean("onboarding_key", true).commit();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, AppActivity.class);
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class, launcher).setup();
        opened.add(app);
        return app.get();
    }
}
