/*
 * Wraps the option metadata returned after a service option is added, next to the usual nullable
 * error code and message from Gson. Callers can reach only the result through a getter. Equality
 * and toString span all three fields.
 */
package ru.telralor.app.execution.network.api.common_rx.response;

import com.google.gson.annotations.SerializedName;

import profile.options.ProfileUserOptionMetadata;
import kotlin.jvm.internal.Intrinsics;

public final class AddServiceOptionResponse {
   @SerializedName("result")
   private ProfileUserOptionMetadata result;
   @SerializedName("error_code")
   private Integer errorCode;
   @SerializedName("error_msg")
   private String errorMsg;

   public final ProfileUserOptionMetadata getResult() {
      return this.result;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AddServiceOptionResponse)) {
         return false;
      } else {
         AddServiceOptionResponse response = (AddServiceOptionResponse)other;
         if (!Intrinsics.areEqual(this.result, response.result)) {
            return false;
         } else if (!Intrinsics.areEqual(this.errorCode, response.errorCode)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.errorMsg, response.errorMsg);
         }
      }
   }

   @Override
   public int hashCode() {
      // result is dereferenced without a check, so it must be non-null to hash. With a null
      // errorCode and errorMsg the value is result.hashCode()*31*31.
      int hash = this.result.hashCode() * 31;
      Integer errorCode = this.errorCode;
      hash = (hash + (errorCode != null ? errorCode.hashCode() : 0)) * 31;
      String errorMsg = this.errorMsg;
      return hash + (errorMsg != null ? errorMsg.hashCode() : 0);
   }

   @Override
   public String toString() {
      return "AddServiceOptionResponse(result=" + this.result + ", errorCode=" + this.errorCode + ", errorMsg=" + this.errorMsg + ")";
   }
}
