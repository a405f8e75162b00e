package ru.telralor.app.execution.support.template;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * Template location plus its JSON parameters; only params has a getter.
 */
public class TemplateSource {

    @SerializedName("url")
    private String url;
    @SerializedName("params")
    private JsonObject params;

    public TemplateSource(String url, JsonObject params) {
        this.url = url;
        this.params = params;
    }

    public JsonObject getParams() {
        return params;
    }
}
