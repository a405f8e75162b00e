/*
 * Pairs a list of buttons with the chat message they belong to. It also holds a shown flag that
 * starts false and changes only through setShown.
 */
package app.chat.model2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.button.model.Button2;
import app.chat.message.ChatMessage;

public class Buttons {
    @SerializedName("buttons")
    private List<Button2> buttons;
    @SerializedName("parent")
    private ChatMessage parent;
    private boolean shown = false;

    public Buttons(List<Button2> buttons, ChatMessage parent) {
        this.buttons = buttons;
        this.parent = parent;
    }

    public List<Button2> getButtons() {
        return buttons;
    }

    public ChatMessage getParent() {
        return parent;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
