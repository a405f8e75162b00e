/*
 * Gson envelope whose result key holds an IndicationsPeriod; getResult returns null when the key
 * is absent.
 */
package ru.telralor.app.execution.network.api.common_rx.response;

import com.google.gson.annotations.SerializedName;

public final class IndicationsPeriodWrapper {
    @SerializedName("result")
    private IndicationsPeriod result;

    public final IndicationsPeriod getResult() {
        return this.result;
    }
}
