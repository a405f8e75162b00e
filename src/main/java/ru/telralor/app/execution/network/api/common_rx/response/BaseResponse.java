/*
 * Generic envelope for replies shaped as result, error_code and error_msg, where T is the payload
 * type Gson fills from "result". Callers can check hasError and use the getters, or call
 * getResultOrThrow. getResultOrThrow returns the payload only for a successful reply with a
 * non-null result, and throws otherwise. The two checks treat a missing code differently, so which
 * one a caller uses matters.
 */
package ru.telralor.app.execution.network.api.common_rx.response;

import com.google.gson.annotations.SerializedName;

import app.network.api.ApiException;
import kotlin.jvm.internal.Intrinsics;

public final class BaseResponse<T> {
   @SerializedName("result")
   private T result;
   @SerializedName("error_code")
   private Integer errorCode;
   @SerializedName("error_msg")
   private String errorMessage;

   public final Integer getErrorCode() {
      return this.errorCode;
   }

   public final String getErrorMessage() {
      return this.errorMessage;
   }

   public final T getResult() {
      return this.result;
   }

   public final boolean hasError() {
      // True only for a non-null, non-zero code. For example, null gives false, 0 gives false and
      // 3 gives true.
      return this.errorCode != null && (this.errorCode == null || this.errorCode != 0);
   }

   public final T getResultOrThrow() {
      try {
         // Here a missing code counts as a failure: null or any non-zero value throws ApiException
         // with the stored code and message. So a null code with a valid result still throws,
         // while hasError reports false for it.
         if (this.errorCode == null || this.errorCode != 0) {
            throw new ApiException(this.errorCode, this.errorMessage, null, 4, null);
         } else {
            T result = this.result;
            // A code of 0 with a null or missing "result" is treated as a parse failure and is
            // never returned as null.
            if (result == null) {
               throw new RuntimeException("Parse error: result is null");
            } else {
               return result;
            }
         }
      } catch (Throwable throwable) {
         // rethrow passes the throwable on unchanged, so both the ApiException and the parse
         // RuntimeException reach the caller as themselves.
         throw rethrow(throwable);
      }
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof BaseResponse)) {
         return false;
      } else {
         // The cast uses the raw type and T is erased, so a BaseResponse<A> and a BaseResponse<B>
         // with equal field values are equal.
         BaseResponse response = (BaseResponse)other;
         if (!Intrinsics.areEqual(this.result, response.result)) {
            return false;
         } else if (!Intrinsics.areEqual(this.errorCode, response.errorCode)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.errorMessage, response.errorMessage);
         }
      }
   }

   @Override
   public int hashCode() {
      T result = this.result;
      // Each null field counts as 0; e.g. a null result, errorCode 0 and a null message hash to 0.
      int hash = (result != null ? result.hashCode() : 0) * 31;
      Integer errorCode = this.errorCode;
      hash = (hash + (errorCode != null ? errorCode.hashCode() : 0)) * 31;
      String errorMessage = this.errorMessage;
      return hash + (errorMessage != null ? errorMessage.hashCode() : 0);
   }

   @Override
   public String toString() {
      return "BaseResponse(result=" + this.result + ", errorCode=" + this.errorCode + ", errorMessage=" + this.errorMessage + ")";
   }

   // Rethrows any throwable, checked ones included, without declaring it
   private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
      throw (E) thrown;
   }
}
