/*
 * Text-valued chat setting: it copies a generic setting, casts that setting's value to String, and
 * renders itself as a TextChatSettingItem.
 */
package ru.telralor.app.data.entity.impl.common;

import adapterkit.item.AdapterItem;
import app.ui.settings.TextChatSettingItem;

public class TextChatSetting extends ChatSetting<String> {
    public TextChatSetting() {
    }

    public TextChatSetting(ChatSetting setting) {
        super(setting);
        // The base copy skips the value, so it is set here; a non-String value makes this cast
        // throw ClassCastException.
        setValue((String) setting.getValue());
    }

    @Override
    public AdapterItem createAdapterItem() {
        return new TextChatSettingItem(this);
    }
}
