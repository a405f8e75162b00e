/*
 * Switch row for a chat's notification setting. It inherits the enabled state, id and null
 * subtitle from ChatSettingItem, but shows a fixed notifications icon instead of the chat avatar
 * and a string resource instead of the chat title.
 */
package ru.telralor.app.data.entity.impl.common;

import app.card.model.CardImage;
import app.chat.model.Chat;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;

public final class ChatNotificationSetting extends ChatSettingItem {
    public ChatNotificationSetting(BooleanChatSetting booleanChatSetting, Chat chat) {
        super(booleanChatSetting, chat);
    }

    @Override
    public CardImage getImage() {
        return new DrawableIcon(R.drawable.ic_notifications);
    }

    @Override
    public CharSequence getTitle() {
        // The text is looked up on each call through the application-wide component's Resources.
        return MosruApp.appComponent.getResources().getText(R.string.chat_notification_settings);
    }
}
