/*
 * Holds a payer's full name, address, phone and a list of id objects for Gson to map to and from
 * JSON, with equals, hashCode and toString over all four fields.
 */
package swagger.eps.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Payer implements Serializable {

  @SerializedName("payerFullName")
  private String payerFullName = null;

  @SerializedName("payerAddress")
  private String payerAddress = null;

  @SerializedName("payerPhone")
  private String payerPhone = null;

  /**
   * Starts as an empty list rather than null, so a new Payer serialises payerIdList as [] and
   * toString shows []. A null list would not equal this empty one, and it would hash differently:
   * null adds 0 where an empty ArrayList adds 1.
   */
  @SerializedName("payerIdList")
  private List<Object> payerIdList = new ArrayList<Object>();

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
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Payer payer = (Payer) o;
    return Objects.equals(this.payerFullName, payer.payerFullName) &&
        Objects.equals(this.payerAddress, payer.payerAddress) &&
        Objects.equals(this.payerPhone, payer.payerPhone) &&
        Objects.equals(this.payerIdList, payer.payerIdList);
  }

  @Override
  public int hashCode() {
    return Objects.hash(payerFullName, payerAddress, payerPhone, payerIdList);
  }

  @Override
  public String toString() {
    String sb = "class Payer {\n" +
        "    payerFullName: " + formatValue(payerFullName) + "\n" +
        "    payerAddress: " + formatValue(payerAddress) + "\n" +
        "    payerPhone: " + formatValue(payerPhone) + "\n" +
        "    payerIdList: " + formatValue(payerIdList) + "\n" +
        "}";
    return sb;
  }
}
