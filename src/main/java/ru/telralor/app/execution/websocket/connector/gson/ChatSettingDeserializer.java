/*
 * Reads a ChatSetting with a plain Gson and passes it through ChatSetting.create.
 */
package ru.telralor.app.execution.websocket.connector.gson;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import ru.telralor.app.data.entity.impl.common.ChatSetting;

public class ChatSettingDeserializer implements JsonDeserializer<ChatSetting<?>> {

    /**
     * Using its own Gson rather than the context avoids re-entering this adapter, but the
     * serializer's Date and other adapters don't apply inside a setting.
     */
    private Gson gson = new Gson();
    @Override
    public ChatSetting<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        ChatSetting<?> setting;
        setting = gson.fromJson(json, ChatSetting.class);
        return ChatSetting.create(setting);
    }
}
