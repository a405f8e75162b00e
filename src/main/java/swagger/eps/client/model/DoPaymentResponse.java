/*
 * Holds a payment reply that Gson fills from JSON. It carries request and package UUIDs, a result
 * code and description, a confirmation type and an OTP expiry time. It also has string fields such
 * as acsUrl, PaReq, mdOrder, termUrl and the threeDs method URL and data. No setters exist, so
 * values arrive through Gson binding the annotated fields, and getters read most of them back.
 * equals, hashCode and toString each cover all fourteen fields.
 */
package swagger.eps.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;
import java.util.UUID;

import org.threeten.bp.OffsetDateTime;

public class DoPaymentResponse implements Serializable, Cloneable {

  @SerializedName("requestUID")
  private UUID requestUID = null;

  @SerializedName("packageUID")
  private UUID packageUID = null;

  @SerializedName("resultCode")
  private String resultCode = null;

  @SerializedName("resultDescription")
  private String resultDescription = null;

  @SerializedName("uip")
  private String uip = null;

  @SerializedName("confirmationType")
  private String confirmationType = null;

  /**
   * Compared, hashed and printed through OffsetDateTime's own equals, hashCode and toString.
   */
  @SerializedName("otpExpiresAt")
  private OffsetDateTime otpExpiresAt = null;

  @SerializedName("acsUrl")
  private String acsUrl = null;

  /**
   * The JSON key is PaReq with a capital P, unlike the camel-case keys around it; Gson matches
   * keys by exact case, so a reply spelling it paReq would leave this field null.
   */
  @SerializedName("PaReq")
  private String paReq = null;

  @SerializedName("mdOrder")
  private String mdOrder = null;

  @SerializedName("paymentStatus")
  private String paymentStatus = null;

  @SerializedName("termUrl")
  private String termUrl = null;

  @SerializedName("threeDsMethodUrl")
  private String threeDsMethodUrl = null;

  @SerializedName("threeDsMethodData")
  private String threeDsMethodData = null;

  public String getAcsUrl() {
    return acsUrl;
  }

  public String getConfirmationType() {
    return confirmationType;
  }

  public String getMdOrder() {
    return mdOrder;
  }

  public String getPaReq() {
    return paReq;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DoPaymentResponse doPaymentResponse = (DoPaymentResponse) o;
    // Compares all fourteen fields, null matching null. An OTP expiry of 12:00+00:00 and one of
    // 15:00+03:00 mark the same instant but compare unequal, because OffsetDateTime.equals also
    // checks the offset.
    return Objects.equals(this.requestUID, doPaymentResponse.requestUID) &&
        Objects.equals(this.packageUID, doPaymentResponse.packageUID) &&
        Objects.equals(this.resultCode, doPaymentResponse.resultCode) &&
        Objects.equals(this.resultDescription, doPaymentResponse.resultDescription) &&
        Objects.equals(this.uip, doPaymentResponse.uip) &&
        Objects.equals(this.confirmationType, doPaymentResponse.confirmationType) &&
        Objects.equals(this.otpExpiresAt, doPaymentResponse.otpExpiresAt) &&
        Objects.equals(this.acsUrl, doPaymentResponse.acsUrl) &&
        Objects.equals(this.paReq, doPaymentResponse.paReq) &&
        Objects.equals(this.mdOrder, doPaymentResponse.mdOrder) &&
        Objects.equals(this.paymentStatus, doPaymentResponse.paymentStatus) &&
        Objects.equals(this.termUrl, doPaymentResponse.termUrl) &&
        Objects.equals(this.threeDsMethodUrl, doPaymentResponse.threeDsMethodUrl) &&
        Objects.equals(this.threeDsMethodData, doPaymentResponse.threeDsMethodData);
  }

  /**
   * Getter names spell Uid; the JSON keys remain requestUID and packageUID from the annotations.
   */
  public UUID getPackageUid() {
    return packageUID;
  }

  public UUID getRequestUid() {
    return requestUID;
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares, keeping the equals and hashCode contract.
    return Objects.hash(requestUID, packageUID, resultCode, resultDescription, uip, confirmationType, otpExpiresAt, acsUrl, paReq, mdOrder, paymentStatus, termUrl, threeDsMethodUrl, threeDsMethodData);
  }

  public String getResultCode() {
    return resultCode;
  }

  public String getResultDescription() {
    return resultDescription;
  }

  public String getTermUrl() {
    return termUrl;
  }

  public String getThreeDsMethodData() {
    return threeDsMethodData;
  }

  public String getThreeDsMethodUrl() {
    return threeDsMethodUrl;
  }

  @Override
  public String toString() {
    // Prints a single line rather than the indented block the other models use. String fields are
    // wrapped in single quotes, so a null string shows as 'null', just as the text "null" would.
    // UUIDs and the expiry print unquoted.
    return "DoPaymentResponse{" +
        "requestUID=" + requestUID +
        ", packageUID=" + packageUID +
        ", resultCode='" + resultCode + '\'' +
        ", resultDescription='" + resultDescription + '\'' +
        ", uip='" + uip + '\'' +
        ", confirmationType='" + confirmationType + '\'' +
        ", otpExpiresAt=" + otpExpiresAt +
        ", acsUrl='" + acsUrl + '\'' +
        ", paReq='" + paReq + '\'' +
        ", mdOrder='" + mdOrder + '\'' +
        ", paymentStatus='" + paymentStatus + '\'' +
        ", termUrl='" + termUrl + '\'' +
        ", threeDsMethodUrl='" + threeDsMethodUrl + '\'' +
        ", threeDsMethodData='" + threeDsMethodData + '\'' +
        '}';
  }
}
