/*
 * Gson holder for a list of charge categories with the usual nullable error code and message. Only
 * the list is exposed, and this class does no error check of its own. equals, hashCode and
 * toString span all three fields.
 */
package ru.telralor.app.execution.network.api.common_rx.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import ru.telralor.ext.ui.fragment.payments.model.ChargeCategory;

public final class ChargeCategoriesResponse {
   @SerializedName("result")
   private List<ChargeCategory> categories;
   @SerializedName("error_code")
   private Integer errorCode;
   @SerializedName("error_msg")
   private String errorMsg;

   public final List<ChargeCategory> getCategories() {
      return this.categories;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ChargeCategoriesResponse)) {
         return false;
      } else {
         ChargeCategoriesResponse response = (ChargeCategoriesResponse)other;
         if (!Intrinsics.areEqual(this.categories, response.categories)) {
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
      // categories must be non-null because it is dereferenced directly. An empty list hashes as
      // 1, so with a null code and message the value is 1*31*31 = 961.
      int hash = this.categories.hashCode() * 31;
      Integer errorCode = this.errorCode;
      hash = (hash + (errorCode != null ? errorCode.hashCode() : 0)) * 31;
      String errorMsg = this.errorMsg;
      return hash + (errorMsg != null ? errorMsg.hashCode() : 0);
   }

   @Override
   public String toString() {
      return "ChargeCategoriesResponse(result=" + this.categories + ", errorCode=" + this.errorCode + ", errorMsg=" + this.errorMsg + ")";
   }
}
