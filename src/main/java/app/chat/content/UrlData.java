package app.chat.content;

import com.google.gson.annotations.SerializedName;

/**
 * When set as MessageBody.photo, a non-null instance makes createRenderer choose the photo item.
 */
public class UrlData {

    @SerializedName("url")
    public String url;

}
