/*
 * Holds the result code, its description and the commission percentage that Gson reads from the
 * response. Every field is null when the JSON lacks it.
 */
package swagger.eps.client.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Answer of commission/info: the commission in percent of the amount.
 */
public class CommissionInfoResponse implements Serializable {

    @SerializedName("resultCode")
    private String resultCode = null;

    @SerializedName("resultDescription")
    private String resultDescription = null;

    /**
     * This is a percentage, not a fraction. For example, 1.5 against an amount of 200 means 200 ×
     * 1.5 / 100 = 3. BigDecimal keeps the decimal as sent, without binary rounding.
     */
    @SerializedName("commissionPercentage")
    private BigDecimal commissionPercentage = null;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDescription() {
        return resultDescription;
    }

    public void setResultDescription(String resultDescription) {
        this.resultDescription = resultDescription;
    }

    public BigDecimal getCommissionPercentage() {
        return commissionPercentage;
    }

    public void setCommissionPercentage(BigDecimal commissionPercentage) {
        this.commissionPercentage = commissionPercentage;
    }
}
