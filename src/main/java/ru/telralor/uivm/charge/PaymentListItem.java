/*
 * Defines the closed set of row kinds for the payment detail list: header, divider, payment,
 * detail element and file. Each nested subclass wraps one value and provides value equality
 * through Intrinsics.areEqual, a hashCode taken from that value, and a readable toString. The
 * builder creates these rows, and the adapter's diff callback compares them whole. The private
 * constructor means only classes nested here can extend the base.
 */
package ru.telralor.uivm.charge;

import kotlin.jvm.internal.Intrinsics;

import ru.telralor.ext.ui.fragment.payments.model.Charge;
import ru.telralor.ext.ui.fragment.payments.model.ChargeElement;
import ru.telralor.ext.ui.fragment.payments.model.Payment;
import ru.telralor.uivm.viewholder.FileListViewHolder;

public abstract class PaymentListItem {

    /**
     * Only nested classes can call this, which keeps the set of row kinds equal to the cases the
     * adapter handles.
     */
    private PaymentListItem() {
    }

    public static final class HeaderItem extends PaymentListItem {

        /**
         * The charge the header renders; it also decides header equality.
         */
        private final Charge charge;

        public HeaderItem(Charge charge) {
            this.charge = charge;
        }

        public final Charge getCharge() {
            return charge;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof HeaderItem)) return false;

            HeaderItem that = (HeaderItem) other;

            // Intrinsics.areEqual treats two nulls as equal and otherwise calls the charge's
            // equals.
            if (!Intrinsics.areEqual(charge, that.charge)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Delegates to the charge, so equal headers give equal hash codes.
            return charge.hashCode();
        }

        @Override
        public String toString() {
            return "Header(charge=" + charge + ")";
        }
    }

    public static final class DividerItem extends PaymentListItem {

        /**
         * Tells dividers apart: the builder uses 1 after the payments and 2 before the files.
         */
        private final int id;

        public DividerItem(int id) {
            this.id = id;
        }

        public final int getId() {
            return id;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof DividerItem)) return false;

            DividerItem that = (DividerItem) other;

            // Two dividers are equal exactly when their ids match, and the id also serves as the
            // hash code.
            return id == that.id;
        }

        @Override
        public int hashCode() {
            return id;
        }

        @Override
        public String toString() {
            return "Divider(id=" + id + ")";
        }
    }

    public static final class PaymentItem extends PaymentListItem {

        private final Payment payment;

        public PaymentItem(Payment payment) {
            this.payment = payment;
        }

        public final Payment getPayment() {
            return payment;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof PaymentItem)) return false;

            PaymentItem that = (PaymentItem) other;

            // Equality covers the whole payment, while the diff callback pairs payment rows by
            // payment info alone.
            if (!Intrinsics.areEqual(payment, that.payment)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return payment.hashCode();
        }

        @Override
        public String toString() {
            return "Payment(payment=" + payment + ")";
        }
    }

    public static final class PaymentInfoItem extends PaymentListItem {

        private final ChargeElement chargeElement;

        public PaymentInfoItem(ChargeElement chargeElement) {
            this.chargeElement = chargeElement;
        }

        public final ChargeElement getChargeElement() {
            return chargeElement;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof PaymentInfoItem)) return false;

            PaymentInfoItem that = (PaymentInfoItem) other;

            // This element equality is the same test the diff callback uses for both identity and
            // contents of detail rows.
            if (!Intrinsics.areEqual(chargeElement, that.chargeElement)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return chargeElement.hashCode();
        }

        @Override
        public String toString() {
            return "PaymentInfo(chargeElement=" + chargeElement + ")";
        }
    }

    public static final class FileItem extends PaymentListItem {

        /**
         * Pairs a file with its download state, so two rows for the same file differ once their
         * states differ.
         */
        private final FileListViewHolder.Item fileItem;

        public FileItem(FileListViewHolder.Item fileItem) {
            this.fileItem = fileItem;
        }

        public final FileListViewHolder.Item getFileItem() {
            return fileItem;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof FileItem)) return false;

            FileItem that = (FileItem) other;

            if (!Intrinsics.areEqual(fileItem, that.fileItem)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return fileItem.hashCode();
        }

        @Override
        public String toString() {
            return "File(fileItem=" + fileItem + ")";
        }
    }
}
