/*
 * Gson model with one string "user_id" field, which is null when the key is absent.
 */
package ru.telralor.app.execution.websocket.response;

import com.google.gson.annotations.SerializedName;

import ru.telralor.app.execution.websocket.response.base.BaseResponse;

public class UserIdResponse extends BaseResponse {

    @SerializedName("user_id")
    private String userId;


}
