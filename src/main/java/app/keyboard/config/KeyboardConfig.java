/*
 * Describes keyboard layouts read from JSON: an inline layout, an inline-outside layout and a
 * command keyboard. Each has a layout type and a grid size, and the command keyboard also carries
 * a resize flag.
 */
package app.keyboard.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KeyboardConfig implements Serializable {
    public enum LayoutType {
        /**
         * GRID is the only layout type Gson can map here.
         */
        @SerializedName("grid") GRID;
    }


    @SerializedName("inline")
    private KeyboardLayout inline;
    @SerializedName("inline_outside")
    private KeyboardLayout inlineOutside;
    @SerializedName("command")
    private CommandKeyboard command;

    public static class KeyboardLayout {
        @SerializedName("layout")
        private LayoutType layout;
        @SerializedName("grid_width")
        private int gridWidth;
        @SerializedName("grid_height")
        private int gridHeight;

    }

    public static class CommandKeyboard extends KeyboardLayout {
        @SerializedName("resize_keyboard")
        private boolean resizeKeyboard;
    }
}
