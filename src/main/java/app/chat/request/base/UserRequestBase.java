/*
 * Request base adding a "user_id" key to the inherited "session_id"; both ids are set after
 * construction by their setters.
 */
package app.chat.request.base;

import com.google.gson.annotations.SerializedName;

public class UserRequestBase extends SessionRequestBase {
    @SerializedName("user_id")
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
