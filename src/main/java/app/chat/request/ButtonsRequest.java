/*
 * Gson request body describing a button set: an id and type, an alias pair and a list of options,
 * each mapped to its JSON key by @SerializedName. The nested classes are value holders filled only
 * through their constructors; session and user ids come from UserRequestBase.
 */
package app.chat.request;

import app.chat.request.base.UserRequestBase;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ButtonsRequest extends UserRequestBase {

    @SerializedName("id")
    private String id;

    @SerializedName("type")
    private String type;

    @SerializedName("alias")
    private ButtonAlias alias;

    /**
     * The list is stored by reference, so changes the caller makes to it later appear in the
     * serialized body.
     */
    @SerializedName("options")
    private List<ButtonOption> options;

    /**
     * Serialized as the nested "alias" object with "id" and "value" keys.
     */
    public static class ButtonAlias {

        @SerializedName("id")
        private String id;

        @SerializedName("value")
        private String value;

        public ButtonAlias(String id, String value) {
            this.id = id;
            this.value = value;
        }
    }

    /**
     * One element of the "options" array, with "id", "type" and "value" keys.
     */
    public static class ButtonOption {
        @SerializedName("id")
        private String id;

        @SerializedName("type")
        private String type;

        @SerializedName("value")
        private String value;

        public ButtonOption(String id, String type, String value) {
            this.id = id;
            this.type = type;
            this.value = value;
        }
    }

    public ButtonsRequest(String id, String type, ButtonAlias alias, List<ButtonOption> options) {
        this.id = id;
        this.type = type;
        this.alias = alias;
        this.options = options;
    }
}
