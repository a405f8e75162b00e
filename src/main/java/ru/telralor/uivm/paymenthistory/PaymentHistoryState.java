/*
 * A closed set of list-row models for the payment-history screen. Its four variants are a month
 * header, a row wrapping one payment, an error block and an empty block. The private constructor
 * keeps subclasses inside this class, so code that branches on the type, such as buildItems and
 * groupByMonth in the view model, only has these four cases to handle. Every variant compares by
 * value over all of its fields, and has a hash code and text form that match.
 */
package ru.telralor.uivm.paymenthistory;

import java.time.YearMonth;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.telralor.ext.ui.fragment.payments.model.PaymentHistory;

public abstract class PaymentHistoryState {

    /**
     * Private, so only the nested classes can extend this type. No instance of the base type is
     * ever created on its own.
     */
    private PaymentHistoryState() {
    }

    /**
     * Starts a group of payments that fall in one calendar month. groupByMonth inserts one of
     * these whenever the month changes from the previous kept item.
     */
    public static final class HeaderState extends PaymentHistoryState {

        @NotNull
        private final YearMonth yearMonth;

        public HeaderState(@NotNull YearMonth yearMonth) {
            super();
            Intrinsics.checkNotNullParameter(yearMonth, "yearMonth");

            this.yearMonth = yearMonth;
        }

        @NotNull
        public final YearMonth getYearMonth() {
            return yearMonth;
        }

        @Override
        public String toString() {
            // The label says "Header" rather than the full class name, and the same short naming
            // is used by the other variants.
            return "Header(yearMonth=" + yearMonth + ")";
        }

        @Override
        public int hashCode() {
            // The hash code comes straight from the single month field, so two headers for the
            // same month hash alike. This matches equals below.
            return yearMonth.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }

            if (!(other instanceof HeaderState)) {
                return false;
            }

            HeaderState headerState = (HeaderState) other;
            if (!Intrinsics.areEqual(yearMonth, headerState.yearMonth)) {
                return false;
            }

            return true;
        }
    }

    /**
     * Wraps exactly one payment for display as a row. Equality and hashing both delegate to that
     * payment's own equals and hashCode.
     */
    public static final class DataState extends PaymentHistoryState {

        @NotNull
        private final PaymentHistory data;

        public DataState(@NotNull PaymentHistory data) {
            super();
            Intrinsics.checkNotNullParameter(data, "data");

            this.data = data;
        }

        @NotNull
        public final PaymentHistory getData() {
            return data;
        }

        @Override
        public String toString() {
            return "Data(data=" + data + ")";
        }

        @Override
        public int hashCode() {
            return data.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }

            if (!(other instanceof DataState)) {
                return false;
            }

            DataState dataState = (DataState) other;
            if (!Intrinsics.areEqual(data, dataState.data)) {
                return false;
            }

            return true;
        }
    }

    /**
     * Describes an error block. Any of the four texts may be null. buildItems fills all four for
     * the not-authorized case and only the message for a failed first load. The tag is handed back
     * to onTagClicked when the user acts on the block.
     */
    public static final class ErrorState extends PaymentHistoryState {

        @Nullable
        private final String title;
        @Nullable
        private final String message;
        @Nullable
        private final String action;
        @Nullable
        private final String tag;

        public ErrorState(@Nullable String title, @Nullable String message, @Nullable String action, @Nullable String tag) {
            super();
            this.title = title;
            this.message = message;
            this.action = action;
            this.tag = tag;
        }

        @Nullable
        public final String getAction() {
            return action;
        }

        @Nullable
        public final String getMessage() {
            return message;
        }


        @Nullable
        public final String getTag() {
            return tag;
        }

        @Nullable
        public final String getTitle() {
            return title;
        }

        @Override
        public String toString() {
            return "Error(title=" + title + ", message=" + message + ", action=" + action + ", tag=" + tag + ")";
        }

        @Override
        public int hashCode() {
            // Null fields count as 0, and each step multiplies the running result by 31. With
            // title "a" (hash 97) and the other three fields null, the result is 97·31·31·31 =
            // 2889727. With all four fields null, the result is 0.
            int result = title == null ? 0 : title.hashCode();
            result = 31 * result + (message == null ? 0 : message.hashCode());
            result = 31 * result + (action == null ? 0 : action.hashCode());
            result = 31 * result + (tag == null ? 0 : tag.hashCode());
            return result;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }

            // A type check against ErrorState alone, so an EmptyState with identical fields is
            // never equal to an ErrorState.
            if (!(other instanceof ErrorState)) {
                return false;
            }

            ErrorState errorState = (ErrorState) other;
            if (!Intrinsics.areEqual(title, errorState.title)) {
                return false;
            }

            if (!Intrinsics.areEqual(message, errorState.message)) {
                return false;
            }

            if (!Intrinsics.areEqual(action, errorState.action)) {
                return false;
            }

            if (!Intrinsics.areEqual(tag, errorState.tag)) {
                return false;
            }

            return true;
        }
    }

    /**
     * Has the same four nullable texts as ErrorState but is a distinct type. An ErrorState and an
     * EmptyState with identical fields hash alike, yet never compare equal. buildItems sets only
     * the title and message here.
     */
    public static final class EmptyState extends PaymentHistoryState {

        @Nullable
        private final String title;
        @Nullable
        private final String message;
        @Nullable
        private final String action;
        @Nullable
        private final String tag;

        public EmptyState(@Nullable String title, @Nullable String message, @Nullable String action, @Nullable String tag) {
            super();
            this.title = title;
            this.message = message;
            this.action = action;
            this.tag = tag;
        }


        @Nullable
        public final String getAction() {
            return action;
        }

        @Nullable
        public final String getMessage() {
            return message;
        }

        @Nullable
        public final String getTag() {
            return tag;
        }

        @Nullable
        public final String getTitle() {
            return title;
        }

        @Override
        public String toString() {
            return "Empty(title=" + title + ", message=" + message + ", action=" + action + ", tag=" + tag + ")";
        }

        @Override
        public int hashCode() {
            // Uses the same 31-based fold as ErrorState. With title "a" and the rest null, the
            // result is again 2889727.
            int result = title == null ? 0 : title.hashCode();
            result = 31 * result + (message == null ? 0 : message.hashCode());
            result = 31 * result + (action == null ? 0 : action.hashCode());
            result = 31 * result + (tag == null ? 0 : tag.hashCode());
            return result;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }

            if (!(other instanceof EmptyState)) {
                return false;
            }

            EmptyState emptyState = (EmptyState) other;
            if (!Intrinsics.areEqual(title, emptyState.title)) {
                return false;
            }

            if (!Intrinsics.areEqual(message, emptyState.message)) {
                return false;
            }

            if (!Intrinsics.areEqual(action, emptyState.action)) {
                return false;
            }

            if (!Intrinsics.areEqual(tag, emptyState.tag)) {
                return false;
            }

            return true;
        }
    }

}
