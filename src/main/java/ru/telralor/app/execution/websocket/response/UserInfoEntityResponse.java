/*
 * Gson model mapping the "user_info" object onto UserProfileData; sibling classes read the same
 * key as a boolean, a map or an options object.
 */
package ru.telralor.app.execution.websocket.response;

import com.google.gson.annotations.SerializedName;

import ru.telralor.app.data.entity.impl.profile.UserProfileData;
import ru.telralor.app.execution.websocket.response.base.BaseResponse;

public class UserInfoEntityResponse extends BaseResponse {

    @SerializedName("user_info")
    private UserProfileData userInfo;
}
