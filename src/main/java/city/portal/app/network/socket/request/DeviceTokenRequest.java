package city.portal.app.network.socket.request;

import com.google.gson.annotations.SerializedName;

import app.chat.request.base.SessionRequestBase;

/**
 * Registers the push token of this device for the session; platform 2 is Android.
 */
public class DeviceTokenRequest extends SessionRequestBase {

    @SerializedName("device_token")
    private final String deviceToken;

    @SerializedName("platform")
    private final int platform;

    public DeviceTokenRequest(String sessionId, String deviceToken, int platform) {
        setSessionId(sessionId);
        this.deviceToken = deviceToken;
        this.platform = platform;
    }
}
