/*
 * Wraps a single URL string read from the JSON "url" key.
 */
package app.chat.content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UrlData implements Serializable {

    @SerializedName("url")
    public String url;

}
