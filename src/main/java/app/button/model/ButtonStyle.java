/*
 * Display and layout settings for one button as read from JSON: the title, the button kind,
 * disabled and always-active flags, and a grid row and column.
 */
package app.button.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ButtonStyle implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private ButtonType type = ButtonType.NONE;
    @SerializedName("is_disabled")
    private boolean disabled;
    @SerializedName("always_active")
    private boolean alwaysActive;
    /**
     * Row and column give the grid position of the button. Both are 0 when absent.
     */
    @SerializedName("row")
    private int row;
    @SerializedName("column")
    private int column;

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    public String getTitle() {
        return title;
    }

    public ButtonType getType() {
        return type;
    }

    public boolean isAlwaysActive() {
        return alwaysActive;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(ButtonType type) {
        this.type = type;
    }

    /**
     * Each constant is read from the lower-case string given for it under the type key.
     */
    public enum ButtonType {
        @SerializedName("none")
        NONE,
        @SerializedName("inline_outside")
        INLINE_OUTSIDE,
        @SerializedName("inline")
        INLINE,
        @SerializedName("command")
        COMMAND
    }
}
