/*
 * Groups three parts of a chat's look: the header theme colours, the text style of the controls
 * and the style of outgoing messages, all read from JSON. The controls style is the only part that
 * can be replaced after parsing, through setControls.
 */
package app.chat.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatStyle implements Serializable {

    @SerializedName("header")
    private ThemeColors header;

    @SerializedName("controls")
    private TextStyle controls;

    @SerializedName("output_msg")
    private MessageStyle outputMessage;

    public ThemeColors getHeader() {
        return header;
    }

    public TextStyle getControls() {
        return controls;
    }

    public void setControls(TextStyle controls) {
        this.controls = controls;
    }

    public MessageStyle getOutputMessage() {
        return outputMessage;
    }
}
