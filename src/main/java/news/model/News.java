/*
 * Holds one news item as Gson fills it from the JSON keys named in @SerializedName. Only
 * shownLogged has a setter, so every other field is set by deserialization. getPreferredUrl picks
 * the link to open, and getStatsType supplies a fallback label. equals, hashCode and toString
 * cover all eleven fields, including the local shownLogged flag, so flipping that flag changes
 * both equality and the hash.
 */
package news.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class News {

    @SerializedName("id")
    private int newsId;

    @SerializedName("title")
    private String title;

    @SerializedName("date_timestamp")
    private Date date;

    @SerializedName("url")
    private String url;

    @SerializedName("amp_url")
    private String ampUrl;

    @SerializedName("image")
    private String image;

    @SerializedName("sphere")
    private Sphere sphere;

    @SerializedName("pinned")
    private boolean pinned;

    @SerializedName("stats_type")
    private String statsType;

    @SerializedName("district_name")
    private String districtName;

    private boolean shownLogged;

    // AMP link first, then the regular link; null when both are blank
    public final String getPreferredUrl() {
        // isBlank treats whitespace-only text as missing. For example, with ampUrl "   " and url
        // "/a" the method skips ampUrl and returns "/a".
        if (ampUrl != null && !StringsKt.isBlank(ampUrl)) {
            return ampUrl;
        } else if (url != null && !StringsKt.isBlank(url)) {
            return url;
        } else {
            return null;
        }
    }

    public final String getAmpUrl() {
        return ampUrl;
    }

    public final Date getDate() {
        return date;
    }

    public final String getDistrictName() {
        return districtName;
    }

    public final int getNewsId() {
        return newsId;
    }

    public final String getImage() {
        return image;
    }

    public final boolean isPinned() {
        return pinned;
    }

    public final boolean isShownLogged() {
        return shownLogged;
    }

    public final Sphere getSphere() {
        return sphere;
    }

    public final String getTitle() {
        return title;
    }

    public final String getUrl() {
        return url;
    }

    public final void setShownLogged(boolean value) {
        shownLogged = value;
    }

    public final String getStatsType() {
        // A null stats_type falls back to the fixed label, so callers never receive null from this
        // getter.
        return statsType == null ? "Новость" : statsType;
    }

    @Override
    public boolean equals(Object other) {
          if (this == other) {
                return true;
          }
          if (!(other instanceof News)) {
                return false;
          }
          News that = (News)other;
          if (this.newsId != that.newsId) {
                return false;
          } else if (!Intrinsics.areEqual(this.title, that.title)) {
                return false;
          } else if (!Intrinsics.areEqual(this.date, that.date)) {
                return false;
          } else if (!Intrinsics.areEqual(this.url, that.url)) {
                return false;
          } else if (!Intrinsics.areEqual(this.ampUrl, that.ampUrl)) {
                return false;
          } else if (!Intrinsics.areEqual(this.image, that.image)) {
                return false;
          } else if (!Intrinsics.areEqual(this.sphere, that.sphere)) {
                return false;
          } else if (this.pinned != that.pinned) {
                return false;
          } else if (!Intrinsics.areEqual(this.statsType, that.statsType)) {
                return false;
          } else if (!Intrinsics.areEqual(this.districtName, that.districtName)) {
                return false;
          } else {
                return this.shownLogged == that.shownLogged;
          }
    }

      @Override
      public int hashCode() {
            // Each step adds one field's hash and multiplies by 31, with null counted as 0 and
            // true as 1. The field order matches equals. For example, newsId 2 with every other
            // field null or false gives 2*31=62, then multiplies through nine more steps with only
            // zeros added. Calling setShownLogged changes this hash for an object already held in
            // a hash-based set or map.
            int result = this.newsId * 31;
            result = (result + (this.title == null ? 0 : this.title.hashCode())) * 31;
            result = (result + (this.date == null ? 0 : this.date.hashCode())) * 31;
            result = (result + (this.url == null ? 0 : this.url.hashCode())) * 31;
            result = (result + (this.ampUrl == null ? 0 : this.ampUrl.hashCode())) * 31;
            result = (result + (this.image == null ? 0 : this.image.hashCode())) * 31;
            result = (result + (this.sphere == null ? 0 : this.sphere.hashCode())) * 31;
            result = (result + (this.pinned ? 1 : 0)) * 31;
            result = (result + (this.statsType == null ? 0 : this.statsType.hashCode())) * 31;
            result = (result + (this.districtName == null ? 0 : this.districtName.hashCode())) * 31;
            return result + (this.shownLogged ? 1 : 0);
      }

      @Override
      public String toString() {
            // The label amp_url here stands for the ampUrl field.
            return "News(id=" + this.newsId + ", title=" + this.title + ", date=" + this.date + ", url=" + this.url + ", amp_url=" + this.ampUrl + ", image=" + this.image + ", sphere=" + this.sphere + ", pinned=" + this.pinned + ", statsType=" + this.statsType + ", districtName=" + this.districtName + ", shownLogged=" + this.shownLogged + ")";
      }
}
