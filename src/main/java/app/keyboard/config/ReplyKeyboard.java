/*
 * Reply keyboard settings attached to a message body: a list of buttons, flags that show the
 * keyboard, hide the typing indicator and show voice input, and a styling config. The buttons and
 * the flags are read through getters.
 */
package app.keyboard.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import app.button.model.Button2;

public class ReplyKeyboard implements Serializable {

    @SerializedName("buttons")
    private List<Button2> buttons;

    /**
     * These primitive flags stay false when their keys are absent.
     */
    @SerializedName("show_keyboard")
    private boolean showKeyboard;
    @SerializedName("hide_typing_indicator")
    private boolean hideTypingIndicator;
    @SerializedName("show_voice_input")
    private boolean showVoiceInput;
    @SerializedName("buttonStyles")
    private KeyboardConfig buttonStyles;

    public List<Button2> getButtons() {
        return buttons;
    }

    public boolean getHideTypingIndicator() {
        return hideTypingIndicator;
    }

    public boolean getShowKeyboard() {
        return showKeyboard;
    }

    public boolean getShowVoiceInput() {
        return showVoiceInput;
    }
}
