/*
 * Presents per-chat notification switches. loadSettings asks the socket for the user's
 * notification settings; the GET_USER_NOTIFICATION_SETTINGS reply is parsed as a JSON map of chat
 * id to boolean, merged into the locally stored ChatSettings and shown as switch items.
 * saveSettings sends one changed switch and waits up to ten seconds for an acknowledgement. Once
 * acknowledged, the setting is stored locally; a timeout or missing network posts a
 * SearchHistoryState event and clears the view. A CONNECTED event triggers a reload, and every
 * event is then passed on to BasePresenter.onEvent.
 */
package app.presenter.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.socket.client.AckWithTimeout;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.factory.SocketEvent;
import app.chat.model.Chat;
import app.chat.repository.ChatListRepository;
import app.chat.repository.ChatSettingsRepository;
import app.chat.request.ChatNotificationRequest;
import app.chat.request.base.UserIdRequestBase;
import app.feedback.NetworkUtils;
import app.socket.AckTimeoutException;
import app.map.event.SearchHistoryState;
import app.map.event.SearchSuggestionState;
import app.mvp.view.ClearableView;
import app.presenter.view.ChatSettingsView2;
import app.ui.profile.ProfileSwitchItem;

import adapterkit.item.AdapterItem;
import common.resources.ReplyButtonEvent;

import ru.telralor.app.R;
import ru.telralor.app.data.entity.impl.common.BooleanChatSetting;
import ru.telralor.app.data.entity.impl.common.ChatSettingItem;
import ru.telralor.app.data.entity.impl.container.ChatSettings;

public class ChatSettingsPresenter extends BasePresenter<ClearableView> implements ChatSettingsView2 {

    /**
     * In-memory settings loaded once in the constructor and written back by applySettings.
     */
    private ChatSettings chatSettings;
    private ChatSettingsRepository settingsStore;
    private ChatListRepository chatStore;

    public ChatSettingsPresenter(ChatSettingsRepository settingsStore, ChatListRepository chatStore) {
        this.settingsStore = settingsStore;
        this.chatStore = chatStore;
        // reset runs before load, so chatSettings holds whatever the repository contains after its
        // reset.
        settingsStore.reset();
        this.chatSettings = settingsStore.load();
    }

    @Override
    public void saveSettings(ChatSettingItem settingItem) {
        //run request only if connection exists
        if (NetworkUtils.isNetworkAvailable()) {
            // AckWithTimeout takes its timeout in milliseconds, so the server has ten seconds to
            // acknowledge.
            getConnectionManager().sendWithCallback(SocketEvent.SET_USER_NOTIFICATION, new ChatNotificationRequest(settingItem.getId(), settingItem.getValue()), new AckWithTimeout(10000L) {
                @Override
                public void onTimeout() {
                    // A timeout is funnelled into onSuccess with an AckTimeoutException argument,
                    // so both outcomes share one handler that tells them apart by the first
                    // argument.
                    onSuccess(new AckTimeoutException());
                }

                @Override
                public void onSuccess(Object... args) {
                    setControlsEnabled(true);
                    // Counts as success when no arguments arrive or the first is not an
                    // AckTimeoutException; an empty acknowledgement therefore stores the setting.
                    if (args.length <= 0 || !(args[0] instanceof AckTimeoutException)) {
                        // The setting is stored under the chat's id only after the server
                        // acknowledged it.
                        settingsStore.putSetting(settingItem.getSetting(), settingItem.getChat().getChatId());
                        org.greenrobot.eventbus.EventBus.getDefault().post(new SearchSuggestionState());
                    } else {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new SearchHistoryState());
                        view.clear();
                    }
                }
            });
        } else {
            // With no network nothing is sent, and the view is cleared the same way as on a
            // timeout.
            org.greenrobot.eventbus.EventBus.getDefault().post(new SearchHistoryState());
            view.clear();
        }
    }

    @Override
    public void attachView(ClearableView view) {
        super.attachView(view);
        // Runs after super.attachView so this.view refers to the newly attached view.
        this.view.setTitle(ReplyButtonEvent.getString(R.string.notifications));
    }

    public void loadSettings() {
        // Controls stay disabled until the GET_USER_NOTIFICATION_SETTINGS reply re-enables them in
        // onEvent.
        setControlsEnabled(false);
        getConnectionManager().send(SocketEvent.GET_USER_NOTIFICATION_SETTINGS, new UserIdRequestBase());
    }

    @Override
    public void onEvent(SocketEvent event, Serializable data) {
        switch (event) {
            case GET_USER_NOTIFICATION_SETTINGS:
                setControlsEnabled(true);
                // The payload's toString must yield the JSON map that applySettings parses.
                applySettings(data.toString());
                break;
            case CONNECTED:
                loadSettings();
                break;
        }
        // Called after the cases above, so on CONNECTED the settings request goes out before the
        // base binds the new state to the view.
        super.onEvent(event, data);
    }

    @Override
    public void onDestroy() {

    }

    private void applySettings(String data) {

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds a
        // HashMap<String, Boolean> rather than a raw map.
        Type type = new TypeToken<HashMap<String, Boolean>>() {
        }.getType();
        //notification settings per chat id
        Map<String, Boolean> map = gson.fromJson(data, type);

        List<AdapterItem> items = new ArrayList<>();
        // When the chat list has not been loaded, nothing is merged or saved and the view receives
        // an empty list.
        if (chatStore.load() != null) {
            for (String id : map.keySet()) {
                Chat targetChat = chatStore.findItemById(id);
                // Ids with no matching local chat are skipped, so the list only shows chats known
                // locally.
                if (targetChat != null) {
                    Boolean notificationsEnabled = map.get(id);
                    // Takes the chat's setting with key 3 and overwrites its value with the
                    // server's flag; for example, a reply of {"42": false} turns chat 42's switch
                    // off.
                    BooleanChatSetting setting = (BooleanChatSetting) chatSettings.getChatSetting(targetChat.getChatId(), 3);
                    setting.setValue(notificationsEnabled);
                    chatSettings.put(targetChat.getChatId(), setting);
                    ChatSettingItem item = new ChatSettingItem(setting, targetChat);
                    items.add(new ProfileSwitchItem(item));
                }
            }
            // Saved once after the loop, covering every chat merged above.
            settingsStore.save(chatSettings);
        }
        view.showEntries(items);
    }

}
