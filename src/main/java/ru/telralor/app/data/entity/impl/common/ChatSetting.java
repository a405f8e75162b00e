/*
 * Generic chat setting read from JSON, with a type, id, title, icon name and value. The create
 * method turns a parsed setting into its typed subclass, and that subclass's copy constructor
 * carries the value over. compareTo orders settings by id. Subclasses supply createAdapterItem,
 * because the base version throws.
 */
package ru.telralor.app.data.entity.impl.common;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import adapterkit.item.AdapterItem;

public class ChatSetting<T> implements Comparable<ChatSetting> {
    @SerializedName("type")
    private SettingType type;

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("iconName")
    private String iconName;

    @SerializedName("value")
    private T value;

    public ChatSetting() {
    }

    /**
     * Copies every field except value, which each subclass copies with its own cast.
     */
    public ChatSetting(ChatSetting setting) {
        this.type = setting.getType();
        this.id = setting.getId();
        this.title = setting.getTitle();
        this.iconName = setting.getIconName();
    }

    /**
     * TEXT gives a TextChatSetting; BOOLEAN and every other type fall back to BooleanChatSetting.
     */
    public static ChatSetting<?> create(ChatSetting<?> setting) {
        switch (setting.getType()) {
            case TEXT:
                return new TextChatSetting(setting);
            case BOOLEAN:
            default:
                return new BooleanChatSetting(setting);
        }
    }

    /**
     * Sorts ascending by id, so settings with ids 3, 1, 2 end up ordered 1, 2, 3.
     */
    @Override
    public int compareTo(@NonNull ChatSetting chatSetting) {
        return Integer.compare(id, chatSetting.getId());
    }

    public AdapterItem createAdapterItem() {
        throw new RuntimeException("createAdapterItem() is not implemented");
    }

    public String getIconName() {
        return iconName;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public SettingType getType() {
        return type;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public enum SettingType {
        @SerializedName("boolean")
        BOOLEAN,

        @SerializedName("text")
        TEXT
    }
}
