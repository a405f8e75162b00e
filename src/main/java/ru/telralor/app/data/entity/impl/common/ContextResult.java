package ru.telralor.app.data.entity.impl.common;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A form result sent back to the chat: the button's context and the chosen value. toString() is
 * the JSON the chat server reads.
 */
public class ContextResult<T> implements Serializable {

    @SerializedName("context")
    public String context;

    @SerializedName("value")
    public T value;

    public ContextResult() {
    }

    public ContextResult(T value, String context) {
        this.value = value;
        this.context = context;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
