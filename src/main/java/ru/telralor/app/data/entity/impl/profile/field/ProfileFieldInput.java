/*
 * Describes one input of a profile field as Gson maps it from JSON: its name, type, regexp and
 * example, help and description texts, mandatory rules, uniqueness flags, keyboard kind and date
 * format. The getters expose the values needed to build and check the input. The nested
 * KeyboardType enum maps the JSON keyboard strings onto constants.
 */
package ru.telralor.app.data.entity.impl.profile.field;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.chat.content.EventNames;

public class ProfileFieldInput {

    @SerializedName("type")
    private String type;

    @SerializedName("name")
    private String name;

    @SerializedName("regexp")
    private String regexp;

    @SerializedName("example")
    private String example;

    @SerializedName("help_text")
    private String helpText;

    @SerializedName("description")
    private String description;

    @SerializedName("mandatory")
    private boolean mandatory;

    /**
     * Stays null when the key is absent, so getMandatoryUnless can return null rather than an
     * empty list.
     */
    @SerializedName("mandatory_unless")
    private List<String> mandatoryUnless;

    @SerializedName("multiple")
    private boolean multiple;

    @SerializedName("unique")
    private boolean unique;

    @SerializedName("unique_profile")
    private boolean uniqueProfile;

    @SerializedName("stats_data")
    private EventNames statsData;

    /**
     * With only the implicit no-argument constructor, these initializers run before Gson sets the
     * fields. An absent "keyboard" therefore gives normal, and an absent "date_format" gives the
     * day.month.four-digit-year pattern below.
     */
    @SerializedName("keyboard")
    private KeyboardType keyboard = KeyboardType.normal;

    @SerializedName("date_format")
    private String dateFormat = "dd.MM.yyyy";

    public String getDateFormat() {
        return dateFormat;
    }

    public String getHelpText() {
        return helpText;
    }

    public KeyboardType getKeyboard() {
        return keyboard;
    }

    public List<String> getMandatoryUnless() {
        return mandatoryUnless;
    }

    public String getName() {
        return name;
    }

    public String getRegexp() {
        return regexp;
    }

    public String getType() {
        return type;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public enum KeyboardType {
        @SerializedName("normal")
        normal,

        @SerializedName("digits")
        digits,

        /**
         * The JSON value "digits_and_punctuation" reaches this camel-case constant only through
         * the annotation, because Gson's enum reading matches the annotated names.
         */
        @SerializedName("digits_and_punctuation")
        digitsAndPunctuation,

        @SerializedName("date")
        date,

        @SerializedName("autocomplete")
        autocomplete
    }

}
