/*
 * Holds one profile field definition as Gson reads it from JSON: name, type, description, alias
 * settings, a list of ProfileFieldInput options and stats data. Outside code can read only the
 * alias help text, the alias maximum length and the alias name.
 */
package ru.telralor.app.data.entity.impl.profile.field;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.chat.content.EventNames;

public class ProfileField {

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private String type;

    @SerializedName("description")
    private String description;

    @SerializedName("alias_name")
    private String aliasName;

    @SerializedName("alias_allowed")
    private boolean aliasAllowed;

    /**
     * The class has only the implicit no-argument constructor, so this initializer runs before
     * Gson fills the fields, and false remains when "alias_required" is absent.
     */
    @SerializedName("alias_required")
    private boolean aliasRequired = false;

    @SerializedName("alias_help_text")
    private String aliasHelpText;

    /**
     * Boxed Integer, so it stays null when no maximum is given, and callers must check it before
     * unboxing.
     */
    @SerializedName("alias_max_length")
    private Integer aliasMaxLength;

    @SerializedName("options")
    private List<ProfileFieldInput> options;

    @SerializedName("stats_data")
    private EventNames statsData;


    public String getAliasHelpText() {
        return aliasHelpText;
    }

    public Integer getAliasMaxLength() {
        return aliasMaxLength;
    }

    public String getAliasName() {
        return aliasName;
    }
}
