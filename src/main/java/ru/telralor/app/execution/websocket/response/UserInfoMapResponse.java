/*
 * Gson model reading "user_info" as a flat JSON object of string keys and string values.
 */
package ru.telralor.app.execution.websocket.response;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import ru.telralor.app.execution.websocket.response.base.BaseResponse;

public class UserInfoMapResponse extends BaseResponse {

    @SerializedName("user_info")
    private Map<String, String> userInfo;
}
