/*
 * Extends BaseResponse with one string read from the result key, which getResult returns
 * unchanged.
 */
package ru.telralor.app.execution.network.api.common_rx.response;

import com.google.gson.annotations.SerializedName;

import ru.telralor.app.execution.websocket.response.base.BaseResponse;

public class ResultResponse extends BaseResponse {
    @SerializedName("result")
    String result;

    public String getResult() {
        return result;
    }
}
