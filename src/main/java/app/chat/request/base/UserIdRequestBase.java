/*
 * Standalone base adding only a "user_id" key through setUserId; unlike UserRequestBase it carries
 * no session id.
 */
package app.chat.request.base;

import com.google.gson.annotations.SerializedName;

public class UserIdRequestBase {
    @SerializedName("user_id")
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
