/*
 * Carries a downloadable file's name, URL and size, plus optional statistics data, which Gson
 * reads from snake_case keys.
 */
package app.chat.content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FileData implements Serializable {

    @SerializedName("file_name")
    public String fileName;

    @SerializedName("url")
    public String url;

    @SerializedName("file_size")
    public double fileSize;

    @SerializedName("stats_data")
    public EventStatsData statsData;
}
