/*
 * Builds the body of a payment call for Gson to serialise to JSON. It carries request and package
 * UUIDs, a fee, an instrument name, an app id and a save flag. It also holds one nested object per
 * payment method (card, ewallet, mobile account, Apple Pay, Google Pay), a payer, a list of UUIDs
 * to pay and a result URL. Callers fill it through setters, and only getCard reads a value back.
 * Fields left null are omitted from the JSON under Gson's default settings.
 */
package swagger.eps.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class DoPaymentRequest {

  @SerializedName("requestUID")
  private UUID requestUID = null;

  @SerializedName("packageUID")
  private UUID packageUID = null;

  /**
   * fee is a boxed Double, so equals goes through Double.equals: 0.0 and -0.0 compare unequal
   * there, while NaN equals NaN.
   */
  @SerializedName("fee")
  private Double fee = null;

  @SerializedName("paymentInstrument")
  private String paymentInstrument = null;

  @SerializedName("mobileAppId")
  private String mobileAppId = null;

  @SerializedName("savePaymentInstrument")
  private Boolean savePaymentInstrument = null;

  @SerializedName("card")
  private Card card = null;

  @SerializedName("ewallet")
  private Ewallet ewallet = null;

  @SerializedName("mobileAccount")
  private MobileAccount mobileAccount = null;

  /**
   * applePay is typed as Object, so Gson serialises whatever runtime value sits there, and equals
   * relies on that value's own equals.
   */
  @SerializedName("applePay")
  private Object applePay = null;

  @SerializedName("payer")
  private Payer payer = null;

  /**
   * uidsToPay is compared with List.equals, so the same UUIDs in a different order make two
   * requests unequal; a null list and an empty list also differ.
   */
  @SerializedName("uidsToPay")
  private List<UUID> uidsToPay = null;

  @SerializedName("paymentResultUrl")
  private String paymentResultUrl = null;

  @SerializedName("googlePay")
  private GooglePay googlePay = null;

  /**
   * Null prints as "null"; nested toString text gains four spaces per new line, so a card block
   * indents under "card:".
   */
  private String formatValue(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public Card getCard() {
    return card;
  }

  /**
   * Stores the given Card by reference with no copy, so later changes to that Card object show up
   * in this request.
   */
  public void setCard(Card card) {
    this.card = card;
  }

  public void setFee(Double fee) {
    this.fee = fee;
  }

  public void setMobileAppId(String mobileAppId) {
    this.mobileAppId = mobileAppId;
  }

  /**
   * The setter names spell Uid, but the JSON keys stay packageUID and requestUID, because Gson
   * takes them from the field annotations.
   */
  public void setPackageUid(UUID packageUID) {
    this.packageUID = packageUID;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DoPaymentRequest doPaymentRequest = (DoPaymentRequest) o;
    return Objects.equals(this.requestUID, doPaymentRequest.requestUID) &&
        Objects.equals(this.packageUID, doPaymentRequest.packageUID) &&
        Objects.equals(this.fee, doPaymentRequest.fee) &&
        Objects.equals(this.paymentInstrument, doPaymentRequest.paymentInstrument) &&
        Objects.equals(this.mobileAppId, doPaymentRequest.mobileAppId) &&
        Objects.equals(this.savePaymentInstrument, doPaymentRequest.savePaymentInstrument) &&
        Objects.equals(this.card, doPaymentRequest.card) &&
        Objects.equals(this.ewallet, doPaymentRequest.ewallet) &&
        Objects.equals(this.mobileAccount, doPaymentRequest.mobileAccount) &&
        Objects.equals(this.applePay, doPaymentRequest.applePay) &&
        Objects.equals(this.payer, doPaymentRequest.payer) &&
        Objects.equals(this.uidsToPay, doPaymentRequest.uidsToPay) &&
        Objects.equals(this.paymentResultUrl, doPaymentRequest.paymentResultUrl);
  }

  public void setPaymentInstrument(String paymentInstrument) {
    this.paymentInstrument = paymentInstrument;
  }

  public void setPaymentResultUrl(String paymentResultUrl) {
    this.paymentResultUrl = paymentResultUrl;
  }

  public void setRequestUid(UUID requestUID) {
    this.requestUID = requestUID;
  }

  @Override
  public int hashCode() {
    return Objects.hash(requestUID, packageUID, fee, paymentInstrument, mobileAppId, savePaymentInstrument, card, ewallet, mobileAccount, applePay, payer, uidsToPay, paymentResultUrl);
  }

  public void setSavePaymentInstrument(Boolean savePaymentInstrument) {
    this.savePaymentInstrument = savePaymentInstrument;
  }

  @Override
  public String toString() {
    String sb = "class DoPaymentRequest {\n" +
        "    requestUID: " + formatValue(requestUID) + "\n" +
        "    packageUID: " + formatValue(packageUID) + "\n" +
        "    fee: " + formatValue(fee) + "\n" +
        "    paymentInstrument: " + formatValue(paymentInstrument) + "\n" +
        "    mobileAppId: " + formatValue(mobileAppId) + "\n" +
        "    savePaymentInstrument: " + formatValue(savePaymentInstrument) + "\n" +
        "    card: " + formatValue(card) + "\n" +
        "    ewallet: " + formatValue(ewallet) + "\n" +
        "    mobileAccount: " + formatValue(mobileAccount) + "\n" +
        "    applePay: " + formatValue(applePay) + "\n" +
        "    payer: " + formatValue(payer) + "\n" +
        "    uidsToPay: " + formatValue(uidsToPay) + "\n" +
        "    paymentResultUrl: " + formatValue(paymentResultUrl) + "\n" +
        "}";
    return sb;
  }
}
