/*
 * Maps the JSON reply of a step request, with an error code, an error message and a result step,
 * and exposes only the result.
 */
package ru.telralor.app.data.entity.impl.message.button.action.data.inner.multiSelection;

import com.google.gson.annotations.SerializedName;

public final class StepResponse {

    @SerializedName("error_code")
    private String errorCode;

    @SerializedName("error_msg")
    private String errorMsg;

    @SerializedName("result")
    private StepMS result;

    public final StepMS getResult() {
        return result;
    }
}
