package ru.telralor.app.execution.websocket.response.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import core.storage.CacheableResponse;

/**
 * Common part of every chat socket answer: the error the server reports, and whether the answer
 * was read from the local cache while offline.
 */
public class BaseResponse implements Serializable, CacheableResponse {

    @SerializedName("error_code")
    private Integer errorCode;

    @SerializedName("error_msg")
    private String errorMsg;

    @SerializedName("cached")
    private boolean cached;

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** The message callers show for a failed answer; the same text as getErrorMsg. */
    public String getErrorMessage() {
        return errorMsg;
    }

    /** No error code, or 0. */
    public boolean isSuccessful() {
        return errorCode == null || errorCode == 0;
    }

    @Override
    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }
}
