/*
 * Identifies one registered payment by its request UUID together with a payment type string, sent
 * as requestUid and paymentType.
 */
package swagger.eps.client.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.UUID;

/**
 * Body of history/status.
 */
public class HistoryStatusRequest implements Serializable {

    @SerializedName("requestUid")
    private UUID requestUid = null;

    /**
     * A plain String, not HistoryRecordResponse's BankPaymentTypeEnum, so any text is sent exactly
     * as given.
     */
    @SerializedName("paymentType")
    private String paymentType = null;

    public UUID getRequestUid() {
        return requestUid;
    }

    public void setRequestUid(UUID requestUid) {
        this.requestUid = requestUid;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }
}
