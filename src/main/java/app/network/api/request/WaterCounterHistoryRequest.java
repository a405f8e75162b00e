/*
 * Immutable JSON body for getWaterCounterHistory: paycode and flat are required, while the start
 * and end dates are optional strings sent as start_date and end_date. No date format is checked
 * here, so the strings go out as given. equals compares all four fields in order, and hashCode
 * folds them the same way.
 */
package app.network.api.request;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

final public class WaterCounterHistoryRequest {

  @SerializedName("paycode")
  private final String paycode;

  @SerializedName("flat")
  private final String flat;

  @SerializedName("start_date")
  private final String startDate;

  @SerializedName("end_date")
  private final String endDate;

  /**
   * The Gson setup in ApiClient leaves null dates out of the JSON, so passing null omits either
   * bound.
   */
  public WaterCounterHistoryRequest(@NotNull String paycode, @NotNull String flat, String startDate, String endDate) {
    super();
    this.paycode = paycode;
    this.flat = flat;
    this.startDate = startDate;
    this.endDate = endDate;
  }

  /**
   * The same reference returns true at once; otherwise each of the four fields must match by
   * null-safe comparison.
   */
  public boolean equals(Object other) {
    if (this != other) {
      if (!(other instanceof WaterCounterHistoryRequest)) {
        return false;
      }

      WaterCounterHistoryRequest that = (WaterCounterHistoryRequest) other;
      if (!Intrinsics.areEqual(paycode, that.paycode)) {
        return false;
      }

      if (!Intrinsics.areEqual(flat, that.flat)) {
        return false;
      }

      if (!Intrinsics.areEqual(startDate, that.startDate)) {
        return false;
      }

      if (!Intrinsics.areEqual(endDate, that.endDate)) {
        return false;
      }


      return true;
    }

    return true;
  }

  public int hashCode() {
    // Each step multiplies the running hash by 31 before adding the next field, with a null date
    // counting as 0; paycode "a", flat "b" and no dates give (97 * 31 + 98) * 31 * 31 = 2983905.
    return (((paycode.hashCode() * 31) + flat.hashCode()) * 31 + (startDate == null ? 0 : startDate.hashCode())) * 31 + (endDate == null ? 0 : endDate.hashCode());
  }

  public String toString() {
    return "WaterCounterHistoryRequest(paycode=" + paycode + ", flat=" + flat + ", startDate=" + startDate + ", endDate=" + endDate + ")";
  }
}
