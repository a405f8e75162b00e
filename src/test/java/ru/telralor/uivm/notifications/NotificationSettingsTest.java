/*
 * Drives the notification settings screen through a fake server. Each test seeds the server, signs
 * in, waits for the chat list, then builds NotificationsActivity from the intent that opening the
 * settings link started, and waits for its rows. One test turns a chat off, checks that the server
 * stored it, tries a switch while offline, and reopens the screen to read the switches back. The
 * other pushes a re-login socket event and checks that the user's auth rows are gone and the app's
 * entry activity is started. The choreographer is paused before each test and resumed after it.
 */
package ru.telralor.uivm.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Switch;

import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import app.chat.factory.SocketEvent;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.presentation.view.impl.activity.profile.NotificationsActivity;
import ru.telralor.uivm.AppActivity;
import ru.telralor.uivm.profile.ProfileAppTest;

/** Settings -> notifications: one switch per chat; switching a chat off is stored by the server and shown off next time. */
public class NotificationSettingsTest extends ProfileAppTest {

    /** The screen's loading placeholder pulses without end: frames then wait for the clock, as on a device. */
    @Before
    public void framesFollowTheClock() {
        ShadowChoreographer.setPaused(true);
        // 16 ms is one frame at sixty frames per second.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    @After
    public void framesAsBefore() {
        // Restores unpaused frames so later tests run as they would without this class.
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void aChatsPushesSwitchedOffStayOff() {
        server.seed();
        signIn();
        // Opening the link starts NotificationsActivity rather than showing it, so the intent is
        // kept and used to build the screen below.
        Intent next = shadowOf(open("mos.mobile://settings/notifications")).getNextStartedActivity();
        assertEquals(NotificationsActivity.class.getName(), next.getComponent().getClassName());
        await("the chat list", () -> MosruApp.getAppComponent().getChatListRepository().findItemById("housing") != null);

        // setup() takes the activity through create, start and resume.
        ActivityController<NotificationsActivity> screen = Robolectric.buildActivity(NotificationsActivity.class, next).setup();
        NotificationsActivity settings = screen.get();
        await("the housing switch", () -> row(settings, "Дом и ЖКХ") != null);
        View housing = row(settings, "Дом и ЖКХ");
        // With the seeded settings, chats start switched on.
        assertTrue(((Switch) housing.findViewById(R.id.view_profileItem_switch)).isChecked());

        // The click goes to the row's switch container, not the switch itself; the server should
        // then hold a row for the housing chat with enable false.
        housing.findViewById(R.id.view_profileItem_switch_container).performClick();
        await("the stored setting", () -> !server.store().where("notification_settings", s -> "housing".equals(s.get("chat_id").getAsString())).isEmpty());
        assertFalse(server.store().where("notification_settings", s -> "housing".equals(s.get("chat_id").getAsString())).get(0).get("enable").getAsBoolean());

        // Offline, a switch is not changed: the screen says the setting could not be saved.
        ConnectivityManager network = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the screen treats the device as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        View assistant = row(settings, "Городской помощник");
        assistant.findViewById(R.id.view_profileItem_switch_container).performClick();
        // Runs queued main-thread work so the error dialog exists before its title is read.
        ShadowLooper.idleMainLooper();
        assertEquals("Не удалось сохранить настройки",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(View.VISIBLE, assistant.findViewById(R.id.view_profileItem_switch).getVisibility());
        // Still only the housing row is stored, because the offline change never reached the
        // server.
        assertEquals(1, server.store().list("notification_settings").size());
        // The first screen is torn down so the next one starts fresh and reads the settings anew.
        screen.pause().stop().destroy();

        // A new screen built from the same intent shows housing off and the untouched assistant
        // chat still on.
        NotificationsActivity again = Robolectric.buildActivity(NotificationsActivity.class, next).setup().get();
        await("the housing switch again", () -> row(again, "Дом и ЖКХ") != null);
        assertFalse(((Switch) row(again, "Дом и ЖКХ").findViewById(R.id.view_profileItem_switch)).isChecked());
        assertTrue(((Switch) row(again, "Городской помощник").findViewById(R.id.view_profileItem_switch)).isChecked());
    }

    /** A re-login request from the server while the screen is open: the session logs out and the app starts again. */
    @Test
    public void aReLoginRequestLogsOutAndStartsTheAppAgain() {
        server.seed();
        signIn();
        await("the chat list", () -> MosruApp.getAppComponent().getChatListRepository().findItemById("housing") != null);
        // Here the link reaches the running app as a new intent, and the settings activity it
        // starts is built from the captured intent.
        app.pause().newIntent(link("mos.mobile://settings/notifications")).resume();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        app.pause();
        NotificationsActivity settings = Robolectric.buildActivity(NotificationsActivity.class, next).setup().get();
        await("the housing switch", () -> row(settings, "Дом и ЖКХ") != null);

        // Before the event, the server holds an auth row for the signed-in user.
        assertFalse(server.store().where("auth", a -> a.toString().contains(USER)).isEmpty());
        // Clearing earlier started activities makes the wait below see only what the event starts.
        shadowOf(settings).clearNextStartedActivities();
        server.push(SocketEvent.RE_LOGIN_EVENT, new JsonObject());
        await("the app started again", () -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(AppActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The logout removed the user's auth rows from the server.
        assertTrue(server.store().where("auth", a -> a.toString().contains(USER)).isEmpty());
    }

    /** The switch row of a chat, found by its title. */
    private static View row(android.app.Activity screen, String chat) {
        // Scans only the list's direct children and returns the first whose title matches; it
        // returns null while no such row is bound, which the awaits rely on.
        android.view.ViewGroup list = screen.findViewById(R.id.activity_settings_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView title = list.getChildAt(i).findViewById(R.id.view_profileItem_title);
            // contentEquals compares the title as a CharSequence, so the title needs no conversion
            // to a String and a null title is skipped before the call.
            if (title != null && chat.contentEquals(title.getText())) return list.getChildAt(i);
        }
        return null;
    }
}
