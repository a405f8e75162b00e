/*
 * Request body holding one pair serialized as "type" and "value", plus the session and user ids
 * from UserRequestBase.
 */
package app.chat.request;

import app.chat.request.base.UserRequestBase;
import com.google.gson.annotations.SerializedName;

public class ChatParameterRequest extends UserRequestBase {

    @SerializedName("type")
    private String type;

    @SerializedName("value")
    private String value;

    public ChatParameterRequest(String type, String value) {
        this.type = type;
        this.value = value;
    }
}
