package ru.telralor.uivm.water_meter.history;

import ru.telralor.app.execution.network.api.common_rx.response.WaterCounterResult;

/** What the readings history opens with: the address (paycode, flat) and the history loaded for it. */
public final class WaterCounterHistoryData {
    private final String paycode;
    private final String flat;
    private final WaterCounterResult result;

    public WaterCounterHistoryData(String paycode, String flat, WaterCounterResult result) {
        this.paycode = paycode;
        this.flat = flat;
        this.result = result;
    }

    public final String getPaycode() {
        return paycode;
    }

    public final String getFlat() {
        return flat;
    }

    public final WaterCounterResult getResult() {
        return result;
    }
}
