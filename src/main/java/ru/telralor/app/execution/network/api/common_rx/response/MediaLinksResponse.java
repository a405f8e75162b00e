/*
 * Adds a list of link strings, read from the media_links key, to whatever fields BaseResponse
 * already maps; the getter hands back the deserialized list itself.
 */
package ru.telralor.app.execution.network.api.common_rx.response;

import com.google.gson.annotations.SerializedName;

import ru.telralor.app.execution.websocket.response.base.BaseResponse;

import java.util.List;

public class MediaLinksResponse extends BaseResponse {
    @SerializedName("media_links")
    private List<String> mediaLinks;

    public List<String> getMediaLinks() {
        return mediaLinks;
    }
}
