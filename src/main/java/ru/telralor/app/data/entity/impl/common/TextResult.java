package ru.telralor.app.data.entity.impl.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A plain-text result: the text the user sent and the context it answers.
 */
public class TextResult implements Serializable {

    @SerializedName("text")
    private String text;

    @SerializedName("context")
    private String context;

    public String getText() {
        return text;
    }

    public String getContext() {
        return context;
    }
}
