/*
 * Holds eleven fields that Gson maps to and from JSON: a name and the code strings inn, kpp, kbk
 * and oktmo. It also carries a nested AccountDetails, a service code, category and name, a nested
 * BudgetIndex under taxInfo, and ServiceParams. Only serviceCode and serviceCategoryCode have
 * getters. equals, hashCode and toString cover all eleven fields and reach into the nested objects
 * through those objects' own methods.
 */
package swagger.eps.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class PayeeInfo implements Serializable {

  @SerializedName("name")
  private String name = null;

  @SerializedName("inn")
  private String inn = null;

  @SerializedName("kpp")
  private String kpp = null;

  @SerializedName("account")
  private AccountDetails account = null;

  @SerializedName("kbk")
  private String kbk = null;

  @SerializedName("oktmo")
  private String oktmo = null;

  @SerializedName("serviceCode")
  private String serviceCode = null;

  /**
   * taxInfo is a BudgetIndex, so equality here depends on BudgetIndex.equals, which checks all six
   * of its strings.
   */
  @SerializedName("taxInfo")
  private BudgetIndex taxInfo = null;

  @SerializedName("serviceCategoryCode")
  private String serviceCategoryCode = null;

  @SerializedName("serviceName")
  private String serviceName = null;

  @SerializedName("serviceParams")
  private ServiceParams serviceParams = null;

  /**
   * Nested values such as account or taxInfo print as multi-line blocks. This adds four spaces
   * after each newline, so "class BudgetIndex {\n    status: x\n}" lands as "class BudgetIndex {\n
   * status: x\n    }" under "taxInfo: ".
   */
  private String formatValue(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public String getServiceCategoryCode() {
    return serviceCategoryCode;
  }

  public String getServiceCode() {
    return serviceCode;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PayeeInfo payeeInfo = (PayeeInfo) o;
    return Objects.equals(this.name, payeeInfo.name) &&
        Objects.equals(this.inn, payeeInfo.inn) &&
        Objects.equals(this.kpp, payeeInfo.kpp) &&
        Objects.equals(this.account, payeeInfo.account) &&
        Objects.equals(this.kbk, payeeInfo.kbk) &&
        Objects.equals(this.oktmo, payeeInfo.oktmo) &&
        Objects.equals(this.serviceCode, payeeInfo.serviceCode) &&
        Objects.equals(this.taxInfo, payeeInfo.taxInfo) &&
        Objects.equals(this.serviceCategoryCode, payeeInfo.serviceCategoryCode) &&
        Objects.equals(this.serviceName, payeeInfo.serviceName) &&
        Objects.equals(this.serviceParams, payeeInfo.serviceParams);
  }

  @Override
  public int hashCode() {
    // Uses the same eleven fields as equals, so equal payees hash alike; nested objects contribute
    // through their own hashCode.
    return Objects.hash(name, inn, kpp, account, kbk, oktmo, serviceCode, taxInfo, serviceCategoryCode, serviceName, serviceParams);
  }

  @Override
  public String toString() {
    String sb = "class PayeeInfo {\n" +
        "    name: " + formatValue(name) + "\n" +
        "    inn: " + formatValue(inn) + "\n" +
        "    kpp: " + formatValue(kpp) + "\n" +
        "    account: " + formatValue(account) + "\n" +
        "    kbk: " + formatValue(kbk) + "\n" +
        "    oktmo: " + formatValue(oktmo) + "\n" +
        "    serviceCode: " + formatValue(serviceCode) + "\n" +
        "    taxInfo: " + formatValue(taxInfo) + "\n" +
        "    serviceCategoryCode: " + formatValue(serviceCategoryCode) + "\n" +
        "    serviceName: " + formatValue(serviceName) + "\n" +
        "    serviceParams: " + formatValue(serviceParams) + "\n" +
        "}";
    return sb;
  }
}
