/*
 * Holds an alert payload that Gson reads from JSON: a title, a body text and a list of button
 * items, with getters that return the stored values unchanged.
 */
package app.consultation.form;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Alert {

    @SerializedName("title")
    private String title;

    @SerializedName("text")
    private String text;

    @SerializedName("buttons")
    private List<ButtonItem> buttons;

    public List<ButtonItem> getButtons() {
        return buttons;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }
}
