/*
 * Describes, as a closed family of immutable value objects, every side effect the card payment
 * reducer can ask its host to perform: lookups of card info and commission, the payment call and
 * its 3-D Secure continuation, navigation, dialogs and plain signals. PaymentReducer builds at
 * most one of these per event and hands it to its side-effect listener; nothing here acts on its
 * own. Variants with data compare by field values, so two identical requests are equal objects,
 * while the two field-less signals are single shared instances compared by identity. Delays travel
 * with the fetch requests, so whoever runs the effect decides when to run it.
 */
package ru.telralor.uivm.pay.card;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import swagger.eps.client.model.CardInfoResponse;
import swagger.eps.client.model.Card;
import swagger.eps.client.model.DoPaymentResponse;
import swagger.eps.client.model.ProceedPaymentRequest;
import swagger.eps.client.model.ProceedPaymentResponse;

import ru.telralor.uivm.pay.CommissionInfo;
import ru.telralor.uivm.pay.PaymentFinishedData;

/**
 * Side effects emitted by the card payment reducer.
 */
public abstract class PaymentEffect {

    /**
     * Private, so only the nested classes below can extend it; the set of effects a listener must
     * handle is fixed to those declared in this file.
     */
    private PaymentEffect() {
    }

    /**
     * Asks for the payment itself; PaymentReducer emits it on Idle only when the state already
     * holds a commission list, with a Card built by its createCardProvider from the current state.
     */
    public static final class DoPayment extends PaymentEffect {

        private final Card card;

        /**
         * Kept as the very list reference passed in, so later changes to the caller's list would
         * also change equals, hashCode and toString of this effect.
         */
        private final List<CommissionInfo> commission;

        public DoPayment(Card card, List<CommissionInfo> commission) {
            super();
            Intrinsics.checkNotNullParameter(card, "card");
            Intrinsics.checkNotNullParameter(commission, "commission");
            this.card = card;
            this.commission = commission;
        }

        public final Card getCard() {
            return this.card;
        }

        public final List<CommissionInfo> getCommission() {
            return this.commission;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof DoPayment)) return false;
            DoPayment that = (DoPayment)other;
            if (!Intrinsics.areEqual(this.card, that.card)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.commission, that.commission);
            }
        }

        @Override
        public int hashCode() {
            // Combines the two field hashes as card*31 + commission, over the same two fields
            // equals compares, so equal effects always hash alike.
            return this.card.hashCode() * 31 + this.commission.hashCode();
        }

        @Override
        public String toString() {
            return "DoPayment(card=" + this.card + ", commission=" + this.commission + ')';
        }
    }

    /**
     * Requests card details; the reducer sends either the whole entered number or the result of
     * k_2.T0 on it with 6, and after a failed lookup it resends the whole stored number.
     */
    public static final class FetchCardInfo extends PaymentEffect {

        private final String cardNumber;

        /**
         * Wait to apply before running the request; the reducer passes 0 for fresh input and 2000
         * when retrying after FetchCardInfoError.
         */
        private final long delay;

        public FetchCardInfo(String cardNumber, long delay) {
            super();
            Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
            this.cardNumber = cardNumber;
            this.delay = delay;
        }

        // Default-argument constructor: bit 2 of the mask selects the default delay of 0.
        public FetchCardInfo(String cardNumber, long delay, int mask, DefaultConstructorMarker marker) {
            // Other mask bits are ignored and the marker is never read; the reducer always calls
            // this with mask 2, so the 0L it passes as delay is replaced by 0 either way.
            this(cardNumber, (mask & 2) != 0 ? 0L : delay);
        }

        public final String getCardNumber() {
            return this.cardNumber;
        }

        public final long getDelay() {
            return this.delay;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof FetchCardInfo)) return false;
            FetchCardInfo that = (FetchCardInfo)other;
            if (!Intrinsics.areEqual(this.cardNumber, that.cardNumber)) {
                return false;
            } else {
                // Delay takes part in equality, so a first request (delay 0) and a retry (delay
                // 2000) for the same number are different effects.
                return this.delay == that.delay;
            }
        }

        @Override
        public int hashCode() {
            int result = this.cardNumber.hashCode();
            // Example: delay 2000 gives Long.hashCode 2000, so the hash is
            // cardNumber.hashCode()*31 + 2000; delay 0 adds nothing to cardNumber.hashCode()*31.
            return result * 31 + Long.hashCode(this.delay);
        }

        @Override
        public String toString() {
            return "FetchCardInfo(cardNumber=" + this.cardNumber + ", delay=" + this.delay + ')';
        }
    }

    /**
     * Requests the commission for a card once its details have arrived; emitted after
     * FetchCardInfoSuccess with delay 0, and after FetchCommissionError with 2000 when card info
     * is still in the state.
     */
    public static final class FetchCommission extends PaymentEffect {

        private final CardInfoResponse cardInfo;

        private final long delay;

        public FetchCommission(CardInfoResponse cardInfo, long delay) {
            super();
            Intrinsics.checkNotNullParameter(cardInfo, "cardInfo");
            this.cardInfo = cardInfo;
            this.delay = delay;
        }

        // Default-argument constructor: bit 2 of the mask selects the default delay of 0.
        public FetchCommission(CardInfoResponse cardInfoResponse, long delay, int mask, DefaultConstructorMarker marker) {
            this(cardInfoResponse, (mask & 2) != 0 ? 0L : delay);
        }

        public final CardInfoResponse getCardInfo() {
            return this.cardInfo;
        }

        public final long getDelay() {
            return this.delay;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof FetchCommission)) return false;
            FetchCommission that = (FetchCommission)other;
            if (!Intrinsics.areEqual(this.cardInfo, that.cardInfo)) {
                return false;
            } else {
                return this.delay == that.delay;
            }
        }

        @Override
        public int hashCode() {
            int result = this.cardInfo.hashCode();
            return result * 31 + Long.hashCode(this.delay);
        }

        @Override
        public String toString() {
            return "FetchCommission(cardInfo=" + this.cardInfo + ", delay=" + this.delay + ')';
        }
    }

    /**
     * Field-less signal sent when a successful payment response has confirmation type FINISH_3DS2;
     * the reducer also stores that response so the later BrowserInfoCollected step can read it.
     */
    public static final class Finish3DsSignal extends PaymentEffect {

        /**
         * The only instance: the constructor is private and equals is not overridden, so listeners
         * can match it with == or instanceof.
         */
        public static final Finish3DsSignal INSTANCE;

        private Finish3DsSignal() {
            super();
        }

        static {
            Finish3DsSignal signal = new Finish3DsSignal();
            INSTANCE = signal;
        }
    }

    /**
     * Opens the payment-process screen with the first payment response and, after a 3-D Secure
     * step, the proceed response; the reducer passes null for the second when the payment response
     * came back with FINISH_3DS.
     */
    public static final class NavigateToPayProcess extends PaymentEffect {

        private final DoPaymentResponse doPaymentResponse;

        /**
         * The only nullable field in these effects, which is why hashCode below handles null for
         * it.
         */
        private final ProceedPaymentResponse proceedPaymentResponse;

        public NavigateToPayProcess(DoPaymentResponse doPaymentResponse, ProceedPaymentResponse proceedPaymentResponse) {
            super();
            Intrinsics.checkNotNullParameter(doPaymentResponse, "doPaymentResponse");
            this.doPaymentResponse = doPaymentResponse;
            this.proceedPaymentResponse = proceedPaymentResponse;
        }

        public final DoPaymentResponse getDoPaymentResponse() {
            return this.doPaymentResponse;
        }

        public final ProceedPaymentResponse getProceedPaymentResponse() {
            return this.proceedPaymentResponse;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof NavigateToPayProcess)) return false;
            NavigateToPayProcess that = (NavigateToPayProcess)other;
            if (!Intrinsics.areEqual(this.doPaymentResponse, that.doPaymentResponse)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.proceedPaymentResponse, that.proceedPaymentResponse);
            }
        }

        @Override
        public int hashCode() {
            int result = this.doPaymentResponse.hashCode();
            int responseHash;
            // A null proceed response contributes 0, so in the FINISH_3DS case the hash is just
            // doPaymentResponse.hashCode()*31.
            if (this.proceedPaymentResponse == null) {
                responseHash = 0;
            } else {
                responseHash = this.proceedPaymentResponse.hashCode();
            }

            return result * 31 + responseHash;
        }

        @Override
        public String toString() {
            return "NavigateToPayProcess(doPaymentResponse=" + this.doPaymentResponse + ", proceedPaymentResponse=" + this.proceedPaymentResponse + ')';
        }
    }

    /**
     * Carries the status list from WaitStatusSuccess to the success screen; the list reference is
     * kept as given, not copied.
     */
    public static final class NavigateToPaySuccess extends PaymentEffect {

        private final List<PaymentFinishedData> paymentRegisterStatusDataList;

        public NavigateToPaySuccess(List<PaymentFinishedData> paymentRegisterStatusDataList) {
            super();
            Intrinsics.checkNotNullParameter(paymentRegisterStatusDataList, "paymentRegisterStatusDataList");
            this.paymentRegisterStatusDataList = paymentRegisterStatusDataList;
        }

        public final List<PaymentFinishedData> getPaymentRegisterStatusDataList() {
            return this.paymentRegisterStatusDataList;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof NavigateToPaySuccess)) return false;
            NavigateToPaySuccess that = (NavigateToPaySuccess)other;
            return Intrinsics.areEqual(this.paymentRegisterStatusDataList, that.paymentRegisterStatusDataList);
        }

        @Override
        public int hashCode() {
            return this.paymentRegisterStatusDataList.hashCode();
        }

        @Override
        public String toString() {
            return "NavigateToPaySuccess(paymentRegisterStatusDataList=" + this.paymentRegisterStatusDataList + ')';
        }
    }

    /**
     * Field-less signal the reducer sends when a successful response needs neither navigation nor
     * a dialog from it; shared as one INSTANCE like Finish3DsSignal.
     */
    public static final class NoOpSignal extends PaymentEffect {

        public static final NoOpSignal INSTANCE;

        private NoOpSignal() {
            super();
        }

        static {
            NoOpSignal signal = new NoOpSignal();
            INSTANCE = signal;
        }
    }

    /**
     * Sends the filled-in proceed request; the reducer emits it when no 3-D Secure method script
     * is needed, and again on Started, reusing the request kept in the view state.
     */
    public static final class ProceedPayment extends PaymentEffect {

        /**
         * The reducer fills this request through setters before wrapping it and keeps the same
         * object in the view state, so equality and hashCode follow its current contents.
         */
        private final ProceedPaymentRequest proceedPaymentRequest;

        public ProceedPayment(ProceedPaymentRequest proceedPaymentRequest) {
            super();
            Intrinsics.checkNotNullParameter(proceedPaymentRequest, "proceedPaymentRequest");
            this.proceedPaymentRequest = proceedPaymentRequest;
        }

        public final ProceedPaymentRequest getProceedPaymentRequest() {
            return this.proceedPaymentRequest;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ProceedPayment)) return false;
            ProceedPayment that = (ProceedPayment)other;
            return Intrinsics.areEqual(this.proceedPaymentRequest, that.proceedPaymentRequest);
        }

        @Override
        public int hashCode() {
            return this.proceedPaymentRequest.hashCode();
        }

        @Override
        public String toString() {
            return "ProceedPayment(proceedPaymentRequest=" + this.proceedPaymentRequest + ')';
        }
    }

    /**
     * Runs the 3-D Secure method script; emitted instead of ProceedPayment only when the stored
     * payment response holds both the method URL and the method data.
     */
    public static final class RunThreeDsMethodScript extends PaymentEffect {

        private final String threeDsMethodData;

        private final String threeDsMethodUrl;

        /**
         * Arguments come URL first, then data, the reverse of the field order above; the reducer
         * passes them in this order.
         */
        public RunThreeDsMethodScript(String threeDsMethodUrl, String threeDsMethodData) {
            super();
            Intrinsics.checkNotNullParameter(threeDsMethodUrl, "threeDsMethodUrl");
            Intrinsics.checkNotNullParameter(threeDsMethodData, "threeDsMethodData");
            this.threeDsMethodUrl = threeDsMethodUrl;
            this.threeDsMethodData = threeDsMethodData;
        }

        public final String getThreeDsMethodData() {
            return this.threeDsMethodData;
        }

        public final String getThreeDsMethodUrl() {
            return this.threeDsMethodUrl;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof RunThreeDsMethodScript)) return false;
            RunThreeDsMethodScript that = (RunThreeDsMethodScript)other;
            if (!Intrinsics.areEqual(this.threeDsMethodUrl, that.threeDsMethodUrl)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.threeDsMethodData, that.threeDsMethodData);
            }
        }

        @Override
        public int hashCode() {
            // Hash follows the argument order: url.hashCode()*31 + data.hashCode().
            int result = this.threeDsMethodUrl.hashCode();
            return result * 31 + this.threeDsMethodData.hashCode();
        }

        @Override
        public String toString() {
            return "RunThreeDsMethodUrlScript(threeDsMethodUrl=" + this.threeDsMethodUrl + ", threeDsMethodData=" + this.threeDsMethodData + ')';
        }
    }

    /**
     * Asks for a dialog with the given text; the reducer passes either the server's result
     * description or the default error string.
     */
    public static final class ShowMessageDialog extends PaymentEffect {

        private final String message;

        public ShowMessageDialog(String message) {
            super();
            Intrinsics.checkNotNullParameter(message, "message");
            this.message = message;
        }

        public final String getMessage() {
            return this.message;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ShowMessageDialog)) return false;
            ShowMessageDialog that = (ShowMessageDialog)other;
            return Intrinsics.areEqual(this.message, that.message);
        }

        @Override
        public int hashCode() {
            return this.message.hashCode();
        }

        @Override
        public String toString() {
            return "ShowMessageDialog(message=" + this.message + ')';
        }
    }
}
