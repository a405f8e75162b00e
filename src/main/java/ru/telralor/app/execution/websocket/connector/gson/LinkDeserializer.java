/*
 * Reads a ScreenData.FileLink with a plain Gson, then URL-decodes its url in place.
 */
package ru.telralor.app.execution.websocket.connector.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;

import app.consultation.form.ScreenData;

/**
 * описывает десириализицию {@link ScreenData.FileLink}
 */
public final class LinkDeserializer implements JsonDeserializer<ScreenData.FileLink> {

    private final Gson gson;

    public LinkDeserializer() {
        this.gson = new GsonBuilder()
                .create();
    }

    @Override
    public ScreenData.FileLink deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        ScreenData.FileLink link = gson.fromJson(json, ScreenData.FileLink.class);
        final String url;
        try {
            // Decoding turns "a%20b+c.pdf" into "a b c.pdf". A null url throws
            // NullPointerException, and a broken escape such as "%2" throws
            // IllegalArgumentException; both are left to the caller.
            url = URLDecoder.decode(link.getUrl(), "UTF-8");
            link.setUrl(url);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return link;
    }
}
