/*
 * Gson holder for one application entry: its id, name, description, icon link and store link, read
 * from JSON keys. It is not final and has no equals or hashCode, so instances compare by identity.
 */
package ru.telralor.app.execution.network.api.common_rx.response;

import com.google.gson.annotations.SerializedName;

public class AppInfo {
   @SerializedName("app_id")
   private String appId;
   @SerializedName("app_name")
   private String appName;
   @SerializedName("description")
   private String description;
   @SerializedName("icon_url")
   private String iconUrl;
   @SerializedName("store_url")
   private String storeUrl;

   public String getAppId() {
      return this.appId;
   }

   public String getAppName() {
      return this.appName;
   }

   public String getDescription() {
      return this.description;
   }

   public String getIconUrl() {
      return this.iconUrl;
   }
}
