/*
 * Websocket session record with an id, a start time and a user id, read and written by Gson under
 * the keys id, startedAt and userId.
 */
package ru.telralor.app.data.entity.impl.common;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.UUID;

public class WebsocketSession {
    @SerializedName("id")
    private String id;

    @SerializedName("startedAt")
    private Date startedAt;

    @SerializedName("userId")
    private String userId;

    /**
     * Each new instance gets a random UUID and the current time. Gson also uses this constructor,
     * then overwrites any id or startedAt found in the JSON.
     */
    public WebsocketSession() {
        id = UUID.randomUUID().toString();
        startedAt = new Date();
    }

    public String getId() {
        return id;
    }

    public Date getStartedAt() {
        return startedAt;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * userId stays null until this setter is called.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
