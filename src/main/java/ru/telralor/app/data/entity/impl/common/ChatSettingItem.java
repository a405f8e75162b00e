/*
 * Switch card for one chat's boolean setting. Its id, title and avatar come from the Chat, while
 * the switch state is read from and written to the wrapped BooleanChatSetting. getValue and
 * setValue use a separate Boolean that isEnabled never reads.
 */
package ru.telralor.app.data.entity.impl.common;

import app.ui.avatar.AvatarResolver;
import app.card.model.CardAction;
import app.card.model.CardImage;
import app.card.model.SwitchCardAction;
import app.card.model.SwitchCardUtils;
import app.chat.model.Chat;

public class ChatSettingItem implements SwitchCardAction {
    /**
     * Kept apart from the setting's value; only getValue and setValue touch it.
     */
    private Boolean enabledValue;

    private Chat chat;

    private BooleanChatSetting setting;

    public ChatSettingItem(BooleanChatSetting setting, Chat chat) {
        this.setting = setting;
        this.chat = chat;
    }

    @Override
    public CardImage getImage() {
        return AvatarResolver.getSmallAvatar(chat.getChatId());
    }

    public BooleanChatSetting getSetting() {
        return setting;
    }

    public Chat getChat() {
        return chat;
    }

    @Override
    public CharSequence getSubtitle() {
        return null;
    }

    @Override
    public Boolean getValue() {
        return enabledValue;
    }

    @Override
    public void setValue(Boolean value) {
        this.enabledValue = value;
    }

    @Override
    public String getId() {
        return chat.getChatId();
    }

    @Override
    public CharSequence getTitle() {
        return chat.getTitle();
    }

    /**
     * The card type is derived by SwitchCardUtils from this item.
     */
    @Override
    public CardAction.CardActionType getType() {
        return SwitchCardUtils.getSwitchType(this);
    }

    /**
     * A null setting value counts as off, and checking for it first also avoids unboxing null.
     */
    @Override
    public boolean isEnabled() {
        return setting.getValue() != null && setting.getValue();
    }

    /**
     * Writes into the shared setting object, so every holder of the same BooleanChatSetting sees
     * the change.
     */
    @Override
    public void setEnabled(boolean b) {
        setting.setValue(b);
    }
}
