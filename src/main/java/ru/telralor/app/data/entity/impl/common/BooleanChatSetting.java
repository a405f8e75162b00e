/*
 * Boolean-valued chat setting: it copies a generic setting, casts that setting's value to Boolean,
 * and renders itself as a BooleanChatSettingItem.
 */
package ru.telralor.app.data.entity.impl.common;

import adapterkit.item.AdapterItem;
import app.ui.settings.BooleanChatSettingItem;

public class BooleanChatSetting extends ChatSetting<Boolean> {

    public BooleanChatSetting() {
    }

    public BooleanChatSetting(ChatSetting setting) {
        super(setting);
        // The value is copied here because the base copy constructor leaves it unset; a
        // non-Boolean value makes this cast throw ClassCastException.
        setValue((Boolean) setting.getValue());
    }

    @Override
    public AdapterItem createAdapterItem() {
        return new BooleanChatSettingItem(this);
    }
}
