/*
 * Gson model reading the "values" JSON array into a list of strings.
 */
package ru.telralor.app.execution.websocket.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.telralor.app.execution.websocket.response.base.BaseResponse;

public class ValuesResponse extends BaseResponse {

    @SerializedName("values")
    private List<String> values;
}
