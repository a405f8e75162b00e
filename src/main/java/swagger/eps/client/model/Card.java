/*
 * Holds a card's token, number, expiry, holder name, cvc, bank, payment system and a social-card
 * flag, for Gson to map to and from JSON. Only cardToken has a getter; the other fields are filled
 * through setters and read back by Gson, equals, hashCode and toString. Every field starts null,
 * and Gson leaves null fields out of its output under default settings, so only the fields that
 * were set reach the JSON.
 */
package swagger.eps.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;
import java.util.UUID;

public class Card {

  @SerializedName("cardToken")
  private UUID cardToken = null;

  @SerializedName("pan")
  private String pan = null;

  @SerializedName("expiry")
  private String expiry = null;

  @SerializedName("cardholderName")
  private String cardholderName = null;

  @SerializedName("cvc")
  private String cvc = null;

  @SerializedName("bankName")
  private String bankName = null;

  @SerializedName("paymentSystem")
  private String paymentSystem = null;

  /**
   * The JSON key and the toString label are isSocialCard while the field is socialCard; being a
   * Boolean, it keeps three states: true, false and unset null.
   */
  @SerializedName("isSocialCard")
  private Boolean socialCard = null;

  /**
   * Null becomes "null"; other values gain four spaces after each newline so they indent under
   * their label.
   */
  private String formatValue(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public UUID getCardToken() {
    return cardToken;
  }

  public void setBankName(String bankName) {
    this.bankName = bankName;
  }

  public void setCardToken(UUID cardToken) {
    this.cardToken = cardToken;
  }

  public void setCvc(String cvc) {
    this.cvc = cvc;
  }

  public void setExpiry(String expiry) {
    this.expiry = expiry;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // getClass rather than instanceof, so a subclass instance is never equal to a Card.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Card card = (Card) o;
    return Objects.equals(this.cardToken, card.cardToken) &&
        Objects.equals(this.pan, card.pan) &&
        Objects.equals(this.expiry, card.expiry) &&
        Objects.equals(this.cardholderName, card.cardholderName) &&
        Objects.equals(this.cvc, card.cvc) &&
        Objects.equals(this.bankName, card.bankName) &&
        Objects.equals(this.paymentSystem, card.paymentSystem) &&
        Objects.equals(this.socialCard, card.socialCard);
  }

  public void setSocialCard(Boolean socialCard) {
    this.socialCard = socialCard;
  }

  public void setPan(String pan) {
    this.pan = pan;
  }

  public void setPaymentSystem(String paymentSystem) {
    this.paymentSystem = paymentSystem;
  }

  @Override
  public int hashCode() {
    // Covers all eight fields in the order equals checks them, keeping hashCode consistent with
    // equals.
    return Objects.hash(cardToken, pan, expiry, cardholderName, cvc, bankName, paymentSystem, socialCard);
  }

  @Override
  public String toString() {
    String sb = "class Card {\n" +
        "    cardToken: " + formatValue(cardToken) + "\n" +
        "    pan: " + formatValue(pan) + "\n" +
        "    expiry: " + formatValue(expiry) + "\n" +
        "    cardholderName: " + formatValue(cardholderName) + "\n" +
        "    cvc: " + formatValue(cvc) + "\n" +
        "    bankName: " + formatValue(bankName) + "\n" +
        "    paymentSystem: " + formatValue(paymentSystem) + "\n" +
        "    isSocialCard: " + formatValue(socialCard) + "\n" +
        "}";
    return sb;
  }
}
