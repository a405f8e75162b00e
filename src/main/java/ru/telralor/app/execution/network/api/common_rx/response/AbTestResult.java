/*
 * Carries the feature switches of an A/B test result, decoded by Gson: three nullable Booleans and
 * one nullable Integer. Each stays null when its key is missing. The getters return the raw
 * wrappers, so callers must treat null as "not set". equals, hashCode and toString cover all four
 * fields.
 */
package ru.telralor.app.execution.network.api.common_rx.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AbTestResult {
   @SerializedName("charity_main_screen")
   private Boolean charityMainScreen;
   @SerializedName("voice_assistant")
   private Boolean voiceAssistant;
   /**
    * The JSON key "counters" fills chargesBadge, not a counters field, so the link rests only on
    * this annotation.
    */
   @SerializedName("counters")
   private Boolean chargesBadge;
   /**
    * "water_counters" is read as an Integer into countersInServices, not as a Boolean like the
    * other switches.
    */
   @SerializedName("water_counters")
   private Integer countersInServices;

   public final Boolean getChargesBadge() {
      return this.chargesBadge;
   }

   public final Boolean getCharityMainScreen() {
      return this.charityMainScreen;
   }

   public final Integer getCountersInServices() {
      return this.countersInServices;
   }

   public final Boolean getVoiceAssistant() {
      return this.voiceAssistant;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AbTestResult)) {
         return false;
      } else {
         AbTestResult result = (AbTestResult)other;
         if (!Intrinsics.areEqual(this.charityMainScreen, result.charityMainScreen)) {
            return false;
         } else if (!Intrinsics.areEqual(this.voiceAssistant, result.voiceAssistant)) {
            return false;
         } else if (!Intrinsics.areEqual(this.chargesBadge, result.chargesBadge)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.countersInServices, result.countersInServices);
         }
      }
   }

   @Override
   public int hashCode() {
      Boolean flag = this.charityMainScreen;
      // Fields are folded in declaration order and a null counts as 0. With only charityMainScreen
      // set to TRUE (Boolean hash 1231), the result is 1231*31*31*31 = 36672721.
      int hash = (flag != null ? flag.hashCode() : 0) * 31;
      flag = this.voiceAssistant;
      hash = (hash + (flag != null ? flag.hashCode() : 0)) * 31;
      flag = this.chargesBadge;
      hash = (hash + (flag != null ? flag.hashCode() : 0)) * 31;
      Integer countersInServices = this.countersInServices;
      return hash + (countersInServices != null ? countersInServices.hashCode() : 0);
   }

   @Override
   public String toString() {
      return "AbTestResult(charityMainScreen=" + this.charityMainScreen + ", voiceAssistant=" + this.voiceAssistant + ", chargesBadge=" + this.chargesBadge + ", countersInServices=" + this.countersInServices + ")";
   }
}
