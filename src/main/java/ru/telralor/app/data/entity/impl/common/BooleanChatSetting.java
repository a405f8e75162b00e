package ru.telralor.app.data.entity.impl.common;

import adapterkit.item.AdapterItem;
import app.ui.settings.BooleanChatSettingItem;

public class BooleanChatSetting extends ChatSetting<Boolean> {

    public BooleanChatSetting() {
    }

    /**
     * Copies the source's fields; a non-Boolean value makes the cast throw ClassCastException.
     */
    public BooleanChatSetting(ChatSetting setting1) {
        super(setting1);
        setValue((Boolean) setting1.getValue());
    }

    @Override
    public AdapterItem createAdapterItem2() {
        return new BooleanChatSettingItem(this);
    }
}
