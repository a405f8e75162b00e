/*
 * Request body for a poll: a type, an alias string and a list of options, each option a type/value
 * pair. Fields have no getters and are set only through constructors, so they are read when the
 * object is serialized.
 */
package app.chat.request;

import app.chat.request.base.UserRequestBase;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PollRequest extends UserRequestBase {

    @SerializedName("type")
    private String type;

    @SerializedName("alias")
    private String alias;

    @SerializedName("options")
    private List<PollOption> options;

    /**
     * One element of "options", serialized with "type" and "value" keys.
     */
    public static class PollOption {

        @SerializedName("type")
        private String type;

        @SerializedName("value")
        private String value;

        public PollOption(String type, String value) {
            this.type = type;
            this.value = value;
        }
    }

    public PollRequest(String type, String alias, List<PollOption> options) {
        this.type = type;
        this.alias = alias;
        this.options = options;
    }
}
