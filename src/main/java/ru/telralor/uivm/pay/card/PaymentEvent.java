/*
 * Models the card payment flow as a set of immutable event types nested under one abstract base.
 * Field edits carry the raw card number, expiry date or CVC string. The card info fetch,
 * commission fetch, payment, proceed and status-wait steps each have a success type holding the
 * response or list they produced, and an error type holding a Throwable. BrowserInfoCollected
 * carries a proceed request, while Idle and Started carry nothing and exist as single shared
 * instances. Each carrying type checks its one value for null at construction and bases equals,
 * hashCode and toString on that value.
 */
package ru.telralor.uivm.pay.card;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import ru.telralor.uivm.pay.CommissionInfo;
import ru.telralor.uivm.pay.PaymentFinishedData;
import swagger.eps.client.model.CardInfoResponse;
import swagger.eps.client.model.DoPaymentResponse;
import swagger.eps.client.model.ProceedPaymentRequest;
import swagger.eps.client.model.ProceedPaymentResponse;

/**
 * Encapsulate data for Card Payment process.
 */
public abstract class PaymentEvent {
    /**
     * Private, so only classes nested in PaymentEvent can call it; no type declared elsewhere can
     * extend the base, and code that branches on these events can treat the nested types as the
     * full set.
     */
    private PaymentEvent() {}

    /**
     * Carries the card number text as given; this class applies only a null check and no format or
     * length check.
     */
    public static final class CardNumberChanged extends PaymentEvent {
        private final String cardNumber;

        public CardNumberChanged(String cardNumber) {
            // Throws on null before the field is set, so later calls on the field, such as in
            // hashCode, cannot meet a null.
            Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
            this.cardNumber = cardNumber;
        }

        public final String getCardNumber() {
            return cardNumber;
        }

        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CardNumberChanged)) return false;
            CardNumberChanged other = (CardNumberChanged) o;
            // areEqual is a null-safe equals; since the constructor already rejects null, this
            // comes down to String equality, so two separately built events for "4111" are equal.
            if (!Intrinsics.areEqual(this.cardNumber, other.cardNumber)) return false;
            return true;
        }

        public int hashCode() {
            // Reuses the string's hash so that equal events hash alike, which keeps these events
            // usable in hash sets and as map keys.
            return this.cardNumber.hashCode();
        }

        public String toString() {
            return "CardNumberChanged(cardNumber=" + this.cardNumber + ")";
        }
    }

    /**
     * Carries the expiry date string as given; its layout is neither parsed nor validated here.
     */
    public static final class CardDateChanged extends PaymentEvent {
        private final String cardDate;

        public CardDateChanged(String cardDate) {
            Intrinsics.checkNotNullParameter(cardDate, "cardDate");
            this.cardDate = cardDate;
        }

        public final String getCardDate() {
            return cardDate;
        }

        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CardDateChanged)) return false;
            CardDateChanged other = (CardDateChanged) o;
            if (!Intrinsics.areEqual(this.cardDate, other.cardDate)) return false;
            return true;
        }

        public int hashCode() {
            return this.cardDate.hashCode();
        }

        public String toString() {
            return "CardDateChanged(cardDate=" + this.cardDate + ")";
        }
    }

    /**
     * Carries the CVC string under the same null rule and value equality as the card number event.
     */
    public static final class CardCvcChanged extends PaymentEvent {
        private final String cardCvc;

        public CardCvcChanged(String cardCvc) {
            Intrinsics.checkNotNullParameter(cardCvc, "cardCvc");
            this.cardCvc = cardCvc;
        }

        public final String getCardCvc() {
            return cardCvc;
        }

        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CardCvcChanged)) return false;
            CardCvcChanged other = (CardCvcChanged) o;
            if (!Intrinsics.areEqual(this.cardCvc, other.cardCvc)) return false;
            return true;
        }

        public int hashCode() {
            return this.cardCvc.hashCode();
        }

        public String toString() {
            return "CardCvcChanged(cardCvc=" + this.cardCvc + ")";
        }
    }

    /**
     * Stateless marker kept as a single instance; with a private constructor and no equals
     * override, comparisons fall back to identity, which is sufficient because INSTANCE is the
     * only object of this type.
     */
    public static final class Idle extends PaymentEvent {
        /**
         * Built once when the class initializes; callers share this object, since the constructor
         * cannot be called from outside.
         */
        public static final Idle INSTANCE = new Idle();

        private Idle() {
        }
    }

    /**
     * Wraps the card info response; whether two of these events are equal rests on
     * CardInfoResponse.equals.
     */
    public static final class FetchCardInfoSuccess extends PaymentEvent {
        private final CardInfoResponse cardInfo;

        public FetchCardInfoSuccess(CardInfoResponse cardInfo) {
            Intrinsics.checkNotNullParameter(cardInfo, "cardInfo");
            this.cardInfo = cardInfo;
        }

        public final CardInfoResponse getCardInfo() {
            return cardInfo;
        }

        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof FetchCardInfoSuccess)) return false;
            FetchCardInfoSuccess other = (FetchCardInfoSuccess) o;
            if (!Intrinsics.areEqual(this.cardInfo, other.cardInfo)) return false;
            return true;
        }

        public int hashCode() {
            return this.cardInfo.hashCode();
        }

        public String toString() {
            return "FetchCardInfoSuccess(cardInfo=" + this.cardInfo + ")";
        }
    }

    public static final class FetchCardInfoError extends PaymentEvent {
        private final Throwable error;

        public FetchCardInfoError(Throwable error) {
            Intrinsics.checkNotNullParameter(error, "error");
            this.error = error;
        }

        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof FetchCardInfoError)) return false;
            FetchCardInfoError other = (FetchCardInfoError) o;
            // Throwable does not override equals, so unless the error's own class does, two of
            // these events are equal only when they wrap the very same Throwable object; two
            // separate failures with the same message stay unequal.
            if (!Intrinsics.areEqual(this.error, other.error)) return false;
            return true;
        }

        public int hashCode() {
            // Matches the equality above: the hash is the Throwable's own hashCode, identity-based
            // unless its class overrides it.
            return this.error.hashCode();
        }

        public String toString() {
            return "FetchCardInfoError(error=" + this.error + ")";
        }
    }

    /**
     * Carries the commission entries; the list reference is stored as passed, so later changes to
     * the caller's list show through this event and alter its equality and hash.
     */
    public static final class FetchCommissionSuccess extends PaymentEvent {
        private final List<CommissionInfo> commissionList;

        public FetchCommissionSuccess(List<CommissionInfo> commissionList) {
            Intrinsics.checkNotNullParameter(commissionList, "commissionList");
            this.commissionList = commissionList;
        }

        public final List<CommissionInfo> getCommissionList() {
            return commissionList;
        }

        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof FetchCommissionSuccess)) return false;
            FetchCommissionSuccess other = (FetchCommissionSuccess) o;
            // List equality compares size and then elements pairwise in order, so the same entries
            // in a different order make two events unequal.
            if (!Intrinsics.areEqual(this.commissionList, other.commissionList)) return false;
            return true;
        }

        public int hashCode() {
            // List hashCode folds element hashes in order starting from 1, so an event holding an
            // empty list hashes to 1.
            return this.commissionList.hashCode();
        }

        public String toString() {
            return "FetchCommissionSuccess(commissionList=" + this.commissionList + ")";
        }
    }

    /**
     * Failure of the commission fetch, compared by the wrapped Throwable like the other error
     * events.
     */
    public static final class FetchCommissionError extends PaymentEvent {
        private final Throwable error;

        public FetchCommissionError(Throwable error) {
            Intrinsics.checkNotNullParameter(error, "error");
            this.error = error;
        }

        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof FetchCommissionError)) return false;
            FetchCommissionError other = (FetchCommissionError) o;
            if (!Intrinsics.areEqual(this.error, other.error)) return false;
            return true;
        }

        public int hashCode() {
            return this.error.hashCode();
        }

        public String toString() {
            return "FetchCommissionError(error=" + this.error + ")";
        }
    }

    /**
     * Wraps the response of the payment call; equality rests on DoPaymentResponse.equals.
     */
    public static final class DoPaymentSuccess extends PaymentEvent {
        private final DoPaymentResponse doPaymentResponse;

        public DoPaymentSuccess(DoPaymentResponse doPaymentResponse) {
            Intrinsics.checkNotNullParameter(doPaymentResponse, "doPaymentResponse");
            this.doPaymentResponse = doPaymentResponse;
        }

        public final DoPaymentResponse getDoPaymentResponse() {
            return doPaymentResponse;
        }

        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof DoPaymentSuccess)) return false;
            DoPaymentSuccess other = (DoPaymentSuccess) o;
            if (!Intrinsics.areEqual(this.doPaymentResponse, other.doPaymentResponse)) return false;
            return true;
        }

        public int hashCode() {
            return this.doPaymentResponse.hashCode();
        }

        public String toString() {
            return "DoPaymentSuccess(doPaymentResponse=" + this.doPaymentResponse + ")";
        }
    }

    /**
     * Failure of the payment call, compared by the wrapped Throwable.
     */
    public static final class DoPaymentError extends PaymentEvent {
        private final Throwable error;

        public DoPaymentError(Throwable error) {
            Intrinsics.checkNotNullParameter(error, "error");
            this.error = error;
        }

        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof DoPaymentError)) return false;
            DoPaymentError other = (DoPaymentError) o;
            if (!Intrinsics.areEqual(this.error, other.error)) return false;
            return true;
        }

        public int hashCode() {
            return this.error.hashCode();
        }

        public String toString() {
            return "DoPaymentError(error=" + this.error + ")";
        }
    }

    /**
     * Unlike the other carrying types, this one holds a request object rather than a response,
     * list or error; equality rests on ProceedPaymentRequest.equals.
     */
    public static final class BrowserInfoCollected extends PaymentEvent {
        private final ProceedPaymentRequest proceedPaymentRequest;

        public BrowserInfoCollected(ProceedPaymentRequest proceedPaymentRequest) {
            Intrinsics.checkNotNullParameter(proceedPaymentRequest, "proceedPaymentRequest");
            this.proceedPaymentRequest = proceedPaymentRequest;
        }

        public final ProceedPaymentRequest getProceedPaymentRequest() {
            return proceedPaymentRequest;
        }

        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof BrowserInfoCollected)) return false;
            BrowserInfoCollected other = (BrowserInfoCollected) o;
            if (!Intrinsics.areEqual(this.proceedPaymentRequest, other.proceedPaymentRequest)) return false;
            return true;
        }

        public int hashCode() {
            return this.proceedPaymentRequest.hashCode();
        }

        public String toString() {
            return "BrowserInfoCollected(proceedPaymentRequest=" + this.proceedPaymentRequest + ")";
        }
    }

    /**
     * Second stateless marker, built the same way as Idle; the two are told apart by type or by
     * reference to their INSTANCE fields.
     */
    public static final class Started extends PaymentEvent {
        public static final Started INSTANCE = new Started();

        private Started() {
        }
    }

    /**
     * Wraps the proceed-payment response; equality rests on ProceedPaymentResponse.equals.
     */
    public static final class ProceedPaymentSuccess extends PaymentEvent {
        private final ProceedPaymentResponse proceedPaymentResponse;

        public ProceedPaymentSuccess(ProceedPaymentResponse proceedPaymentResponse) {
            Intrinsics.checkNotNullParameter(proceedPaymentResponse, "proceedPaymentResponse");
            this.proceedPaymentResponse = proceedPaymentResponse;
        }

        public final ProceedPaymentResponse getProceedPaymentResponse() {
            return proceedPaymentResponse;
        }

        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ProceedPaymentSuccess)) return false;
            ProceedPaymentSuccess other = (ProceedPaymentSuccess) o;
            if (!Intrinsics.areEqual(this.proceedPaymentResponse, other.proceedPaymentResponse)) return false;
            return true;
        }

        public int hashCode() {
            return this.proceedPaymentResponse.hashCode();
        }

        public String toString() {
            return "ProceedPaymentSuccess(proceedPaymentResponse=" + this.proceedPaymentResponse + ")";
        }
    }

    /**
     * Failure of the proceed-payment call, compared by the wrapped Throwable.
     */
    public static final class ProceedPaymentError extends PaymentEvent {
        private final Throwable error;

        public ProceedPaymentError(Throwable error) {
            Intrinsics.checkNotNullParameter(error, "error");
            this.error = error;
        }

        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ProceedPaymentError)) return false;
            ProceedPaymentError other = (ProceedPaymentError) o;
            if (!Intrinsics.areEqual(this.error, other.error)) return false;
            return true;
        }

        public int hashCode() {
            return this.error.hashCode();
        }

        public String toString() {
            return "ProceedPaymentError(error=" + this.error + ")";
        }
    }

    /**
     * Holds a list of PaymentFinishedData; as with the commission list, the reference is kept as
     * passed rather than copied.
     */
    public static final class WaitStatusSuccess extends PaymentEvent {
        private final List<PaymentFinishedData> paymentRegisterStatusDataList;

        public WaitStatusSuccess(List<PaymentFinishedData> paymentRegisterStatusDataList) {
            Intrinsics.checkNotNullParameter(paymentRegisterStatusDataList, "paymentRegisterStatusDataList");
            this.paymentRegisterStatusDataList = paymentRegisterStatusDataList;
        }

        public final List<PaymentFinishedData> getPaymentRegisterStatusDataList() {
            return paymentRegisterStatusDataList;
        }

        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof WaitStatusSuccess)) return false;
            WaitStatusSuccess other = (WaitStatusSuccess) o;
            // Equal only when both lists have the same size and pairwise equal elements in order;
            // two empty lists are equal, so two events holding empty lists are equal too.
            if (!Intrinsics.areEqual(this.paymentRegisterStatusDataList, other.paymentRegisterStatusDataList))
                return false;
            return true;
        }

        public int hashCode() {
            return this.paymentRegisterStatusDataList.hashCode();
        }

        public String toString() {
            // A list prints each element's toString inside brackets, such as "[a, b]", so this
            // text grows with the number of entries.
            return "WaitStatusSuccess(paymentRegisterStatusDataList="
                    + this.paymentRegisterStatusDataList + ")";
        }
    }

    /**
     * Failure while waiting for the status; like every error event here, its equality goes no
     * further than the Throwable's own.
     */
    public static final class WaitStatusError extends PaymentEvent {
        private final Throwable error;

        public WaitStatusError(Throwable error) {
            Intrinsics.checkNotNullParameter(error, "error");
            this.error = error;
        }

        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof WaitStatusError)) return false;
            WaitStatusError other = (WaitStatusError) o;
            if (!Intrinsics.areEqual(this.error, other.error)) return false;
            return true;
        }

        public int hashCode() {
            return this.error.hashCode();
        }

        public String toString() {
            return "WaitStatusError(error=" + this.error + ")";
        }
    }
}
