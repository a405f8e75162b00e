/*
 * Gson model of one profile field, identified by a type string. It carries the field's value,
 * title, validation regexp, keyboard kind, date format, help and fallback texts, and flags for
 * editing, deletion and being enabled. Helper checks classify the field as empty or as part of a
 * person's name. Equality and hashing span every field, including hint and enabled.
 */
package ru.telralor.app.data.entity.impl.profile;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class UserMetadataItem {

    @Nullable
    public String getDateFormat() {
        return dateFormat;
    }

    @Nullable
    public String getFallbackUrlTitle() {
        return fallbackUrlTitle;
    }

    @Nullable
    public KeyboardType getKeyboard() {
        return keyboard;
    }

    @Nullable
    public String getMosRuFallbackUrl() {
        return mosRuFallbackUrl;
    }

    @Nullable
    public String getHint() {
        return hint;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserMetadataItem that = (UserMetadataItem) o;
        // helpText and description have no getters but still take part in equality, so two items
        // that differ only in those fields are unequal.
        return deletable == that.deletable &&
                editable == that.editable &&
                enabled == that.enabled &&
                Objects.equals(type, that.type) &&
                Objects.equals(value, that.value) &&
                Objects.equals(title, that.title) &&
                Objects.equals(regexp, that.regexp) &&
                keyboard == that.keyboard &&
                Objects.equals(helpText, that.helpText) &&
                Objects.equals(description, that.description) &&
                Objects.equals(dateFormat, that.dateFormat) &&
                Objects.equals(notEditableReason, that.notEditableReason) &&
                Objects.equals(mosRuFallbackUrl, that.mosRuFallbackUrl) &&
                Objects.equals(fallbackUrlTitle, that.fallbackUrlTitle) &&
                Objects.equals(hint, that.hint);
    }

    @Nullable
    public String getNotEditableReason() {
        return notEditableReason;
    }

    @Nullable
    public String getRegexp() {
        return regexp;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, value, deletable, editable, title, regexp, keyboard, helpText, description, dateFormat, notEditableReason, mosRuFallbackUrl, fallbackUrlTitle, hint, enabled);
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isValueEmpty() {
        // Only null and the exact empty string count as empty; a value of " " is treated as
        // filled.
        return value == null || value.equals("");
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPersonalName() {
        // Matches the four type codes "name", "surname", "patronymic" and "fio". A null type
        // returns false because each literal is the receiver of equals.
        return "name".equals(type) || "surname".equals(type) || "patronymic".equals(type) || "fio".equals(type);
    }

    public void setHint(@Nullable String hint) {
        this.hint = hint;
    }

    @Nullable
    @SerializedName("dateFormat")
    private String dateFormat;

    /**
     * Primitive flags default to false when their key is absent from the JSON.
     */
    @SerializedName("deletable")
    private boolean deletable;

    @Nullable
    @SerializedName("description")
    private String description;

    @Nullable
    @SerializedName("fallback_url_title")
    private String fallbackUrlTitle;

    @SerializedName("editable")
    private boolean editable;

    @Nullable
    @SerializedName("help_text")
    private String helpText;

    @Nullable
    private String hint;

    @SerializedName("mos_ru_fallback_url")
    @Nullable
    private String mosRuFallbackUrl;

    @Nullable
    @SerializedName("not_editable_reason")
    private String notEditableReason;

    @Nullable
    @SerializedName("keyboard")
    private KeyboardType keyboard;

    @SerializedName("regexp")
    @Nullable
    private String regexp;

    @SerializedName("type")
    private String type;

    @SerializedName("value")
    private String value;

    @SerializedName("title")
    private String title;

    /**
     * Starts true. Because the class has an implicit no-arg constructor, Gson keeps this default
     * unless the JSON holds an "enabled" key.
     */
    private boolean enabled = true;

    /**
     * Gson maps each listed string to a constant; any other keyboard string deserializes to null,
     * which getKeyboard permits.
     */
    public enum KeyboardType {
        @SerializedName("normal")
        NORMAL,
        @SerializedName("digits")
        DIGITS,
        @SerializedName("digits_and_punctuation")
        DIGITS_AND_PUNCTUATION,
        @SerializedName("date")
        DATE,
        @SerializedName("email")
        EMAIL,
        @SerializedName("autocomplete")
        AUTOCOMPLETE
    }
}
