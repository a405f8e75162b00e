/*
 * Holds the payment state read from the response: a status from HistoryRecordResponse.StatusEnum,
 * the amount and commission, the payee details and a list of key/value extras. Every field starts
 * null and stays null when the JSON lacks it.
 */
package swagger.eps.client.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Answer of history/status: the state of one registered payment.
 */
public class HistoryStatusResponse implements Serializable {

    /**
     * Gson decodes this through StatusEnum's own adapter. A status string the enum does not list
     * gives null here, the same as a missing field.
     */
    @SerializedName("status")
    private HistoryRecordResponse.StatusEnum status = null;

    @SerializedName("amount")
    private Double amount = null;

    @SerializedName("commission")
    private Double commission = null;

    @SerializedName("payeeInfo")
    private PayeeInfo payeeInfo = null;

    /**
     * A missing array leaves this null rather than an empty list, so callers check for null before
     * iterating.
     */
    @SerializedName("additionalData")
    private List<AdditionalData> additionalData = null;

    public HistoryRecordResponse.StatusEnum getStatus() {
        return status;
    }

    public void setStatus(HistoryRecordResponse.StatusEnum status) {
        this.status = status;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Double getCommission() {
        return commission;
    }

    public void setCommission(Double commission) {
        this.commission = commission;
    }

    public PayeeInfo getPayeeInfo() {
        return payeeInfo;
    }

    public void setPayeeInfo(PayeeInfo payeeInfo) {
        this.payeeInfo = payeeInfo;
    }

    public List<AdditionalData> getAdditionalData() {
        return additionalData;
    }

    public void setAdditionalData(List<AdditionalData> additionalData) {
        this.additionalData = additionalData;
    }
}
