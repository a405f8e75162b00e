/*
 * Carries six tax-related text fields of a payment as Gson maps them to and from JSON, each under
 * the key named in its annotation. No getters or setters exist here, so Gson's reflective field
 * binding is what fills and reads them, alongside equals, hashCode and toString.
 */
package swagger.eps.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class BudgetIndex implements Serializable {

  @SerializedName("status")
  private String status = null;

  @SerializedName("purpose")
  private String purpose = null;

  @SerializedName("taxPeriod")
  private String taxPeriod = null;

  @SerializedName("taxDocNumber")
  private String taxDocNumber = null;

  @SerializedName("taxDocDate")
  private String taxDocDate = null;

  @SerializedName("paymentType")
  private String paymentType = null;

  /**
   * Null prints as "null"; any other value gains four spaces after each newline, so nested text
   * lines up under its label.
   */
  private String formatValue(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // getClass is used instead of instanceof, so an instance of a subclass never equals a
    // BudgetIndex.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BudgetIndex budgetIndex = (BudgetIndex) o;
    return Objects.equals(this.status, budgetIndex.status) &&
        Objects.equals(this.purpose, budgetIndex.purpose) &&
        Objects.equals(this.taxPeriod, budgetIndex.taxPeriod) &&
        Objects.equals(this.taxDocNumber, budgetIndex.taxDocNumber) &&
        Objects.equals(this.taxDocDate, budgetIndex.taxDocDate) &&
        Objects.equals(this.paymentType, budgetIndex.paymentType);
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields that equals compares, so equal objects always hash alike.
    return Objects.hash(status, purpose, taxPeriod, taxDocNumber, taxDocDate, paymentType);
  }

  @Override
  public String toString() {
    String sb = "class BudgetIndex {\n" +
        "    status: " + formatValue(status) + "\n" +
        "    purpose: " + formatValue(purpose) + "\n" +
        "    taxPeriod: " + formatValue(taxPeriod) + "\n" +
        "    taxDocNumber: " + formatValue(taxDocNumber) + "\n" +
        "    taxDocDate: " + formatValue(taxDocDate) + "\n" +
        "    paymentType: " + formatValue(paymentType) + "\n" +
        "}";
    return sb;
  }
}
