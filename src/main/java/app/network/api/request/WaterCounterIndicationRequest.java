/*
 * Immutable JSON body for setWaterCounterIndication with paycode, counter_id and indication, all
 * required strings. The reading is kept as a string, so number formatting is up to the caller. All
 * three fields take part in equals and hashCode.
 */
package app.network.api.request;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

final public class WaterCounterIndicationRequest {

  @SerializedName("paycode")
  private final String paycode;

  @SerializedName("counter_id")
  private final String counterId;

  @SerializedName("indication")
  private final String indication;

  public WaterCounterIndicationRequest(@NotNull String paycode, @NotNull String counterId, @NotNull String indication) {
    super();
    this.paycode = paycode;
    this.counterId = counterId;
    this.indication = indication;
  }

  /**
   * The same reference returns true at once; otherwise paycode, counterId and indication must each
   * match by null-safe comparison.
   */
  public boolean equals(Object other) {
    if (this != other) {
      if (!(other instanceof WaterCounterIndicationRequest)) {
        return false;
      }

      WaterCounterIndicationRequest that = (WaterCounterIndicationRequest) other;
      if (!Intrinsics.areEqual(paycode, that.paycode)) {
        return false;
      }

      if (!Intrinsics.areEqual(counterId, that.counterId)) {
        return false;
      }

      if (!Intrinsics.areEqual(indication, that.indication)) {
        return false;
      }
    }

    return true;
  }

  public int hashCode() {
    // All three fields must be non-null; "a", "b" and "c" give (97 * 31 + 98) * 31 + 99 = 96354.
    return ((paycode.hashCode() * 31 + counterId.hashCode()) * 31 + indication.hashCode());
  }

  public String toString() {
    return "WaterCounterIndicationRequest(paycode=" + paycode + ", counterId=" + counterId + ", indication=" + indication + ")";
  }
}
