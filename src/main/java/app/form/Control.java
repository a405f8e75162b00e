/*
 * Describes a form control that Gson decodes from JSON keys such as "dont_hide_control", with a
 * title, a style, an optional flag and the Action it triggers. Equality and hashing cover all four
 * fields, so two controls match only when their nested Action, Data and Timetable also match field
 * by field. The flag has no getter and is reachable only through equals, hashCode, toString or
 * serialization.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Control implements Serializable {

    @SerializedName("action")
    private Action action;

    /**
     * Boxed Boolean, so a missing JSON key stays null rather than false, and equals treats null
     * and false as different values.
     */
    @SerializedName("dont_hide_control")
    private Boolean dontHideControl;

    @SerializedName("style")
    private String style;

    @SerializedName("title")
    private String title;

    public final Action getAction() {
        return this.action;
    }

    public final String getStyle() {
        return this.style;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Control)) {
            return false;
        } else {
            Control control = (Control) other;
            if (!Intrinsics.areEqual(this.title, control.title)) {
                return false;
            } else if (!Intrinsics.areEqual(this.action, control.action)) {
                return false;
            } else if (!Intrinsics.areEqual(this.style, control.style)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.dontHideControl, control.dontHideControl);
            }
        }
    }

    /**
     * Folds title, action, style and flag in that order, multiplying the running value by 31
     * before each next term and using 0 for nulls, so an all-null control hashes to 0.
     */
    @Override
    public int hashCode() {
        String text = this.title;
        int dontHideHash = 0;
        int titleHash;
        if (text == null) {
            titleHash = 0;
        } else {
            titleHash = text.hashCode();
        }

        Action actionValue = this.action;
        int actionHash;
        if (actionValue == null) {
            actionHash = 0;
        } else {
            actionHash = actionValue.hashCode();
        }

        text = this.style;
        int styleHash;
        if (text == null) {
            styleHash = 0;
        } else {
            styleHash = text.hashCode();
        }

        Boolean dontHideValue = this.dontHideControl;
        if (dontHideValue != null) {
            dontHideHash = dontHideValue.hashCode();
        }

        return ((titleHash * 31 + actionHash) * 31 + styleHash) * 31 + dontHideHash;
    }

    @Override
    public String toString() {
        return "Control(title=" + this.title + ", action=" + this.action + ", style=" + this.style + ", dont_hide_control=" + this.dontHideControl + ")";
    }
}
