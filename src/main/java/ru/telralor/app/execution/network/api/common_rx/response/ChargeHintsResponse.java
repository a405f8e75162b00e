/*
 * Holds the list of charge hints returned under "result", plus the nullable error code and
 * message. Only the hints have a getter, and there is no success check here. Equality and hashing
 * use all three fields.
 */
package ru.telralor.app.execution.network.api.common_rx.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import ru.telralor.ext.ui.fragment.payments.model.ChargeHint;

public final class ChargeHintsResponse {
   @SerializedName("result")
   private List<ChargeHint> hints;
   @SerializedName("error_code")
   private Integer errorCode;
   @SerializedName("error_msg")
   private String errorMsg;

   public final List<ChargeHint> getHints() {
      return this.hints;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ChargeHintsResponse)) {
         return false;
      } else {
         ChargeHintsResponse response = (ChargeHintsResponse)other;
         if (!Intrinsics.areEqual(this.hints, response.hints)) {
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
      // hints is dereferenced directly and must be non-null. For example, an empty list with
      // errorCode 2 and a null message gives (1*31+2)*31+0 = 1023.
      int hash = this.hints.hashCode() * 31;
      Integer errorCode = this.errorCode;
      hash = (hash + (errorCode != null ? errorCode.hashCode() : 0)) * 31;
      String errorMsg = this.errorMsg;
      return hash + (errorMsg != null ? errorMsg.hashCode() : 0);
   }

   @Override
   public String toString() {
      return "ChargeHintsResponse(result=" + this.hints + ", errorCode=" + this.errorCode + ", errorMsg=" + this.errorMsg + ")";
   }
}
