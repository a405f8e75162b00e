/*
 * Gives the background and text colours of an outgoing message as Android colour ints. Each getter
 * returns the stored parsed value when one is present and otherwise parses the colour string.
 */
package app.chat.model;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageStyle implements Serializable {

    @SerializedName("text")
    private String text;

    @SerializedName("background")
    private String background;

    /**
     * -1 marks a colour that has not been parsed. It is the same int as opaque white, 0xFFFFFFFF,
     * so a stored white is treated as unparsed and the string is parsed instead.
     */
    @SerializedName("textParsed")
    private int textParsed = -1;

    @SerializedName("backgroundParsed")
    private int backgroundParsed = -1;

    /**
     * Color.parseColor throws IllegalArgumentException when the colour string is not recognised.
     */
    public int getBackgroundColor() {
        return backgroundParsed == -1 ? Color.parseColor(background) : backgroundParsed;
    }

    public int getTextColor() {
        return textParsed == -1 ? Color.parseColor(text) : textParsed;
    }

}
