/*
 * Read-only name and value pair that Gson fills from the JSON keys "name" and "value"; either
 * field stays null when its key is absent.
 */
package ru.telralor.app.data.entity.impl.profile;

import com.google.gson.annotations.SerializedName;

public class NameValue {

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    @SerializedName("name")
    private String name;

    @SerializedName("value")
    private String value;
}
