/*
 * Gson model that reads "user_info" as a boolean; if the key is absent, it stays false.
 */
package ru.telralor.app.execution.websocket.response;

import com.google.gson.annotations.SerializedName;

import ru.telralor.app.execution.websocket.response.base.BaseResponse;

public class UserInfoFlagResponse extends BaseResponse {

    @SerializedName("user_info")
    private boolean userInfo;
}
