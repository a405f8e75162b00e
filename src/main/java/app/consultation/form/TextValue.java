/*
 * Wraps a single text string read from the JSON key text.
 */
package app.consultation.form;

import com.google.gson.annotations.SerializedName;

public class TextValue {
    @SerializedName("text")
    public String text;
}
