package ru.telralor.app.execution.support.template;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * Template location plus its JSON parameters.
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

    /**
     * The JSON form, {"url": ..., "params": {...}}, that a template is rendered with.
     */
    public JsonElement build() {
        return new Gson().toJsonTree(this);
    }
}
