/*
 * Gson model reading the "settings" object into a string-keyed map; with Object values, Gson turns
 * JSON numbers into Double.
 */
package ru.telralor.app.execution.websocket.response;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import ru.telralor.app.execution.websocket.response.base.BaseResponse;

public class SettingsResponse extends BaseResponse {

    @SerializedName("settings")
    private Map<String, Object> settings;
}
