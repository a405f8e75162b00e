/*
 * Gson model that parses "user_info" into ProfileUserOptionsData and returns it from getUserInfo;
 * it stays null when the key is absent.
 */
package ru.telralor.app.execution.websocket.response;

import com.google.gson.annotations.SerializedName;

import profile.options.ProfileUserOptionsData;
import ru.telralor.app.execution.websocket.response.base.BaseResponse;

public class UserInfoResponse extends BaseResponse {

    @SerializedName("user_info")
    private ProfileUserOptionsData userInfo;

    public ProfileUserOptionsData getUserInfo() {
        return userInfo;
    }
}
