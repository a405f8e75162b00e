/*
 * Gives the text colour of the controls from a stored parsed int. When that int is -1, the text
 * string is parsed on each call instead, so setText changes the returned colour only while no
 * parsed value is stored.
 */
package app.chat.model;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TextStyle implements Serializable {

    @SerializedName("text")
    private String text;

    @SerializedName("shadow")
    private String shadow;

    @SerializedName("textParsed")
    private int textParsed = -1;

    @SerializedName("shadowParsed")
    private int shadowParsed = -1;

    public int getTextColor() {
        return textParsed == -1 ? Color.parseColor(text) : textParsed;
    }

    public void setText(String text) {
        this.text = text;
    }
}
