/*
 * Serializable Gson model of a user's id, first name and last name; only the id has a setter, so
 * the names come only from deserialization.
 */
package ru.telralor.app.data.entity.impl.profile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserIdentity implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    public void setId(String id) {
        this.id = id;
    }
}
