/*
 * Models a web link inside a message: its URL, whether it is a regular or a social link, an
 * optional preview with title, description, photos and dates, a flag that suppresses the preview,
 * and optional statistics data.
 */
package app.chat.content;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class WebLinkData implements Serializable {

    public enum WebLinkType {
        /**
         * These lowercase serialized names are the strings Gson expects in the "type" key.
         */
        @SerializedName("regular") REGULAR,
        @SerializedName("social") SOCIAL
    }

    @SerializedName("url")
    public String url;

    @SerializedName("type")
    public WebLinkType type;

    @SerializedName("preview")
    public WebLinkPreview preview;

    /**
     * Stays false when the key is absent from the JSON.
     */
    @SerializedName("disable_preview")
    public boolean disablePreview;

    @SerializedName("stats_data")
    @Nullable
    public EventStatsData statsData;


    public static class WebLinkPreview implements Serializable {

        @SerializedName("title")
        public String title;

        @SerializedName("description")
        public String description;

        @SerializedName("photos")
        public List<String> photos;

        @SerializedName("date_from")
        @Nullable
        public Date dateFrom;

        @SerializedName("date_to")
        @Nullable
        public Date dateTo;

        @SerializedName("date")
        @Nullable
        public Date date;

    }
}
