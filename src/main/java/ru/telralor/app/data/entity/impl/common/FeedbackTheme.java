/*
 * Gson model of one JSON key, title; getTitle returns null when a reply lacks it.
 */
package ru.telralor.app.data.entity.impl.common;

import com.google.gson.annotations.SerializedName;

public final class FeedbackTheme {
    @SerializedName("title")
    private String title;

    public final String getTitle() {
        return this.title;
    }
}
