/*
 * Gson shape for replies that carry a "status" string beside a typed "data" payload; subclasses
 * fix the payload type.
 */
package ru.telralor.app.execution.network.api.search.response.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatusResponse<T> implements Serializable {

    @SerializedName("data")
    private T data;

    @SerializedName("status")
    private String status;

    public T getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    /**
     * True only for the exact, case-sensitive "OK"; a null status gives false.
     */
    public boolean isSuccesfull() {
        return "OK".equals(status);
    }
}
