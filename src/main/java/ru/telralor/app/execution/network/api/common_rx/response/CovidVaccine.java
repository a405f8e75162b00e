package ru.telralor.app.execution.network.api.common_rx.response;

import com.google.gson.annotations.SerializedName;

/**
 * The checked certificate link: result is the URL to open.
 */
public final class CovidVaccine {
    @SerializedName("result")
    private String result;

    public final String getResult() {
        return this.result;
    }
}
