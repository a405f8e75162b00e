/*
 * Mutable JSON body for sendFeedback, filled through setters and read by Gson straight from the
 * fields. Nothing is required: a field whose setter is never called stays null, and the Gson built
 * in ApiClient does not serialize nulls, so that key is left out of the JSON. There are no getters
 * and no equals override, so two requests with the same contents are still distinct objects.
 */
package app.network.api.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedbackRequest {

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("email")
    private String email;

    @SerializedName("phone")
    private String phone;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("session_id")
    private String sessionId;

    @SerializedName("device_model")
    private String deviceModel;

    @SerializedName("device_system_version")
    private String deviceSystemVersion;

    @SerializedName("device_system_name")
    private String deviceSystemName;

    @SerializedName("app_version")
    private String appVersion;

    /**
     * Sent as a JSON array of strings; an empty list is written as [], while null omits the key.
     */
    @SerializedName("media_links")
    private List<String> mediaLinks;

    /**
     * Setters can be called in any order and more than once; the last value set is what Gson
     * sends.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceSystemVersion(String deviceSystemVersion) {
        this.deviceSystemVersion = deviceSystemVersion;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setDeviceSystemName(String deviceSystemName) {
        this.deviceSystemName = deviceSystemName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setMediaLinks(List<String> mediaLinks) {
        this.mediaLinks = mediaLinks;
    }
}
