/*
 * Value object for one widget card read by Gson. It holds an id, a type, texts, a deeplink, a chat
 * action, a url, emoji text and two stats payloads. equals, hashCode and toString cover the same
 * eleven fields in declaration order, so two cards are equal only when every field matches, and
 * equal cards give equal hashes. Every field may be null: comparisons go through
 * Intrinsics.areEqual, and hashing maps null to 0. type, detail and url have no getters here and
 * are read only by equals, hashCode and toString.
 */
package app.mainscreen.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.chat.content.EventStatsData;
import app.network.catalog.response.ChatAction;
import kotlin.jvm.internal.Intrinsics;

public final class WidgetCard implements Serializable {
    /**
     * The id is compared with != and hashed with Long.hashCode, which folds the high 32 bits into
     * the low ones, so id 1 hashes to 1.
     */
    @SerializedName("id") private long widgetId;
    @SerializedName("type") private WidgetType type;
    @SerializedName("title") private String title;
    @SerializedName("text") private String text;
    @SerializedName("detail") private String detail;
    @SerializedName("deeplink") private String deeplink;
    @SerializedName("action") private ChatAction action;
    @SerializedName("url") private String url;
    @SerializedName("emoji_text") private String emojiText;
    /**
     * Two separate optional stats payloads, read from selection_stats_data and show_stats_data.
     * Each is compared and hashed through its own equals and hashCode.
     */
    @SerializedName("selection_stats_data") private EventStatsData selectionStatsData;
    @SerializedName("show_stats_data") private EventStatsData showStatsData;

    /**
     * Each constant is read from the matching string ending in _widget under the type key.
     */
    public enum WidgetType implements Serializable {
        @SerializedName("fine_widget") FINE,
        @SerializedName("evacuation_widget") EVACUATION,
        @SerializedName("epd_widget") EPD,
        @SerializedName("wc_enter_widget") WC_ENTER,
        @SerializedName("wc_checkup_widget") WC_CHECKUP,
        @SerializedName("record_widget") RECORD,
        @SerializedName("referal_widget") REFERAL,
        @SerializedName("children_balance_widget") CHILDREN_BALANCE
    }

    public final ChatAction getAction() {
        return this.action;
    }

    public final String getDeeplink() {
        return this.deeplink;
    }

    public final String getEmojiText() {
        return this.emojiText;
    }

    public final long getWidgetId() {
        return this.widgetId;
    }

    /**
     * Checks the fields in declaration order and returns false at the first difference. The type
     * is compared by reference, which is exact for enum constants. The other references go through
     * Intrinsics.areEqual, which is true when both sides are null and otherwise uses the left
     * value's equals.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WidgetCard)) {
            return false;
        }
        WidgetCard widgetCard = (WidgetCard) other;
        // A primitive long, so a plain != is an exact comparison.
        if (this.widgetId != widgetCard.widgetId) {
            return false;
        }
        if (this.type != widgetCard.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, widgetCard.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.text, widgetCard.text)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.detail, widgetCard.detail)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deeplink, widgetCard.deeplink)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.action, widgetCard.action)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, widgetCard.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.emojiText, widgetCard.emojiText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectionStatsData, widgetCard.selectionStatsData)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.showStatsData, widgetCard.showStatsData)) {
            return false;
        }
        return true;
    }

    public final EventStatsData getSelectionStatsData() {
        return this.selectionStatsData;
    }

    public final EventStatsData getShowStatsData() {
        return this.showStatsData;
    }

    public final String getText() {
        return this.text;
    }

    /**
     * Computes the usual 31-multiplier hash over the fields equals compares, in the same order.
     * Each step adds a field's hash, or 0 for null, then multiplies by 31. For example, with id 5
     * and every other field null, the result is 5 times 31 to the tenth power, wrapped to int.
     */
    public int hashCode() {
        // Reused as scratch for each field's hash in turn.
        int hashCode;
        int idPart = Long.hashCode(this.widgetId) * 31;
        // Enum hashCode is identity-based, so this term, and with it the whole hash, can differ
        // between JVM runs for the same data.
        WidgetType widgetType = this.type;
        if (widgetType == null) {
            hashCode = 0;
        } else {
            hashCode = widgetType.hashCode();
        }
        int partial = (idPart + hashCode) * 31;
        // value is reused for each String field in turn: title, text, detail, deeplink, url and
        // emojiText.
        String value = this.title;
        // showStatsHash stays 0 when showStatsData is null. It is the last term and is added
        // without a further multiply.
        int showStatsHash = 0;
        if (value == null) {
            hashCode = 0;
        } else {
            hashCode = value.hashCode();
        }
        int result = (partial + hashCode) * 31;
        value = this.text;
        if (value == null) {
            hashCode = 0;
        } else {
            hashCode = value.hashCode();
        }
        result = (result + hashCode) * 31;
        value = this.detail;
        if (value == null) {
            hashCode = 0;
        } else {
            hashCode = value.hashCode();
        }
        result = (result + hashCode) * 31;
        value = this.deeplink;
        if (value == null) {
            hashCode = 0;
        } else {
            hashCode = value.hashCode();
        }
        result = (result + hashCode) * 31;
        ChatAction chatAction = this.action;
        if (chatAction == null) {
            hashCode = 0;
        } else {
            hashCode = chatAction.hashCode();
        }
        result = (result + hashCode) * 31;
        value = this.url;
        if (value == null) {
            hashCode = 0;
        } else {
            hashCode = value.hashCode();
        }
        result = (result + hashCode) * 31;
        value = this.emojiText;
        if (value == null) {
            hashCode = 0;
        } else {
            hashCode = value.hashCode();
        }
        result = (result + hashCode) * 31;
        EventStatsData eventStatsData = this.selectionStatsData;
        if (eventStatsData == null) {
            hashCode = 0;
        } else {
            hashCode = eventStatsData.hashCode();
        }
        result = (result + hashCode) * 31;
        EventStatsData showStatsData = this.showStatsData;
        if (showStatsData != null) {
            showStatsHash = showStatsData.hashCode();
        }
        return result + showStatsHash;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Prints every field as WidgetCard(id=..., type=..., ...) in declaration order. Null fields
     * print as null.
     */
    public String toString() {
        return "WidgetCard(id=" + this.widgetId + ", type=" + this.type + ", title=" + this.title + ", text=" + this.text + ", detail=" + this.detail + ", deeplink=" + this.deeplink + ", action=" + this.action + ", url=" + this.url + ", emojiText=" + this.emojiText + ", selectionStatsData=" + this.selectionStatsData + ", showStatsData=" + this.showStatsData + ')';
    }
}
