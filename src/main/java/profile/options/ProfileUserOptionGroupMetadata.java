/*
 * Describes a kind of option group as read from JSON: its display name, whether an alias is
 * allowed or required, limits and help text for that alias, a description, metadata for each
 * option and attached stats data. It is Serializable. equals compares all ten fields null-safely.
 * hashCode needs type, name and options non-null and accepts null for the rest.
 */
package profile.options;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import app.chat.content.ProfileServiceStatsData;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileUserOptionGroupMetadata implements Serializable {
    
   @SerializedName("type")
   private String type;
   @SerializedName("name")
   private String name;
   /**
    * aliasAllowed and aliasRequired default to false when their keys are absent, because Gson
    * leaves primitive booleans unset.
    */
   @SerializedName("alias_allowed")
   private boolean aliasAllowed;
   @SerializedName("alias_required")
   private boolean aliasRequired;
   @SerializedName("alias_name")
   private String aliasName;
   @SerializedName("alias_help_text")
   private String aliasHelpText;
   /**
    * aliasMaxLength is a boxed Integer, so a missing limit stays null instead of becoming 0.
    * Callers must check for null before unboxing.
    */
   @SerializedName("alias_max_length")
   private Integer aliasMaxLength;
   @SerializedName("description")
   private String description;
   @SerializedName("options")
   private List<ProfileUserOptionMetadata> options;
   /**
    * Stats data is optional here; equals and hashCode both treat null as a regular value.
    */
   @SerializedName("stats_data")
   private ProfileServiceStatsData statsData;

   public final String getAliasHelpText() {
      return this.aliasHelpText;
   }

   public final Integer getAliasMaxLength() {
      return this.aliasMaxLength;
   }

   public final String getAliasName() {
      return this.aliasName;
   }

   public final String getDescription() {
      return this.description;
   }

   public final String getName() {
      return this.name;
   }

   public final List<ProfileUserOptionMetadata> getOptions() {
      return this.options;
   }

   public final ProfileServiceStatsData getStatsData() {
      return this.statsData;
   }

   public final String getType() {
      return this.type;
   }

   public final boolean isAliasAllowed() {
      return this.aliasAllowed;
   }

   public final boolean isAliasRequired() {
      return this.aliasRequired;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ProfileUserOptionGroupMetadata)) {
         return false;
      } else {
          ProfileUserOptionGroupMetadata that = (ProfileUserOptionGroupMetadata)other;
          if (!Intrinsics.areEqual(this.type, that.type)) {
             return false;
          } else if (!Intrinsics.areEqual(this.name, that.name)) {
             return false;
          } else if (this.aliasAllowed != that.aliasAllowed) {
             return false;
          } else if (this.aliasRequired != that.aliasRequired) {
             return false;
          } else if (!Intrinsics.areEqual(this.aliasName, that.aliasName)) {
             return false;
          } else if (!Intrinsics.areEqual(this.aliasHelpText, that.aliasHelpText)) {
             return false;
          } else if (!Intrinsics.areEqual(this.aliasMaxLength, that.aliasMaxLength)) {
             return false;
          } else if (!Intrinsics.areEqual(this.description, that.description)) {
             return false;
          } else if (!Intrinsics.areEqual(this.options, that.options)) {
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
      // type and name are dereferenced directly, so a metadata entry without them throws
      // NullPointerException here.
      int result = (this.type.hashCode() * 31 + this.name.hashCode()) * 31;
      result = (result + (this.aliasAllowed ? 1 : 0)) * 31;
      result = (result + (this.aliasRequired ? 1 : 0)) * 31;
      result = (result + (this.aliasName == null ? 0 : this.aliasName.hashCode())) * 31;
      result = (result + (this.aliasHelpText == null ? 0 : this.aliasHelpText.hashCode())) * 31;
      result = (result + (this.aliasMaxLength == null ? 0 : this.aliasMaxLength.hashCode())) * 31;
      result = (result + (this.description == null ? 0 : this.description.hashCode())) * 31;
      // options is hashed without a null check, so it must be present.
      result = (result + this.options.hashCode()) * 31;
      return result + (this.statsData == null ? 0 : this.statsData.hashCode());
   }

   @Override
   public String toString() {
      // The labels isAliasAllowed and isAliasRequired stand for the aliasAllowed and aliasRequired
      // fields.
      return "ProfileUserOptionGroupMetadata(type=" + this.type + ", name=" + this.name + ", isAliasAllowed=" + this.aliasAllowed + ", isAliasRequired=" + this.aliasRequired + ", aliasName=" + this.aliasName + ", aliasHelpText=" +
              this.aliasHelpText + ", aliasMaxLength=" + this.aliasMaxLength + ", description=" + this.description + ", options=" + this.options + ", statsData=" + this.statsData + ")";
   }
}
