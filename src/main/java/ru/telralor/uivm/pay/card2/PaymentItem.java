/*
 * Models the rows of the payment card list as three kinds under one abstract base. A card pairs a
 * bank instrument with its commission list, an error carries a title, message, action text and
 * tag, and a placeholder carries an int id. Each kind has value equality and a hashCode built from
 * all of its fields. The adapter's diff callback and the view model's searches by instrument both
 * depend on that equality. Subclasses reach the private base constructor through the public
 * constructor that takes a marker, passing null.
 */
package ru.telralor.uivm.pay.card2;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ru.telralor.uivm.pay.CommissionInfo;

import swagger.eps.client.model.BankCardInstrument;

public abstract class PaymentItem {

    /**
     * A saved bank card row. The commission list may be null, and equals and hashCode both allow
     * for that.
     */
    public static final class CardItem extends PaymentItem {
        private final List<CommissionInfo> commissionList;
        private final BankCardInstrument instrument;

        public CardItem(BankCardInstrument bankCardInstrument, List<CommissionInfo> list) {
            super(null);
            this.instrument = bankCardInstrument;
            this.commissionList = list;
        }

        // Bits of mask mark the arguments that are taken from cardItem: 1 - instrument, 2 - commission list
        public static CardItem copyWithDefaults(CardItem cardItem, BankCardInstrument bankCardInstrument, List list, int mask, Object obj) {
            // When a bit is set, the argument passed for that field is ignored. With mask 2 and a
            // new instrument, for example, the result has the new instrument and the old
            // commission list.
            if ((mask & 1) != 0) {
                bankCardInstrument = cardItem.instrument;
            }

            if ((mask & 2) != 0) {
                list = cardItem.commissionList;
            }

            return cardItem.copy(bankCardInstrument, list);
        }

        /**
         * Builds a new item that holds the same list reference, not a copy of it.
         */
        public final CardItem copy(BankCardInstrument bankCardInstrument, List<CommissionInfo> list) {
            return new CardItem(bankCardInstrument, list);
        }

        public final List<CommissionInfo> getCommissionList() {
            return this.commissionList;
        }

        public final BankCardInstrument getInstrument() {
            return this.instrument;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CardItem)) {
                return false;
            }
            CardItem cardItem = (CardItem) obj;
            // Intrinsics.areEqual treats two nulls as equal, so two cards with null commission
            // lists and equal instruments are equal.
            if (!Intrinsics.areEqual(this.instrument, cardItem.instrument)) {
                return false;
            }
            return Intrinsics.areEqual(this.commissionList, cardItem.commissionList);
        }

        public int hashCode() {
            int hashCode = this.instrument.hashCode();
            List<CommissionInfo> list = this.commissionList;
            // A null commission list counts as 0. For example, an instrument hash of 10 with a
            // null list gives 10 * 31 + 0 = 310.
            return (hashCode * 31) + (list != null ? list.hashCode() : 0);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Card(instrument=");
            sb.append(this.instrument);
            sb.append(", commissionList=");
            sb.append(this.commissionList);
            sb.append(')');
            return sb.toString();
        }
    }
    /**
     * An error row. Any of its four strings may be null, and the view model creates these rows
     * with a null title. The tag tells the view model which action to run when the row's action is
     * tapped.
     */
    public static final class ErrorItem extends PaymentItem {
        private final String action;
        private final String message;
        private final String tag;
        private final String title;

        public ErrorItem( String title, String message,  String action, String tag) {
            super(null);
            this.title = title;
            this.message = message;
            this.action = action;
            this.tag = tag;
        }

        public final String getAction() {
            return this.action;
        }

        public final String getMessage() {
            return this.message;
        }

        public final String getTag() {
            return this.tag;
        }

        public final String getTitle() {
            return this.title;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ErrorItem)) {
                return false;
            }
            ErrorItem errorItem = (ErrorItem) obj;
            // All four fields must match, with nulls equal to nulls, for two error rows to count
            // as equal.
            if (!Intrinsics.areEqual(this.title, errorItem.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.message, errorItem.message)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.action, errorItem.action)) {
                return false;
            }
            return Intrinsics.areEqual(this.tag, errorItem.tag);
        }

        public int hashCode() {
            String title = this.title;
            int tagHash = 0;
            int hashCode = title != null ? title.hashCode() : 0;
            String message = this.message;
            String action = this.action;
            // Title, message and action are folded with a multiplier of 31, and nulls count as 0.
            // The result is multiplied by 31 once more before the tag's hash is added, so all four
            // fields affect the result.
            hashCode = (((((hashCode * 31) + (message != null ? message.hashCode() : 0)) * 31) + (action != null ? action.hashCode() : 0)) * 31);
            String tag = this.tag;
            if (tag != null) {
                tagHash = tag.hashCode();
            }
            // If all four fields are null, the result is 0.
            return hashCode + tagHash;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("Error(title=");
            sb.append(this.title);
            sb.append(", message=");
            sb.append(this.message);
            sb.append(", action=");
            sb.append(this.action);
            sb.append(", tag=");
            sb.append(this.tag);
            sb.append(')');
            return sb.toString();
        }
    }
    /**
     * A loading row that has no content of its own. It is identified only by its int id, which the
     * diff callback uses to match rows.
     */
    public static final class PlaceholderItem extends PaymentItem {
        private final int placeholderId;

        public PlaceholderItem(int placeholderId) {
            super(null);
            this.placeholderId = placeholderId;
        }

        public final int getPlaceholderId() {
            return this.placeholderId;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PlaceholderItem)) {
                return false;
            }
            return this.placeholderId == ((PlaceholderItem) obj).placeholderId;
        }

        public int hashCode() {
            // An Integer hashes to its own value, so id 3 hashes to 3.
            return Integer.valueOf(this.placeholderId).hashCode();
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("PlaceHolder(id=");
            sb.append(this.placeholderId);
            sb.append(')');
            return sb.toString();
        }
    }

    /**
     * With a private constructor, subclasses cannot call the base constructor directly.
     */
    private PaymentItem() {
    }

    /**
     * Each of the three nested kinds passes null here to reach the private no-argument
     * constructor.
     */
    public PaymentItem(DefaultConstructorMarker marker) {
        this();
    }
}
