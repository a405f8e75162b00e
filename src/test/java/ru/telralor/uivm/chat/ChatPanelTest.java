/*
 * Tests of what the chat screen shows around the messages, plus its lifecycle. They cover the info
 * panel with the description and notification switch, filtering of the raw default settings, the
 * sign-in prompt of a need_auth chat, and the banner when the server stops. They also cover
 * reopening from the intent alone and leaving the EventBus on destroy. Each test opens its chat by
 * deep link through the base class, except the settings test, which only parses a resource.
 */
package ru.telralor.uivm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;

import base.core.ext.ui.common.activity.PresenterActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import mos.core.app.domain.chat.model.launch.ChatLaunchEvent;
import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.data.entity.impl.common.ChatSetting;
import ru.telralor.app.data.entity.impl.container.ChatSettings;
import ru.telralor.app.presentation.view.impl.activity.ChatActionsActivity;
import ru.telralor.app.presentation.view.impl.widget.chat.BaseChatListView;
import ru.telralor.app.presentation.view.impl.widget.chat.ChatSettingsView;
import ru.telralor.app.presentation.view.impl.widget.common.ConnectionStatusView;
import ru.telralor.uivm.auth.AuthActivity;
import ru.welveria.ovsa.tool.TextTools;

/** What the chat screen shows around the messages: its settings and description, the connection, the sign-in prompt. */
@RunWith(RobolectricTestRunner.class)
public class ChatPanelTest extends ChatScreenBase {

    @Test
    public void theInfoPanelShowsTheDescriptionAndTurnsTheChatsNotificationsOff() throws Exception {
        MosruApp.getAppComponent().sessionInteractor().resetUser("u-chat");
        ChatActionsActivity chat = openChat("mos.mobile://chat?chatId=" + CHAT);
        View root = chat.getWindow().getDecorView();
        // The info panel opens through the toolbar's action_info menu item.
        ChatJobsTest.find(root, Toolbar.class).getMenu().performIdentifierAction(R.id.action_info, 0);
        ChatSettingsView settings = ChatJobsTest.find(root, ChatSettingsView.class);
        until(() -> settings.isShown() && ChatJobsTest.find(settings, CompoundButton.class) != null);
        assertTrue(shown(settings).contains("Вопросы о городе"));
        CompoundButton notifications = ChatJobsTest.find(settings, CompoundButton.class);
        assertTrue(notifications.isChecked());
        // The click goes to the switch's container; the change reaches the server as a
        // notification_settings entry for this chat with enable false.
        settings.findViewById(R.id.view_profileItem_switch_container).performClick();

        until(() -> !server.store().list("notification_settings").isEmpty());
        JsonObject setting = server.store().list("notification_settings").get(0);
        assertEquals(CHAT, setting.get("chat_id").getAsString());
        assertFalse(setting.get("enable").getAsBoolean());
        // The switch unchecks asynchronously, so it is waited on as well.
        until(() -> !notifications.isChecked());
    }

    @Test
    public void theSettingsOfOneTypeLeaveTheChatsOtherSettingsInPlace() {
        // The raw default settings hold, for this chat, one BOOLEAN setting among two in all; a
        // null type returns every setting of the chat.
        ChatSettings settings = new Gson().fromJson(TextTools.readRawText(context().getResources(), R.raw.default_chat_settings), ChatSettings.class);

        assertEquals(1, settings.getChatSettings(CHAT, ChatSetting.SettingType.BOOLEAN).size());
        assertEquals(2, settings.getChatSettings(CHAT, null).size());
    }

    @Test
    public void aChatNeedingSignInShowsThePromptThatOpensTheSignIn() throws Exception {
        // deepCopy leaves the stored chat unchanged while a housing copy with need_auth true is
        // built; the check below adds it only once.
        JsonObject needsAuth = server.store().find("chats", "chat_id", CHAT).deepCopy();
        needsAuth.addProperty("chat_id", "housing");
        needsAuth.addProperty("title", "ЖКХ");
        needsAuth.addProperty("need_auth", true);
        if (server.store().find("chats", "chat_id", "housing") == null) server.store().add("chats", needsAuth);
        ChatActionsActivity chat = openChat("mos.mobile://chat?chatId=housing");
        View root = chat.getWindow().getDecorView();
        // Tapping the prompt starts AuthActivity at once, so the intent is read without waiting.
        tap(root, "Войти");
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aLostConnectionShowsTheBanner() throws Exception {
        ChatActionsActivity chat = openChat("mos.mobile://chat?chatId=" + CHAT);
        View root = chat.getWindow().getDecorView();
        ConnectionStatusView banner = ChatJobsTest.find(root, ConnectionStatusView.class);
        assertFalse(banner.isShown());
        // Stopping the server drops the connection; the banner must then show the connecting text,
        // and up() in finally brings the server back for later tests.
        server.stop();
        try {
            until(() -> banner.isShown());
            assertEquals(chat.getString(R.string.connecting_process), shown(banner).trim());
        } finally {
            up();
        }
    }

    @Test
    public void theChatScreenOpensAgainWithoutItsLaunchEvent() throws Exception {
        // As after the process was restarted: the screen comes back from its intent alone.
        ChatActionsActivity chat = openChat("mos.mobile://chat?chatId=" + CHAT);
        // With the sticky launch event removed, the rebuilt screen has only its intent to go on.
        MosruApp.getInstance().getEventBus().removeStickyEvent(ChatLaunchEvent.class);
        ActivityController<ChatActionsActivity> again = Robolectric.buildActivity(ChatActionsActivity.class, chat.getIntent()).setup();
        opened.add(0, again);
        // The rebuilt screen must not finish itself for lack of the event.
        assertFalse(again.get().isFinishing());
    }

    @Test
    public void aClosedChatScreensListAndPresenterLeaveTheEventBus() throws Exception {
        ChatActionsActivity chat = openChat("mos.mobile://chat?chatId=" + CHAT);
        BaseChatListView list = ChatJobsTest.find(chat.getWindow().getDecorView(), BaseChatListView.class);
        // getPresenter is declared on PresenterActivity and is not accessible, so it is called
        // through reflection.
        Method getPresenter = PresenterActivity.class.getDeclaredMethod("getPresenter");
        getPresenter.setAccessible(true);
        Object presenter = getPresenter.invoke(chat);
        assertTrue(EventBus.getDefault().isRegistered(list));
        assertTrue(EventBus.getDefault().isRegistered(presenter));
        // The chat's controller is taken out of opened and driven through pause, stop and destroy;
        // after that neither the list nor the presenter may stay registered.
        opened.remove(0).pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(list));
        assertFalse(EventBus.getDefault().isRegistered(presenter));
    }
}
