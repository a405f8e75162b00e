/*
 * Defines the closed set of row models for the checkout list: a header with text, a single
 * payment, and a checkout row carrying the receipt data, the full payment list and two flags. The
 * private constructor lets only the nested classes extend PayItem, which is what allows the
 * adapter and its diff callback to dispatch with instanceof chains. Each row is an immutable value
 * with field-by-field equals and hashCode, and DiffCallback relies on those equals methods to
 * decide whether a row must be redrawn.
 */
package ru.telralor.uivm.pay.checkout;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import ru.telralor.uivm.pay.PaymentData2;
import ru.telralor.uivm.pay.receipt.PayReceiptData;

public abstract class PayItem {

    /**
     * Private so no class outside this file can add a row kind that the adapter's instanceof
     * checks would not recognise.
     */
    private PayItem() { }

    public static final class HeaderItem extends PayItem {
        private final String text;

        public HeaderItem(String text) {
            this.text = text;
        }

        public final String getText() {
            return this.text;
        }

        /**
         * Equal when the other object is the same reference or a HeaderItem with equal text; null
         * text equals only null text.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof PayItem.HeaderItem) {
                    PayItem.HeaderItem other = (PayItem.HeaderItem) obj;
                    if (Intrinsics.areEqual(this.text, other.text)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            return this.text.hashCode();
        }

        public String toString() {
            return "Header(text=" + this.text + ")";
        }
    }

    public static final class PaymentInfoItem extends PayItem {
        private final PaymentData2 paymentData;

        public PaymentInfoItem(PaymentData2 paymentData) {
            this.paymentData = paymentData;
        }

        public final PaymentData2 getPaymentData() {
            return this.paymentData;
        }

        /**
         * Equality is delegated to PaymentData2. DiffCallback compares the same value when deciding
         * whether a payment row's content changed.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof PayItem.PaymentInfoItem) {
                    PayItem.PaymentInfoItem other = (PayItem.PaymentInfoItem) obj;
                    if (Intrinsics.areEqual(this.paymentData, other.paymentData)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            return this.paymentData.hashCode();
        }

        public String toString() {
            return "PaymentInfo(paymentData=" + this.paymentData + ")";
        }
    }

    public static final class CheckoutItem extends PayItem {
        private final PayReceiptData payReceiptData;
        /**
         * In createItems this is the same list the payment rows were built from, so adding,
         * removing or changing a payment also changes this row's equality.
         */
        private final List<PaymentData2> paymentDataList;
        private final boolean isProcessing;
        private final boolean isGooglePayAvailable;

        public CheckoutItem(PayReceiptData payReceiptData, List<PaymentData2> paymentDataList, boolean isProcessing, boolean isGooglePayAvailable) {
            this.payReceiptData = payReceiptData;
            this.paymentDataList = paymentDataList;
            this.isProcessing = isProcessing;
            this.isGooglePayAvailable = isGooglePayAvailable;
        }

        public final PayReceiptData getPayReceiptData() {
            return this.payReceiptData;
        }

        public final List<PaymentData2> getPaymentDataList() {
            return this.paymentDataList;
        }

        public final boolean isGooglePayAvailable() {
            return this.isGooglePayAvailable;
        }

        public final boolean isProcessing() {
            return this.isProcessing;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof PayItem.CheckoutItem) {
                    PayItem.CheckoutItem other = (PayItem.CheckoutItem) obj;
                    // Equal only if the receipt data, the payment list (compared element by
                    // element under the List contract) and both flags all match; flipping
                    // isProcessing alone makes two rows unequal and forces a rebind.
                    if (Intrinsics.areEqual(this.payReceiptData, other.payReceiptData)
                            && Intrinsics.areEqual(this.paymentDataList, other.paymentDataList)
                            && this.isProcessing == other.isProcessing
                            && this.isGooglePayAvailable == other.isGooglePayAvailable) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            // Folds the fields with multiplier 31: receipt hash 1, list hash 2, processing true
            // and the other flag false give ((1*31+2)*31+1)*31+0 = 31744.
            int result = (this.payReceiptData.hashCode() * 31 + this.paymentDataList.hashCode()) * 31;
            result = (result + (this.isProcessing ? 1 : 0)) * 31;
            return result + (this.isGooglePayAvailable ? 1 : 0);
        }

        public String toString() {
            return "PayCheckout(payReceiptData=" + this.payReceiptData + ", paymentDataList=" + this.paymentDataList + ", isProcessing=" + this.isProcessing + ", isGooglePayAvailable=" + this.isGooglePayAvailable + ")";
        }
    }
}
