/*
 * Defines the row kinds the water meter list can show, as a closed set of nested subclasses kept
 * closed by the private constructor. Rows that carry data compare and hash by all of their fields,
 * and the adapter's diff callback relies on that when it asks whether a row's contents changed.
 * The about and retry rows exist as single instances and compare by identity. Counter, placeholder
 * and the tag-bearing error rows also expose the values the diff callback uses to decide whether
 * two rows are the same item.
 */
package ru.telralor.uivm.water_meter;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.telralor.app.execution.network.api.common_rx.response.WaterCounter;

public abstract class WaterMeterItem {

    private WaterMeterItem() {}

    /**
     * Wraps one counter, and both equality and hash delegate to WaterCounter, so the row's
     * contents count as changed whenever the counter's own equals says so.
     */
    public static final class WaterCounterItem extends WaterMeterItem {
        @NotNull private final WaterCounter waterCounter;

        public WaterCounterItem(@NotNull WaterCounter waterCounter) {
            super();
            Intrinsics.checkNotNullParameter(waterCounter, "waterCounter");
            this.waterCounter = waterCounter;
        }

        @NotNull
        public final WaterCounter getWaterCounter() {
            return this.waterCounter;
        }

        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof WaterCounterItem)) {
                return false;
            } else {
                WaterCounterItem item = (WaterCounterItem)other;
                return Intrinsics.areEqual(this.waterCounter, item.waterCounter);
            }
        }

        public int hashCode() {
            return this.waterCounter.hashCode();
        }

        @NotNull
        public String toString() {
            return "WaterCounterItem(waterCounter=" + this.waterCounter + ")";
        }
    }

    /**
     * Carries only the in-progress flag, which the adapter passes to setLoading on the send button
     * holder.
     */
    public static final class SendButtonItem extends WaterMeterItem {
        private final boolean isProcessing;

        public SendButtonItem(boolean isProcessing) {
            super();
            this.isProcessing = isProcessing;
        }

        public final boolean isProcessing() {
            return this.isProcessing;
        }

        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof SendButtonItem)) {
                return false;
            } else {
                SendButtonItem item = (SendButtonItem)other;
                return this.isProcessing == item.isProcessing;
            }
        }

        /**
         * true hashes to 1 and false hashes to 0.
         */
        public int hashCode() {
            int result = this.isProcessing ? 1 : 0;
            if (result != 0) {
                result = 1;
            }

            return result;
        }

        @NotNull
        public String toString() {
            return "SendButton(isProcessing=" + this.isProcessing + ")";
        }
    }

    /**
     * There is no equals override and the constructor is private, so INSTANCE is the only about
     * row and identity is its equality.
     */
    public static final class AboutServiceItem extends WaterMeterItem {
        @NotNull
        public static final AboutServiceItem INSTANCE = new AboutServiceItem();

        private AboutServiceItem() {
            super();
        }
    }

    /**
     * Built only as INSTANCE. The adapter's diff callback treats any two retry rows as the same
     * item with equal contents, and the row has nothing to bind.
     */
    public static final class RetryItem extends WaterMeterItem {
        @NotNull public static final RetryItem INSTANCE = new RetryItem();

        private RetryItem() {
            super();
        }
    }

    /**
     * The id is what tells otherwise identical blank rows apart during diffing; two placeholders
     * with the same id are treated as one row.
     */
    public static final class PlaceholderItem extends WaterMeterItem {
        private final int id;

        public PlaceholderItem(int id) {
            super();
            this.id = id;
        }

        public final int getId() {
            return this.id;
        }

        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof PlaceholderItem)) {
                return false;
            } else {
                PlaceholderItem item = (PlaceholderItem)other;
                return this.id == item.id;
            }
        }

        /**
         * The id itself is the hash, so Placeholder(id=3) hashes to 3.
         */
        public int hashCode() {
            return this.id;
        }

        @NotNull
        public String toString() {
            return "Placeholder(id=" + this.id + ")";
        }
    }

    /**
     * Only the tag is stored. The adapter binds it with a null title and message, and in diffing
     * the tag alone decides both identity and contents.
     */
    public static final class EmptyPaycodeOrFlatErrorItem extends WaterMeterItem {
        @NotNull private final String tag;

        public EmptyPaycodeOrFlatErrorItem(@NotNull String tag) {
            super();
            Intrinsics.checkNotNullParameter(tag, "tag");
            this.tag = tag;
        }

        @NotNull
        public final String getTag() {
            return this.tag;
        }

        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof EmptyPaycodeOrFlatErrorItem)) {
                return false;
            } else {
                EmptyPaycodeOrFlatErrorItem item = (EmptyPaycodeOrFlatErrorItem)other;
                return Intrinsics.areEqual(this.tag, item.tag);
            }
        }

        public int hashCode() {
            return this.tag.hashCode();
        }

        @NotNull
        public String toString() {
            return "EmptyPaycodeOrFlatError(tag=" + this.tag + ")";
        }
    }

    /**
     * Has the same shape as EmptyPaycodeOrFlatErrorItem but is a distinct class, so the two never
     * match each other in diffing, even with equal tags.
     */
    public static final class NonActiveErrorItem extends WaterMeterItem {
        @NotNull private final String tag;

        public NonActiveErrorItem(@NotNull String tag) {
            super();
            Intrinsics.checkNotNullParameter(tag, "tag");
            this.tag = tag;
        }

        @NotNull
        public final String getTag() {
            return this.tag;
        }

        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof NonActiveErrorItem)) {
                return false;
            } else {
                NonActiveErrorItem item = (NonActiveErrorItem)other;
                return Intrinsics.areEqual(this.tag, item.tag);
            }
        }

        public int hashCode() {
            return this.tag.hashCode();
        }

        @NotNull
        public String toString() {
            return "NonActiveError(tag=" + this.tag + ")";
        }
    }

    /**
     * The tag is required, while title and message may be null, and all three take part in
     * equality. The adapter's diff callback has no same-item branch for this class, so two
     * ErrorItems never count as the same row.
     */
    public static final class ErrorItem extends WaterMeterItem {
        @NotNull private final String tag;

        @Nullable
        private final String title;

        @Nullable
        private final String message;

        public ErrorItem(@NotNull String tag, @Nullable String title, @Nullable String message) {
            super();
            Intrinsics.checkNotNullParameter(tag, "tag");
            this.tag = tag;
            this.title = title;
            this.message = message;
        }

        @Nullable
        public final String getMessage() {
            return this.message;
        }

        @NotNull
        public final String getTag() {
            return this.tag;
        }

        @Nullable
        public final String getTitle() {
            return this.title;
        }

        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof ErrorItem)) {
                return false;
            } else {
                ErrorItem item = (ErrorItem)other;
                if (!Intrinsics.areEqual(this.tag, item.tag)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.title, item.title)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.message, item.message);
                }
            }
        }

        /**
         * Folds the fields in order with a factor of 31, counting nulls as 0. For tag "a" (hash
         * 97) with no title or message, the result is (97*31 + 0)*31 + 0 = 93217.
         */
        public int hashCode() {
            int result = this.tag.hashCode() * 31;
            String value = this.title;
            int messageHash;
            result = (result + (value != null ? value.hashCode() : 0)) * 31;
            value = this.message;
            messageHash = value != null ? value.hashCode() : 0;
            return result + messageHash;
        }

        @NotNull
        public String toString() {
            return "Error(tag=" + this.tag + ", title=" + this.title + ", message=" + this.message + ")";
        }
    }

    /**
     * In diffing, identity rests on the tag, so a changed message with the same tag keeps the row
     * and rebinds it with the new message.
     */
    public static final class ServerErrorItem extends WaterMeterItem {
        @NotNull private final String tag;

        @Nullable
        private final String message;

        public ServerErrorItem(@NotNull String tag, @Nullable String message) {
            super();
            Intrinsics.checkNotNullParameter(tag, "tag");
            this.tag = tag;
            this.message = message;
        }

        @Nullable
        public final String getMessage() {
            return this.message;
        }

        @NotNull
        public final String getTag() {
            return this.tag;
        }

        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof ServerErrorItem)) {
                return false;
            } else {
                ServerErrorItem item = (ServerErrorItem)other;
                if (!Intrinsics.areEqual(this.tag, item.tag)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.message, item.message);
                }
            }
        }

        /**
         * The hash is the tag hash times 31 plus the message hash, with 0 for a null message; tag
         * "a" with no message gives 97*31 = 3007.
         */
        public int hashCode() {
            int tagHash = this.tag.hashCode() * 31;
            String value = this.message;
            int messageHash = value != null ? value.hashCode() : 0;
            return tagHash + messageHash;
        }

        @NotNull
        public String toString() {
            return "ServerError(tag=" + this.tag + ", message=" + this.message + ")";
        }
    }
}
