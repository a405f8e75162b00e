/*
 * Gson model with one integer "code_ttl" field; if the key is absent, it stays at 0.
 */
package ru.telralor.app.execution.websocket.response;

import com.google.gson.annotations.SerializedName;

import ru.telralor.app.execution.websocket.response.base.BaseResponse;

public class CodeTtlResponse extends BaseResponse {

    @SerializedName("code_ttl")
    private int codeTtl;

}
