/*
 * Holds the whole state of a card payment form as one value: the entered card number, expiry and
 * CVC strings, card lookup and commission data, six UI flags and three payment exchange objects. A
 * new state comes from copy, which takes every field, or from copyWithDefaults, which uses a bit
 * mask to choose which fields to keep from an existing state. Both paths end in the constructor,
 * which rejects null for the four strings. equals, hashCode and toString cover all fifteen fields
 * in constructor order.
 */
package ru.telralor.uivm.pay.card;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import ru.telralor.uivm.pay.CommissionInfo;

import swagger.eps.client.model.CardInfoResponse;
import swagger.eps.client.model.DoPaymentResponse;
import swagger.eps.client.model.ProceedPaymentRequest;
import swagger.eps.client.model.ProceedPaymentResponse;

/**
 * Immutable snapshot of the card payment screen. Every field is final, so any change means
 * building a new instance through copy or copyWithDefaults. cardInfo, commission and the three payment
 * objects may be null. hashCode relies on the four strings never being null.
 */
public final class CardPaymentViewState {
    private final String cardNumber;
    private final String cardDate;
    private final String cardCvc;
    private final CardInfoResponse cardInfo;
    private final List<CommissionInfo> commission;
    private final String commissionString;
    /**
     * The six flags are stored exactly as passed, and nothing in this class ties them together, so
     * for example isPayEnabled and isPayInProgress may both be true.
     */
    private final boolean isPayEnabled;
    private final boolean isPayInProgress;
    private final boolean isPanEnabled;
    private final boolean isDateEnabled;
    private final boolean isCvcEnabled;
    private final boolean isScanVisible;
    /**
     * These three objects are independent of one another, so a state may hold a proceed request
     * with no do-payment response, any other mix, or all three null.
     */
    private final DoPaymentResponse doPaymentResponse;
    private final ProceedPaymentRequest proceedPaymentRequest;
    private final ProceedPaymentResponse proceedPaymentResponse;

    /**
     * The null checks on the four strings run before any field is set, so a null there throws and
     * no instance is made. The other reference arguments are stored without checks.
     */
    public CardPaymentViewState(String cardNumber, String cardDate, String cardCvc, CardInfoResponse cardInfoResponse, List<CommissionInfo> list, String commissionString, boolean payEnabled, boolean payInProgress, boolean panEnabled, boolean dateEnabled, boolean cvcEnabled, boolean scanVisible, DoPaymentResponse doPaymentResponse, ProceedPaymentRequest proceedPaymentRequest, ProceedPaymentResponse proceedPaymentResponse) {
        Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
        Intrinsics.checkNotNullParameter(cardDate, "cardDate");
        Intrinsics.checkNotNullParameter(cardCvc, "cardCvc");
        Intrinsics.checkNotNullParameter(commissionString, "commissionString");
        this.cardNumber = cardNumber;
        this.cardDate = cardDate;
        this.cardCvc = cardCvc;
        this.cardInfo = cardInfoResponse;
        // The list is kept as the same reference rather than copied, so equals, hashCode and
        // toString see whatever it holds at the moment they run.
        this.commission = list;
        this.commissionString = commissionString;
        this.isPayEnabled = payEnabled;
        this.isPayInProgress = payInProgress;
        this.isPanEnabled = panEnabled;
        this.isDateEnabled = dateEnabled;
        this.isCvcEnabled = cvcEnabled;
        this.isScanVisible = scanVisible;
        this.doPaymentResponse = doPaymentResponse;
        this.proceedPaymentRequest = proceedPaymentRequest;
        this.proceedPaymentResponse = proceedPaymentResponse;
    }

    /**
     * Builds a modified state by keeping chosen fields from cardPaymentViewState. Each bit of mask
     * (1, 2, 4 up to 16384, in constructor order) matches one field: a set bit keeps the existing
     * field and ignores the matching argument, and a clear bit takes the argument. For example,
     * mask 32639, which is 32767 minus 128, keeps every field except isPayInProgress, which comes
     * from payInProgress. A kept string may be passed as null because that argument is never read,
     * but a clear bit with a null string fails in copy.
     */
    public static CardPaymentViewState copyWithDefaults(CardPaymentViewState cardPaymentViewState, String cardNumber, String cardDate, String cardCvc, CardInfoResponse cardInfoResponse, List list, String commissionString, boolean payEnabled, boolean payInProgress, boolean panEnabled, boolean dateEnabled, boolean cvcEnabled, boolean scanVisible, DoPaymentResponse doPaymentResponse, ProceedPaymentRequest proceedPaymentRequest, ProceedPaymentResponse proceedPaymentResponse, int mask, Object obj) {
        return cardPaymentViewState.copy((mask & 1) != 0 ? cardPaymentViewState.cardNumber : cardNumber, (mask & 2) != 0 ? cardPaymentViewState.cardDate : cardDate, (mask & 4) != 0 ? cardPaymentViewState.cardCvc : cardCvc, (mask & 8) != 0 ? cardPaymentViewState.cardInfo : cardInfoResponse, (mask & 16) != 0 ? cardPaymentViewState.commission : list, (mask & 32) != 0 ? cardPaymentViewState.commissionString : commissionString, (mask & 64) != 0 ? cardPaymentViewState.isPayEnabled : payEnabled, (mask & 128) != 0 ? cardPaymentViewState.isPayInProgress : payInProgress, (mask & 256) != 0 ? cardPaymentViewState.isPanEnabled : panEnabled, (mask & 512) != 0 ? cardPaymentViewState.isDateEnabled : dateEnabled, (mask & 1024) != 0 ? cardPaymentViewState.isCvcEnabled : cvcEnabled, (mask & 2048) != 0 ? cardPaymentViewState.isScanVisible : scanVisible, (mask & 4096) != 0 ? cardPaymentViewState.doPaymentResponse : doPaymentResponse, (mask & 8192) != 0 ? cardPaymentViewState.proceedPaymentRequest : proceedPaymentRequest, (mask & 16384) != 0 ? cardPaymentViewState.proceedPaymentResponse : proceedPaymentResponse);
    }

    /**
     * Takes every field explicitly, repeats the constructor's null checks on the four strings and
     * returns a new instance, leaving this one unchanged.
     */
    public final CardPaymentViewState copy(String cardNumber, String cardDate, String cardCvc, CardInfoResponse cardInfoResponse, List<CommissionInfo> list, String commissionString, boolean payEnabled, boolean payInProgress, boolean panEnabled, boolean dateEnabled, boolean cvcEnabled, boolean scanVisible, DoPaymentResponse doPaymentResponse, ProceedPaymentRequest proceedPaymentRequest, ProceedPaymentResponse proceedPaymentResponse) {
        Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
        Intrinsics.checkNotNullParameter(cardDate, "cardDate");
        Intrinsics.checkNotNullParameter(cardCvc, "cardCvc");
        Intrinsics.checkNotNullParameter(commissionString, "commissionString");
        return new CardPaymentViewState(cardNumber, cardDate, cardCvc, cardInfoResponse, list, commissionString, payEnabled, payInProgress, panEnabled, dateEnabled, cvcEnabled, scanVisible, doPaymentResponse, proceedPaymentRequest, proceedPaymentResponse);
    }

    public final String getCardCvc() {
        return this.cardCvc;
    }

    public final String getCardDate() {
        return this.cardDate;
    }

    public final CardInfoResponse getCardInfo() {
        return this.cardInfo;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity shortcut, so a state always equals itself without comparing fields.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CardPaymentViewState)) {
            return false;
        }
        CardPaymentViewState cardPaymentViewState = (CardPaymentViewState) obj;
        // areEqual treats two nulls as equal and a null against a non-null as unequal, so the
        // optional fields need no separate null branches. The primitive flags are compared with
        // !=, and any single differing field makes the states unequal.
        if (!Intrinsics.areEqual(this.cardNumber, cardPaymentViewState.cardNumber) || !Intrinsics.areEqual(this.cardDate, cardPaymentViewState.cardDate) || !Intrinsics.areEqual(this.cardCvc, cardPaymentViewState.cardCvc) || !Intrinsics.areEqual(this.cardInfo, cardPaymentViewState.cardInfo) || !Intrinsics.areEqual(this.commission, cardPaymentViewState.commission) || !Intrinsics.areEqual(this.commissionString, cardPaymentViewState.commissionString) || this.isPayEnabled != cardPaymentViewState.isPayEnabled || this.isPayInProgress != cardPaymentViewState.isPayInProgress || this.isPanEnabled != cardPaymentViewState.isPanEnabled || this.isDateEnabled != cardPaymentViewState.isDateEnabled || this.isCvcEnabled != cardPaymentViewState.isCvcEnabled || this.isScanVisible != cardPaymentViewState.isScanVisible || !Intrinsics.areEqual(this.doPaymentResponse, cardPaymentViewState.doPaymentResponse) || !Intrinsics.areEqual(this.proceedPaymentRequest, cardPaymentViewState.proceedPaymentRequest) || !Intrinsics.areEqual(this.proceedPaymentResponse, cardPaymentViewState.proceedPaymentResponse)) {
            return false;
        }
        return true;
    }

    public final String getCardNumber() {
        return this.cardNumber;
    }

    public final List<CommissionInfo> getCommission() {
        return this.commission;
    }

    public final String getCommissionString() {
        return this.commissionString;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier chain: each field's hash is added and then the running
        // total is multiplied by 31, in constructor order, with int overflow wrapping silently.
        // Nullable fields add 0 when null and flags add 1 or 0, which keeps the result consistent
        // with equals.
        int hashCode = ((((this.cardNumber.hashCode() * 31) + this.cardDate.hashCode()) * 31) + this.cardCvc.hashCode()) * 31;
        CardInfoResponse cardInfoResponse = this.cardInfo;
        // lastHash stays 0 unless proceedPaymentResponse is present, which matches the
        // null-as-zero rule of the other optional fields.
        int lastHash = 0;
        int withCardInfo = (hashCode + (cardInfoResponse == null ? 0 : cardInfoResponse.hashCode())) * 31;
        List<CommissionInfo> list = this.commission;
        int withCommission = (((withCardInfo + (list == null ? 0 : list.hashCode())) * 31) + this.commissionString.hashCode()) * 31;
        boolean payEnabled = this.isPayEnabled;
        int payEnabledHash = payEnabled ? 1 : 0;
        int withPayEnabled = (withCommission + payEnabledHash) * 31;
        boolean payInProgress = this.isPayInProgress;
        int payInProgressHash = payInProgress ? 1 : 0;
        int withPayInProgress = (withPayEnabled + payInProgressHash) * 31;
        boolean panEnabled = this.isPanEnabled;
        int panEnabledHash = panEnabled ? 1 : 0;
        int withPanEnabled = (withPayInProgress + panEnabledHash) * 31;
        boolean dateEnabled = this.isDateEnabled;
        int dateEnabledHash = dateEnabled ? 1 : 0;
        int withDateEnabled = (withPanEnabled + dateEnabledHash) * 31;
        boolean cvcEnabled = this.isCvcEnabled;
        int cvcEnabledHash = cvcEnabled ? 1 : 0;
        int withCvcEnabled = (withDateEnabled + cvcEnabledHash) * 31;
        boolean scanVisible = this.isScanVisible;
        // A field's value is multiplied by 31 once for each later step, so flipping only
        // isScanVisible changes the result by 31 cubed, 29791, because three multiplications
        // follow it.
        int withScanVisible = (withCvcEnabled + (scanVisible ? 1 : 0)) * 31;
        DoPaymentResponse doPaymentResponse = this.doPaymentResponse;
        int withDoPayment = (withScanVisible + (doPaymentResponse == null ? 0 : doPaymentResponse.hashCode())) * 31;
        ProceedPaymentRequest proceedPaymentRequest = this.proceedPaymentRequest;
        int withProceedRequest = (withDoPayment + (proceedPaymentRequest == null ? 0 : proceedPaymentRequest.hashCode())) * 31;
        ProceedPaymentResponse proceedPaymentResponse = this.proceedPaymentResponse;
        if (proceedPaymentResponse != null) {
            lastHash = proceedPaymentResponse.hashCode();
        }
        // The last field is added with no multiplication after it, so it contributes its hash
        // unchanged.
        return withProceedRequest + lastHash;
    }

    public final DoPaymentResponse getDoPaymentResponse() {
        return this.doPaymentResponse;
    }

    public final ProceedPaymentRequest getProceedPaymentRequest() {
        return this.proceedPaymentRequest;
    }

    public final boolean isCvcEnabled() {
        return this.isCvcEnabled;
    }

    public final boolean isDateEnabled() {
        return this.isDateEnabled;
    }

    public final boolean isPanEnabled() {
        return this.isPanEnabled;
    }

    public final boolean isPayEnabled() {
        return this.isPayEnabled;
    }

    public final boolean isPayInProgress() {
        return this.isPayInProgress;
    }

    public final boolean isScanVisible() {
        return this.isScanVisible;
    }

    /**
     * Lists all fields in constructor order under the label ViewState. Null fields appear as the
     * text null, because StringBuilder.append prints that for a null reference.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ViewState(cardNumber=");
        sb.append(this.cardNumber);
        sb.append(", cardDate=");
        sb.append(this.cardDate);
        sb.append(", cardCvc=");
        sb.append(this.cardCvc);
        sb.append(", cardInfo=");
        sb.append(this.cardInfo);
        sb.append(", commission=");
        sb.append(this.commission);
        sb.append(", commissionString=");
        sb.append(this.commissionString);
        sb.append(", isPayEnabled=");
        sb.append(this.isPayEnabled);
        sb.append(", isPayInProgress=");
        sb.append(this.isPayInProgress);
        sb.append(", isPanEnabled=");
        sb.append(this.isPanEnabled);
        sb.append(", isDateEnabled=");
        sb.append(this.isDateEnabled);
        sb.append(", isCvcEnabled=");
        sb.append(this.isCvcEnabled);
        sb.append(", isScanVisible=");
        sb.append(this.isScanVisible);
        sb.append(", doPaymentResponse=");
        sb.append(this.doPaymentResponse);
        sb.append(", proceedPaymentRequest=");
        sb.append(this.proceedPaymentRequest);
        sb.append(", proceedPaymentResponse=");
        sb.append(this.proceedPaymentResponse);
        sb.append(')');
        return sb.toString();
    }
}
