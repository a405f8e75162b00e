/*
 * A payment payload from JSON: a subject title and short title, a sum, stats data and a parameters
 * string. Every field carries Expose, which matters only for a Gson instance set to skip fields
 * without it; with such an instance all five fields are still read and written.
 */
package app.consultation.form;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.chat.content.EventStatsData;

public class PaymentData2 implements Serializable {

    @Expose
    @SerializedName("payment_subject_title")
    private String paymentSubjectTitle;

    @Expose
    @SerializedName("payment_subject_short_title")
    private String paymentSubjectShortTitle;

    /**
     * A boxed Double, so it is null when the JSON has no sum, and callers must check for null
     * before unboxing.
     */
    @Expose
    @SerializedName("payment_sum")
    private Double paymentSum;

    @Expose
    @SerializedName("stats_data")
    private EventStatsData statsData;

    /**
     * Kept as one raw string; nothing in this class splits or parses it.
     */
    @Expose
    @SerializedName("payment_params")
    private String paymentParams;

    public String getPaymentSubjectShortTitle() {
        return paymentSubjectShortTitle;
    }

    public String getPaymentSubjectTitle() {
        return paymentSubjectTitle;
    }

    public Double getPaymentSum() {
        return paymentSum;
    }

    public EventStatsData getStatsData() {
        return statsData;
    }

    public String getPaymentParams() {
        return paymentParams;
    }

    public void setPaymentSubjectShortTitle(String paymentSubjectShortTitle) {
        this.paymentSubjectShortTitle = paymentSubjectShortTitle;
    }

    public void setPaymentSubjectTitle(String paymentSubjectTitle) {
        this.paymentSubjectTitle = paymentSubjectTitle;
    }

    public void setPaymentSum(Double paymentSum) {
        this.paymentSum = paymentSum;
    }

    public void setPaymentParams(String paymentParams) {
        this.paymentParams = paymentParams;
    }
}
