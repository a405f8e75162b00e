/*
 * Describes an event read from JSON: its kind, title and description, a link with its label,
 * button and link colour strings, a picture link and a from/to date range. Gson fills every field
 * by its key, including the nested EventType, and the class gives the whole record value semantics
 * over all thirteen fields. Getters expose the dates, description, type, url and url text; title,
 * button, colour and picture fields appear only in equality, hashing and toString.
 */
package ru.telralor.app.execution.network.api.common_rx.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class TemporaryEvent {

    @SerializedName("id")
    private int id;

    @SerializedName("type")
    private EventType type;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("url")
    private String url;

    @SerializedName("url_text")
    private String urlText;

    @SerializedName("button_text")
    private String buttonText;

    @SerializedName("button_color")
    private String buttonColor;

    @SerializedName("button_text_color")
    private String buttonTextColor;

    @SerializedName("link_color")
    private String linkColor;

    @SerializedName("picture_link")
    private String pictureLink;

    /**
     * Compared later through Date.equals, which matches only the exact millisecond value.
     */
    @SerializedName("date_from")
    private Date dateFrom;

    @SerializedName("date_to")
    private Date dateTo;



    public final Date getDateFrom() {
        return this.dateFrom;
    }

    public final Date getDateTo() {
        return this.dateTo;
    }

    public final String getDescription() {
        return this.description;
    }

    public final EventType getType() {
        return this.type;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getUrlText() {
        return this.urlText;
    }

    /**
     * Checks id and type with plain operators first; enum constants are singletons, so != on type
     * compares them correctly. The remaining fields go through the null-safe Intrinsics.areEqual.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TemporaryEvent)) {
            return false;
        }
        TemporaryEvent that = (TemporaryEvent)other;
        if (this.id != that.id) {
            return false;
        }
        if (this.type != that.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, that.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, that.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, that.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.urlText, that.urlText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.buttonText, that.buttonText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.buttonColor, that.buttonColor)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.buttonTextColor, that.buttonTextColor)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.linkColor, that.linkColor)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pictureLink, that.pictureLink)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dateFrom, that.dateFrom)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dateTo, that.dateTo)) {
            return false;
        }
        return true;
    }

    /**
     * Seeds with id and folds each later field in declaration order with factor 31, using 0 for
     * nulls; for example id 3 with every other field null yields 3 * 31^12 wrapped into int range.
     */
    public int hashCode() {
        int result = this.id;
        result = result * 31 + (type == null ? 0 : type.hashCode());
        result = result * 31 + (title == null ? 0 : title.hashCode());
        result = result * 31 + (description == null ? 0 : description.hashCode());
        result = result * 31 + (url == null ? 0 : url.hashCode());
        result = result * 31 + (urlText == null ? 0 : urlText.hashCode());
        result = result * 31 + (buttonText == null ? 0 : buttonText.hashCode());
        result = result * 31 + (buttonColor == null ? 0 : buttonColor.hashCode());
        result = result * 31 + (buttonTextColor == null ? 0 : buttonTextColor.hashCode());
        result = result * 31 + (linkColor == null ? 0 : linkColor.hashCode());
        result = result * 31 + (pictureLink == null ? 0 : pictureLink.hashCode());
        result = result * 31 + (dateFrom == null ? 0 : dateFrom.hashCode());
        return result * 31 + (this.dateTo == null ? 0 : this.dateTo.hashCode());
    }

    public String toString() {
        return "TemporaryEvent(id=" + id + ", type=" + type + ", title=" + title
                + ", description=" + description + ", url=" + url
                + ", urlText=" + urlText + ", buttonText=" + buttonText
                + ", buttonColor=" + buttonColor + ", buttonTextColor=" + buttonTextColor
                + ", linkColor=" + linkColor + ", pictureLink=" + pictureLink
                + ", dateFrom=" + dateFrom + ", dateTo=" + dateTo + ")";
    }

    public static enum EventType {
        @SerializedName("payment") PAYMENT,
        @SerializedName("main_screen") MAIN_SCREEN,
    }
}
