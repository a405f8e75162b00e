/*
 * Gson target for the deal-creation reply. result is the numeric result field and stays null when
 * the reply has none, while the error fields carry the failure text.
 */
package app.crm.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DealAddResponse {

    @Expose
    @SerializedName("error_description")
    private String errorDescription;
    @Expose
    @SerializedName("error")
    private String error;
    @Expose
    @SerializedName("result")
    private Integer result;

    public String getErrorDescription() {
        return errorDescription;
    }

    public Integer getResult() {
        return result;
    }
}
