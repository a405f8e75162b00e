/*
 * Holds an A/B test reply decoded by Gson: a result object plus an error code and message. equals,
 * hashCode and toString cover all three fields, but only the result has a getter.
 */
package ru.telralor.app.execution.network.api.common_rx.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AbTestResponse {
   @SerializedName("result")
   private AbTestResult result;
   /**
    * errorCode is a primitive int, so if "error_code" is missing from the JSON it stays 0 instead
    * of null.
    */
   @SerializedName("error_code")
   private int errorCode;
   @SerializedName("error_msg")
   private String errorMsg;

   public final AbTestResult getResult() {
      return this.result;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AbTestResponse)) {
         return false;
      } else {
         AbTestResponse response = (AbTestResponse)other;
         if (!Intrinsics.areEqual(this.result, response.result)) {
            return false;
         } else if (this.errorCode != response.errorCode) {
            return false;
         } else {
            return Intrinsics.areEqual(this.errorMsg, response.errorMsg);
         }
      }
   }

   @Override
   public int hashCode() {
      AbTestResult result = this.result;
      // A null field counts as 0 here; e.g. a null result, errorCode 5 and a null message give
      // (0*31+5)*31+0 = 155.
      int hash = (result != null ? result.hashCode() : 0) * 31 + this.errorCode;
      String errorMsg = this.errorMsg;
      return hash * 31 + (errorMsg != null ? errorMsg.hashCode() : 0);
   }

   @Override
   public String toString() {
      return "AbTestResponse(result=" + this.result + ", errorCode=" + this.errorCode + ", errorMsg=" + this.errorMsg + ")";
   }
}
