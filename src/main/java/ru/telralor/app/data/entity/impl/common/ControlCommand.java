/*
 * Request payload that pairs a typed control value with a callback string; toString renders the
 * whole request as JSON.
 */
package ru.telralor.app.data.entity.impl.common;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.chat.request.base.UserRequestBase;

public class ControlCommand<T> extends UserRequestBase implements Serializable {
    @SerializedName("control_value")
    public T controlValue;

    @SerializedName("callback")
    public String callback;

    public ControlCommand() {
    }

    public ControlCommand(T controlValue, String callback) {
        this.controlValue = controlValue;
        this.callback = callback;
    }

    @Override
    public String toString() {
        // A new Gson serializes the fields, inherited ones included, under their SerializedName
        // keys such as control_value and callback.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
