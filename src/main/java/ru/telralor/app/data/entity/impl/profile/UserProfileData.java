/*
 * Gson model of a user's personal details (names, email, phone, SNILS and birth date, all as
 * strings) plus a free-form string map of targeting data. It has no accessors, so its fields are
 * reached only through Gson serialization or reflection.
 */
package ru.telralor.app.data.entity.impl.profile;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class UserProfileData {

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("patronymic_name")
    private String patronymicName;

    @SerializedName("email")
    private String email;

    @SerializedName("phone")
    private String phone;

    @SerializedName("snils")
    private String snils;

    @SerializedName("birth_date")
    private String birthDate;

    @SerializedName("targeting_data")
    private Map<String, String> targetingData;
}
