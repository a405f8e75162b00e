/*
 * Holds ten reply fields that Gson fills from JSON: a result code and description, a payment
 * status, a confirmation type, request and package UUIDs, acsUrl, mdOrder, a creq string and a
 * notification URL. It has no setters, so values come from Gson binding the annotated fields, and
 * seven getters read them back. Most keys match those in DoPaymentResponse, so the same JSON
 * fragments bind the same way in both.
 */
package swagger.eps.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;
import java.util.UUID;

public class ProceedPaymentResponse implements Serializable {

  /**
   * The JSON key is lowercase creq, while the field and getter use cReq; Gson goes by the
   * annotation, so JSON that spells it cReq would not bind here.
   */
  @SerializedName("creq")
  private String cReq = null;

  @SerializedName("notificationUrl")
  private String notificationUrl = null;

  @SerializedName("resultDescription")
  private String resultDescription = null;

  @SerializedName("resultCode")
  private String resultCode = null;

  @SerializedName("paymentStatus")
  private String paymentStatus = null;

  @SerializedName("confirmationType")
  private String confirmationType = null;

  @SerializedName("requestUID")
  private UUID requestUID = null;

  @SerializedName("acsUrl")
  private String acsUrl = null;

  @SerializedName("packageUID")
  private UUID packageUID = null;

  @SerializedName("mdOrder")
  private String mdOrder = null;

  public String getAcsUrl() {
    return acsUrl;
  }

  public String getCReq() {
    return cReq;
  }

  public String getConfirmationType() {
    return confirmationType;
  }

  public String getMdOrder() {
    return mdOrder;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ProceedPaymentResponse proceedPaymentResponse = (ProceedPaymentResponse) o;
    // Compares all ten fields with Objects.equals, so a null field matches only null.
    return Objects.equals(this.cReq, proceedPaymentResponse.cReq) &&
        Objects.equals(this.notificationUrl, proceedPaymentResponse.notificationUrl) &&
        Objects.equals(this.resultDescription, proceedPaymentResponse.resultDescription) &&
        Objects.equals(this.resultCode, proceedPaymentResponse.resultCode) &&
        Objects.equals(this.paymentStatus, proceedPaymentResponse.paymentStatus) &&
        Objects.equals(this.confirmationType, proceedPaymentResponse.confirmationType) &&
        Objects.equals(this.requestUID, proceedPaymentResponse.requestUID) &&
        Objects.equals(this.acsUrl, proceedPaymentResponse.acsUrl) &&
        Objects.equals(this.packageUID, proceedPaymentResponse.packageUID) &&
        Objects.equals(this.mdOrder, proceedPaymentResponse.mdOrder);
  }

  public String getNotificationUrl() {
    return notificationUrl;
  }

  public String getResultCode() {
    return resultCode;
  }

  public String getResultDescription() {
    return resultDescription;
  }

  @Override
  public int hashCode() {
    // Hashes the same ten fields that equals uses.
    return Objects.hash(cReq, notificationUrl, resultDescription, resultCode, paymentStatus, confirmationType, requestUID, acsUrl, packageUID, mdOrder);
  }

  @Override
  public String toString() {
    // Prints one line with string fields in single quotes and UUIDs bare; a null string shows as
    // 'null'.
    return "ProceedPaymentResponse{" +
        "cReq='" + cReq + '\'' +
        ", notificationUrl='" + notificationUrl + '\'' +
        ", resultDescription='" + resultDescription + '\'' +
        ", resultCode='" + resultCode + '\'' +
        ", paymentStatus='" + paymentStatus + '\'' +
        ", confirmationType='" + confirmationType + '\'' +
        ", requestUID=" + requestUID +
        ", acsUrl='" + acsUrl + '\'' +
        ", packageUID=" + packageUID +
        ", mdOrder='" + mdOrder + '\'' +
        '}';
  }
}
