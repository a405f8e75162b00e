/*
 * A reply holding a list of meters and the server error object that came with it. It does no error
 * check of its own: callers read getError and getCounters separately and decide what to do. Both
 * fields are handled null-safely in equals and hashCode.
 */
package ru.telralor.app.execution.network.api.common_rx.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class WaterCountersListResponse {
   @SerializedName("error")
   private final WaterCounterServerError error;
   @SerializedName("result")
   private final List<WaterCounter> waterCounters;

   public final WaterCounterServerError getError() {
      return this.error;
   }

   public final List<WaterCounter> getCounters() {
      return this.waterCounters;
   }

   /**
    * Takes the error and the list as given, with no null checks; both fields are final and have no
    * setters.
    */
   public WaterCountersListResponse(WaterCounterServerError error, List<WaterCounter> waterCounters) {
      this.error = error;
      this.waterCounters = waterCounters;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof WaterCountersListResponse) {
            WaterCountersListResponse response = (WaterCountersListResponse)other;
            // Both the error object and the meter list must match; two nulls count as equal.
            if (Intrinsics.areEqual(this.error, response.error) && Intrinsics.areEqual(this.waterCounters, response.waterCounters)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      WaterCounterServerError error = this.error;
      // A null field counts as 0; e.g. a null error with an empty list gives 0*31+1 = 1.
      int hash = (error != null ? error.hashCode() : 0) * 31;
      List<WaterCounter> waterCounters = this.waterCounters;
      return hash + (waterCounters != null ? waterCounters.hashCode() : 0);
   }

   @Override
   public String toString() {
      return "WaterCountersListResponse(error=" + this.error + ", waterCounters=" + this.waterCounters + ")";
   }
}
