/*
 * Gson model whose "result" JSON object becomes a UserProfileMetadata, returned by getResult; it
 * stays null when the key is absent.
 */
package ru.telralor.app.execution.websocket.response;

import com.google.gson.annotations.SerializedName;

import ru.telralor.app.data.entity.impl.profile.UserProfileMetadata;
import ru.telralor.app.execution.websocket.response.base.BaseResponse;

public class ProfileResponse extends BaseResponse {

    @SerializedName("result")
    private UserProfileMetadata result;

    public UserProfileMetadata getResult() {
        return result;
    }
}
