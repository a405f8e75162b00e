/*
 * Gson-mapped envelope that pairs a list of TemporaryEvent objects with a long read from
 * "update_date_ms". Both values are set once in the constructor and only read through the getters.
 */
package ru.telralor.app.execution.network.api.common_rx.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TemporaryEventListWrapper {

    @SerializedName("temporary_events")
    private List<TemporaryEvent> temporaryEvents;

    /**
     * A primitive long, so unlike the list it can never be null.
     */
    @SerializedName("update_date_ms")
    private long updateDateMs;

    public TemporaryEventListWrapper(List<TemporaryEvent> temporaryEvents, long updateDateMs) {
        this.temporaryEvents = temporaryEvents;
        this.updateDateMs = updateDateMs;
    }

    public List<TemporaryEvent> getTemporaryEvents() {
        return temporaryEvents;
    }

    public long getUpdateDateMs() {
        return updateDateMs;
    }
}
