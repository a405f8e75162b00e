/*
 * Decodes an apartments list whose status comes in a nested error object instead of top-level code
 * fields. getApartments acts as the gate: it returns the list only when the error code is 0. For
 * any other code it throws an ApiException built from the error's code, description and title.
 */
package ru.telralor.app.execution.network.api.common_rx.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.network.api.ApiException;
import kotlin.jvm.internal.Intrinsics;

public final class ApartmentsResponse {
   @SerializedName("error")
   private WaterCounterServerError error;
   @SerializedName("result")
   private List<Apartment> apartments;

   public final List<Apartment> getApartments() {
      try {
         // A reply without "error" makes getCode() throw NullPointerException before the list is
         // reached. A non-zero code such as 404 throws instead of returning the list.
         if (this.error.getCode() != 0) {
            throw new ApiException(Integer.valueOf(this.error.getCode()), this.error.getDescription(), this.error.getTitle());
         } else {
            return this.apartments;
         }
      } catch (Throwable throwable) {
         // rethrow sends out the same throwable, so callers get the ApiException itself and not a
         // wrapper.
         throw rethrow(throwable);
      }
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ApartmentsResponse)) {
         return false;
      } else {
         ApartmentsResponse response = (ApartmentsResponse)other;
         if (!Intrinsics.areEqual(this.error, response.error)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.apartments, response.apartments);
         }
      }
   }

   @Override
   public int hashCode() {
      // Both error and apartments are dereferenced, so both must be non-null to hash.
      int hash = this.error.hashCode() * 31;
      return hash + this.apartments.hashCode();
   }

   @Override
   public String toString() {
      return "ApartmentsResponse(error=" + this.error + ", apartments=" + this.apartments + ")";
   }

   // Rethrows any throwable, checked ones included, without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
