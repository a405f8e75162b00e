package ru.telralor.app.data.entity.impl.profile;

import com.google.gson.annotations.SerializedName;

/**
 * Portal pages where the user edits or deletes the profile (result of lorlavan/links).
 */
public class ProfileInfo {

    @SerializedName("edit_url")
    private String editUrl;

    @SerializedName("delete_url")
    private String deleteUrl;

    public String getEditUrl() {
        return editUrl;
    }

    public String getDeleteUrl() {
        return deleteUrl;
    }
}
