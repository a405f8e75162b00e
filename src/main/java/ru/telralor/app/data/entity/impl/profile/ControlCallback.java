/*
 * Builds a Gson request body that pairs a callback string with a nested control value; the control
 * value's name and data are copied from a NameValue at construction.
 */
package ru.telralor.app.data.entity.impl.profile;

import com.google.gson.annotations.SerializedName;

public class ControlCallback {

    public ControlCallback(String callback, NameValue value) {
        this.callback = callback;
        this.controlValue = new ControlValue(value);
    }

    @SerializedName("callback")
    private String callback;

    @SerializedName("control_value")
    private ControlValue controlValue;

    public static class ControlValue {

        /**
         * Reads both fields right away, so passing a null value throws NullPointerException here.
         */
        public ControlValue(NameValue value) {
            this.name = value.getName();
            this.data = value.getValue();
        }

        @SerializedName("name")
        private String name;

        @SerializedName("data")
        private String data;
    }
}
