/*
 * Describes one text input of a form as read from JSON: its id, labels, keyboard kind, secure flag
 * and an optional regex. The value being typed is held in tempText through setTempText. isValid
 * checks that value against the regex and compiles the pattern once, then caches it.
 */
package app.consultation.form;

import com.google.gson.annotations.SerializedName;

import java.util.regex.Pattern;

public class InputField {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("hide_placeholder_in_message")
    private boolean hidePlaceholderInMessage;
    @SerializedName("placeholder")
    private String placeholder;
    @SerializedName("isSecure")
    private boolean isSecure;
    @SerializedName("text")
    private String text;
    @SerializedName("keyboard")
    private KeyboardType keyboard;
    @SerializedName("regex")
    private String regex;
    /**
     * Gson and Java serialization both skip these transient fields, so the compiled pattern and
     * the typed text live only in memory.
     */
    @SerializedName("pattern")
    private transient Pattern pattern;
    @SerializedName("tempText")
    private transient String tempText;

    public String getId() {
        return id;
    }

    public KeyboardType getKeyboard() {
        return keyboard;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getTempText() {
        return tempText;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHidePlaceholderInMessage() {
        return hidePlaceholderInMessage;
    }

    public boolean isSecure() {
        return isSecure;
    }

    public void setKeyboard(KeyboardType keyboardType) {
        this.keyboard = keyboardType;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public void setTempText(String tempText) {
        this.tempText = tempText;
    }

    /**
     * Empty or null text is invalid even when there is no regex. matches() needs the whole text to
     * fit, so the regex \d+ accepts 123 but rejects 12a. A malformed regex throws
     * PatternSyntaxException on the first call.
     */
    public boolean isValid() {
        if (this.tempText == null || this.tempText.isEmpty()) {
            return false;
        }

        if (this.regex == null) {
            return true;
        }

        if (this.pattern == null) {
            this.pattern = Pattern.compile(this.regex);
        }

        return this.pattern.matcher(this.tempText).matches();
    }

    public enum KeyboardType {
        @SerializedName("digits")
        DIGITS,
        @SerializedName("decimal")
        DECIMAL,
        @SerializedName("text")
        TEXT,
        @SerializedName("date")
        DATE
    }
}
