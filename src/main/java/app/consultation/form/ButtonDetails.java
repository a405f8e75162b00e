/*
 * Holds a details payload from JSON: a title, a template URL, a raw JSON object of values and a
 * list of buttons. The values stay an untyped JsonObject for the caller to read.
 */
package app.consultation.form;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.card.model.CardInfo;

public class ButtonDetails {

    @SerializedName("title")
    private String title;

    @SerializedName("template_url")
    private String templateUrl;

    @SerializedName("values")
    private JsonObject values;

    @SerializedName("buttons")
    private List<ButtonItem> buttons;

    /**
     * Copies the ButtonItem list into a new list typed as CardInfo, which ButtonItem implements.
     * Adding to or removing from the result leaves the stored list untouched, and a missing list
     * stays null.
     */
    public List<CardInfo> getButtons() {
        return buttons != null ? new ArrayList<>(buttons) : null;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public String getTitle() {
        return title;
    }

    public JsonObject getValues() {
        return values;
    }
}
