/*
 * Request body pairing an id with a type string, serialized as "id" and "type" with the inherited
 * session and user ids.
 */
package app.chat.request;

import app.chat.request.base.UserRequestBase;
import com.google.gson.annotations.SerializedName;

public class ChatTypeRequest extends UserRequestBase {

    @SerializedName("id")
    private String id;

    @SerializedName("type")
    private String type;

    public ChatTypeRequest(String id, String type) {
        this.id = id;
        this.type = type;
    }
}
