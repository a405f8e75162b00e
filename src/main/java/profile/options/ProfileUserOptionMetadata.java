/*
 * Describes one option field as read from JSON: its type and name, an input pattern, an example,
 * the keyboard to show, help and description texts, a date format, and the rules mandatory,
 * mandatory_unless, multiple, unique and unique_profile. It also carries optional stats data. The
 * nested KeyboardType enum maps the JSON keyboard strings to constants. equals covers all fourteen
 * fields, and hashCode requires type and name to be present.
 */
package profile.options;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import app.chat.content.ProfileServiceStatsData;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileUserOptionMetadata implements Serializable {

   @SerializedName("type")
   private String type;
   @SerializedName("name")
   private String name;
   /**
    * The pattern is kept as plain text; nothing in this class compiles or applies it.
    */
   @SerializedName("regexp")
   private String regexp;
   @SerializedName("example")
   private String example;
   @SerializedName("keyboard")
   private KeyboardType keyboard;
   @SerializedName("help_text")
   private String helpText;
   @SerializedName("description")
   private String description;
   @SerializedName("date_format")
   private String dateFormat;
   @SerializedName("mandatory")
   private boolean mandatory;
   /**
    * mandatoryUnless is a list of strings that may be null when the key is absent; hashCode maps
    * null to 0.
    */
   @SerializedName("mandatory_unless")
   private List<String> mandatoryUnless;
   /**
    * example, multiple and unique have no getters, so they only affect equals, hashCode and
    * toString.
    */
   @SerializedName("multiple")
   private boolean multiple;
   @SerializedName("unique")
   private boolean unique;
   @SerializedName("unique_profile")
   private boolean uniqueProfile;
   @SerializedName("stats_data")
   private ProfileServiceStatsData statsData;

   public final String getDateFormat() {
      return this.dateFormat;
   }

   public final String getDescription() {
      return this.description;
   }

   public final String getHelpText() {
      return this.helpText;
   }

   public final KeyboardType getKeyboard() {
      return this.keyboard;
   }

   public final boolean isMandatory() {
      return this.mandatory;
   }

   public final List<String> getMandatoryUnless() {
      return this.mandatoryUnless;
   }

   public final String getName() {
      return this.name;
   }

   public final String getRegexp() {
      return this.regexp;
   }

   public final ProfileServiceStatsData getStatsData() {
      return this.statsData;
   }

   public final String getType() {
      return this.type;
   }

   public final boolean isUniqueProfile() {
      return this.uniqueProfile;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ProfileUserOptionMetadata)) {
         return false;
      } else {
         ProfileUserOptionMetadata that = (ProfileUserOptionMetadata)other;
         if (!Intrinsics.areEqual(this.type, that.type)) {
            return false;
         } else if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
         } else if (!Intrinsics.areEqual(this.regexp, that.regexp)) {
            return false;
         } else if (!Intrinsics.areEqual(this.example, that.example)) {
            return false;
         } else if (this.keyboard != that.keyboard) {
            return false;
         } else if (!Intrinsics.areEqual(this.helpText, that.helpText)) {
            return false;
         } else if (!Intrinsics.areEqual(this.description, that.description)) {
            return false;
         } else if (!Intrinsics.areEqual(this.dateFormat, that.dateFormat)) {
            return false;
         } else if (this.mandatory != that.mandatory) {
            return false;
         } else if (!Intrinsics.areEqual(this.mandatoryUnless, that.mandatoryUnless)) {
            return false;
         } else if (this.multiple != that.multiple) {
            return false;
         } else if (this.unique != that.unique) {
            return false;
         } else if (this.uniqueProfile != that.uniqueProfile) {
            return false;
         } else if (!Intrinsics.areEqual(this.statsData, that.statsData)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // type and name are hashed without null checks and must be set, while every other object
      // field maps null to 0 and each boolean to 1 or 0.
      int result = (this.type.hashCode() * 31 + this.name.hashCode()) * 31;
      result = (result + (this.regexp == null ? 0 : this.regexp.hashCode())) * 31;
      result = (result + (this.example == null ? 0 : this.example.hashCode())) * 31;
      result = (result + (this.keyboard == null ? 0 : this.keyboard.hashCode())) * 31;
      result = (result + (this.helpText == null ? 0 : this.helpText.hashCode())) * 31;
      result = (result + (this.description == null ? 0 : this.description.hashCode())) * 31;
      result = (result + (this.dateFormat == null ? 0 : this.dateFormat.hashCode())) * 31;
      result = (result + (this.mandatory ? 1 : 0)) * 31;
      result = (result + (this.mandatoryUnless == null ? 0 : this.mandatoryUnless.hashCode())) * 31;
      result = (result + (this.multiple ? 1 : 0)) * 31;
      result = (result + (this.unique ? 1 : 0)) * 31;
      result = (result + (this.uniqueProfile ? 1 : 0)) * 31;
      return result + (this.statsData == null ? 0 : this.statsData.hashCode());
   }

   @Override
   public String toString() {
      return "ProfileUserOptionMetadata(type=" + this.type + ", name=" + this.name + ", regexp=" + this.regexp + ", example=" + this.example + ", keyboard=" + this.keyboard + ", helpText=" + this.helpText + ", " +
              "description=" + this.description + ", dateFormat=" + this.dateFormat + ", mandatory=" + this.mandatory + ", mandatoryUnless=" + this.mandatoryUnless + ", multiple=" + this.multiple + ", unique="
              + this.unique + ", uniqueProfile=" + this.uniqueProfile + ", statsData=" + this.statsData +  ")";
   }

      public enum KeyboardType implements Serializable {
      @SerializedName("normal")
      NORMAL,
      @SerializedName("digits")
      DIGITS,
      @SerializedName("digits_and_punctuation")
      DIGITS_AND_PUNCTUATION,
      @SerializedName("date")
      DATE,
      @SerializedName("autocomplete")
      AUTOCOMPLETE
      }

}
