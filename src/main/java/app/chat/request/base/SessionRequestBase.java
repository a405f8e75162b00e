/*
 * Root request base adding a "session_id" key; the id is write-only and is set after construction
 * through setSessionId.
 */
package app.chat.request.base;

import com.google.gson.annotations.SerializedName;

public class SessionRequestBase {

    @SerializedName("session_id")
    private String sessionId;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
