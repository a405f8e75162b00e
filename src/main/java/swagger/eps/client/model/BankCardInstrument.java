/*
 * Holds one saved bank-card payment instrument as Gson maps it to and from JSON: a UUID token, a
 * masked card number, a title and a nested CardInfoResponse. Getters and setters give plain field
 * access with no checks, so any field may stay null. equals and hashCode use the same four fields,
 * so equal objects always hash alike. toString prints cardInfo one indent deeper through
 * formatValue.
 */
package swagger.eps.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;
import java.util.UUID;

public class BankCardInstrument implements Serializable {

  @SerializedName("token")
  private UUID token = null;

  @SerializedName("maskedPan")
  private String maskedPan = null;

  @SerializedName("cardTitle")
  private String cardTitle = null;

  @SerializedName("cardInfo")
  private CardInfoResponse cardInfo = null;

  /**
   * Turns null into the text "null" and otherwise adds four spaces after every newline, so a
   * nested object's multi-line text sits under its field label; "a\nb" becomes "a\n    b".
   */
  private String formatValue(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public CardInfoResponse getCardInfo() {
    return cardInfo;
  }

  public String getCardTitle() {
    return cardTitle;
  }

  public String getMaskedPan() {
    return maskedPan;
  }

  public UUID getToken() {
    return token;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BankCardInstrument bankCardInstrument = (BankCardInstrument) o;
    return Objects.equals(this.token, bankCardInstrument.token) &&
        Objects.equals(this.maskedPan, bankCardInstrument.maskedPan) &&
        Objects.equals(this.cardTitle, bankCardInstrument.cardTitle) &&
        Objects.equals(this.cardInfo, bankCardInstrument.cardInfo);
  }

  public void setCardInfo(CardInfoResponse cardInfo) {
    this.cardInfo = cardInfo;
  }

  public void setCardTitle(String cardTitle) {
    this.cardTitle = cardTitle;
  }

  public void setMaskedPan(String maskedPan) {
    this.maskedPan = maskedPan;
  }

  @Override
  public int hashCode() {
    return Objects.hash(token, maskedPan, cardTitle, cardInfo);
  }

  public void setToken(UUID token) {
    this.token = token;
  }

  @Override
  public String toString() {
    String sb = "class BankCardInstrumentEMP {\n" +
        "    token: " + formatValue(token) + "\n" +
        "    maskedPan: " + formatValue(maskedPan) + "\n" +
        "    cardTitle: " + formatValue(cardTitle) + "\n" +
        "    cardInfo: " + formatValue(cardInfo) + "\n" +
        "}";
    return sb;
  }
}
