/*
 * Turns each payment screen event into a new immutable view state and, through the listener passed
 * to reduce, at most one side effect, driving a card payment from typing the number to the final
 * status. Data moves in a fixed chain: card input triggers card-info lookups, card info triggers
 * the commission lookup, an Idle event with commission present starts DoPayment, and its response
 * may lead through a 3-D Secure branch (browser info, method script, ProceedPayment) to the status
 * screens. Callbacks given to the constructor decide the commission text, whether paying is
 * enabled and how a Card is built, so those rules live outside this class. Failed lookups are
 * retried by emitting them again with a delay of 2000.
 */
package ru.telralor.uivm.pay.card;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import base.core.app.feedback.resources.StringProvider;

import ru.telralor.app.R;
import ru.telralor.uivm.mvi.MviStore;
import ru.telralor.uivm.pay.CommissionInfo;

import swagger.eps.client.model.CardInfoResponse;
import swagger.eps.client.model.Card;
import swagger.eps.client.model.DoPaymentResponse;
import swagger.eps.client.model.ProceedPaymentRequest;
import swagger.eps.client.model.ProceedPaymentResponse;

/**
 * Holds no mutable state of its own; every result depends only on the state passed into reduce,
 * the event and the constructor callbacks.
 */
public final class PaymentReducer extends MviStore<CardPaymentViewState, PaymentEvent, PaymentEffect> {
    private final Function1<CardPaymentViewState, Card> createCardProvider;
    private final Function1<List<CommissionInfo>, String> commissionProvider;
    private final Function3<String, String, List<CommissionInfo>, Boolean> isPayEnabledProvider;
    private final StringProvider resourceManager;
    /**
     * Copied into the two retry-related flags of every terminal state built below; when false,
     * those flags are always false.
     */
    private final boolean retryable;

    public PaymentReducer(CardPaymentViewState initialState, boolean retryable, Function3<? super String, ? super String, ? super List<CommissionInfo>, Boolean> isPayEnabledCallback, Function1<? super List<CommissionInfo>, String> commissionCallback, Function1<? super CardPaymentViewState, ? extends Card> createCardCallback, StringProvider resourceManager) {
        super(initialState);
        Intrinsics.checkNotNullParameter(initialState, "initialState");
        Intrinsics.checkNotNullParameter(isPayEnabledCallback, "isPayEnabledCallback");
        Intrinsics.checkNotNullParameter(commissionCallback, "commissionCallback");
        Intrinsics.checkNotNullParameter(createCardCallback, "createCardCallback");
        Intrinsics.checkNotNullParameter(resourceManager, "resourceManager");
        this.retryable = retryable;
        // The callbacks arrive with wildcard types and are narrowed by unchecked casts to the
        // exact types stored; this holds because they are only invoked with arguments of those
        // types.
        this.isPayEnabledProvider = (Function3<String, String, List<CommissionInfo>, Boolean>) (Function3) isPayEnabledCallback;
        this.commissionProvider = (Function1<List<CommissionInfo>, String>) (Function1) commissionCallback;
        this.createCardProvider = (Function1<CardPaymentViewState, Card>) createCardCallback;
        this.resourceManager = resourceManager;
    }

    @Override
    public CardPaymentViewState reduce(CardPaymentViewState cardPaymentViewState, PaymentEvent paymentEvent, Function1<? super PaymentEffect, Unit> sideEffectListener) {
        Pair pair;
        String message;
        Intrinsics.checkNotNullParameter(cardPaymentViewState, "state");
        Intrinsics.checkNotNullParameter(paymentEvent, "action");
        Intrinsics.checkNotNullParameter(sideEffectListener, "sideEffectListener");
        if (paymentEvent instanceof PaymentEvent.CardNumberChanged) {
            PaymentEvent.CardNumberChanged cardNumberChanged = (PaymentEvent.CardNumberChanged) paymentEvent;
            // Full-number lookup: a number of length 16 or 18 that differs from the stored one is
            // sent whole. Example: the stored number has 15 digits and a 16th is typed, so
            // FetchCardInfo receives all 16 with the default delay of 0.
            if ((cardNumberChanged.getCardNumber().length() == 16 || cardNumberChanged.getCardNumber().length() == 18) && !Intrinsics.areEqual(cardNumberChanged.getCardNumber(), cardPaymentViewState.getCardNumber())) {
                sideEffectListener.invoke(new PaymentEffect.FetchCardInfo(cardNumberChanged.getCardNumber(), 0L, 2, null));
            } else if (cardNumberChanged.getCardNumber().length() >= 6 && !Intrinsics.areEqual(StringsKt.take(cardNumberChanged.getCardNumber(), 6), StringsKt.take(cardPaymentViewState.getCardNumber(), 6))) {
                sideEffectListener.invoke(new PaymentEffect.FetchCardInfo(StringsKt.take(cardNumberChanged.getCardNumber(), 6), 0L, 2, null));
            }
            // Below six characters the cached card info and commission are dropped to null, so a
            // shortened number cannot keep a commission meant for another card; at six or more
            // they are carried over until a new lookup replaces them.
            if (cardNumberChanged.getCardNumber().length() >= 6) {
                pair = TuplesKt.to(cardPaymentViewState.getCardInfo(), cardPaymentViewState.getCommission());
            } else {
                pair = TuplesKt.to(null, null);
            }
            CardInfoResponse cardInfoResponse = (CardInfoResponse) pair.getFirst();
            List<CommissionInfo> list = (List) pair.getSecond();
            // The commission text is computed from the kept or cleared list, while the pay-enabled
            // check receives the new number with the stored CVC and the commission from the
            // incoming state.
            return CardPaymentViewState.copyWithDefaults(cardPaymentViewState, cardNumberChanged.getCardNumber(), null, null, cardInfoResponse, list, this.commissionProvider.invoke(list), this.isPayEnabledProvider.invoke(cardNumberChanged.getCardNumber(), cardPaymentViewState.getCardCvc(), cardPaymentViewState.getCommission()).booleanValue(), false, false, false, false, false, null, null, null, 32646, null);
        }
        if (paymentEvent instanceof PaymentEvent.CardDateChanged) {
            // The pay-enabled check takes number, CVC and commission but not the date, so here it
            // is recomputed from unchanged inputs.
            return CardPaymentViewState.copyWithDefaults(cardPaymentViewState, null, ((PaymentEvent.CardDateChanged) paymentEvent).getCardDate(), null, null, null, null, this.isPayEnabledProvider.invoke(cardPaymentViewState.getCardNumber(), cardPaymentViewState.getCardCvc(), cardPaymentViewState.getCommission()).booleanValue(), false, false, false, false, false, null, null, null, 32701, null);
        }
        if (paymentEvent instanceof PaymentEvent.CardCvcChanged) {
            // Passes the new CVC from the event rather than the stored one, because the state copy
            // holding it is only being built in this call.
            return CardPaymentViewState.copyWithDefaults(cardPaymentViewState, null, null, ((PaymentEvent.CardCvcChanged) paymentEvent).getCardCvc(), null, null, null, this.isPayEnabledProvider.invoke(cardPaymentViewState.getCardNumber(), ((PaymentEvent.CardCvcChanged) paymentEvent).getCardCvc(), cardPaymentViewState.getCommission()).booleanValue(), false, false, false, false, false, null, null, null, 32699, null);
        }
        if (paymentEvent instanceof PaymentEvent.FetchCardInfoSuccess) {
            PaymentEvent.FetchCardInfoSuccess fetchCardInfoSuccess = (PaymentEvent.FetchCardInfoSuccess) paymentEvent;
            // Card info success leads straight into the commission request with delay 0; the
            // received info is stored so a later FetchCommissionError can retry with it.
            sideEffectListener.invoke(new PaymentEffect.FetchCommission(fetchCardInfoSuccess.getCardInfo(), 0L, 2, null));
            return CardPaymentViewState.copyWithDefaults(cardPaymentViewState, null, null, null, fetchCardInfoSuccess.getCardInfo(), null, null, false, false, false, false, false, false, null, null, null, 32759, null);
        }
        if (paymentEvent instanceof PaymentEvent.FetchCardInfoError) {
            // Retries after 2000 with the whole stored card number, whichever form the failed
            // request used.
            sideEffectListener.invoke(new PaymentEffect.FetchCardInfo(cardPaymentViewState.getCardNumber(), 2000L));
            return CardPaymentViewState.copyWithDefaults(cardPaymentViewState, null, null, null, null, null, null, false, false, false, false, false, false, null, null, null, 32759, null);
        }
        if (paymentEvent instanceof PaymentEvent.FetchCommissionSuccess) {
            Function1<List<CommissionInfo>, String> provider = this.commissionProvider;
            PaymentEvent.FetchCommissionSuccess fetchCommissionSuccess = (PaymentEvent.FetchCommissionSuccess) paymentEvent;
            // Both the text and the pay-enabled check use the new list from the event, since the
            // incoming state does not hold it yet.
            String commissionText = provider.invoke(fetchCommissionSuccess.getCommissionList());
            return CardPaymentViewState.copyWithDefaults(cardPaymentViewState, null, null, null, null, fetchCommissionSuccess.getCommissionList(), commissionText, this.isPayEnabledProvider.invoke(cardPaymentViewState.getCardNumber(), cardPaymentViewState.getCardCvc(), fetchCommissionSuccess.getCommissionList()).booleanValue(), false, false, false, false, false, null, null, null, 32655, null);
        } else if (paymentEvent instanceof PaymentEvent.FetchCommissionError) {
            CardInfoResponse cardInfo = cardPaymentViewState.getCardInfo();
            // No retry without stored card info, because FetchCommission needs a non-null
            // CardInfoResponse; the commission text is still reset through commissionProvider.
            if (cardInfo != null) {
                sideEffectListener.invoke(new PaymentEffect.FetchCommission(cardInfo, 2000L));
                Unit unit = Unit.INSTANCE;
            }
            return CardPaymentViewState.copyWithDefaults(cardPaymentViewState, null, null, null, null, null, this.commissionProvider.invoke(CollectionsKt.emptyList()), false, false, false, false, false, false, null, null, null, 32719, null);
        } else if (paymentEvent instanceof PaymentEvent.Idle) {
            List<CommissionInfo> commission = cardPaymentViewState.getCommission();
            // No commission means no payment: the same state instance comes back and no effect is
            // sent, so Idle does nothing until a commission has arrived.
            if (commission == null) {
                return cardPaymentViewState;
            }
            // createCardProvider builds the Card from the whole current state; the commission list
            // goes along unchanged.
            sideEffectListener.invoke(new PaymentEffect.DoPayment(this.createCardProvider.invoke(cardPaymentViewState), commission));
            return CardPaymentViewState.copyWithDefaults(cardPaymentViewState, null, null, null, null, null, null, false, true, false, false, false, false, null, null, null, 30783, null);
        } else if (paymentEvent instanceof PaymentEvent.DoPaymentSuccess) {
            DoPaymentResponse doPaymentResponse = ((PaymentEvent.DoPaymentSuccess) paymentEvent).getDoPaymentResponse();
            // Result code "0" is the success path; any other value leads to a message dialog.
            if (Intrinsics.areEqual(doPaymentResponse.getResultCode(), "0")) {
                // FINISH_3DS2 keeps the payment in progress: the response is stored for
                // BrowserInfoCollected and the method returns early, skipping the terminal state
                // below.
                if (Intrinsics.areEqual(doPaymentResponse.getConfirmationType(), "FINISH_3DS2")) {
                    sideEffectListener.invoke(PaymentEffect.Finish3DsSignal.INSTANCE);
                    return CardPaymentViewState.copyWithDefaults(cardPaymentViewState, null, null, null, null, null, null, false, false, false, false, false, false, doPaymentResponse, null, null, 28671, null);
                }
                // FINISH_3DS hands the response to the process screen with no proceed response;
                // any other confirmation type gets NoOpSignal. Both fall through to the terminal
                // state below.
                sideEffectListener.invoke(Intrinsics.areEqual(doPaymentResponse.getConfirmationType(), "FINISH_3DS") ? new PaymentEffect.NavigateToPayProcess(doPaymentResponse, null) : PaymentEffect.NoOpSignal.INSTANCE);
            } else {
                String resultDescription = doPaymentResponse.getResultDescription();
                if (resultDescription != null) {
                    message = resultDescription;
                } else {
                    // A missing server description falls back to the default error text.
                    message = this.resourceManager.getString(R.string.default_error_message);
                }
                sideEffectListener.invoke(new PaymentEffect.ShowMessageDialog(message));
            }
            // Shared terminal state for every outcome except FINISH_3DS2: it stores the response
            // and sets two flags from retryable, so a retry can be offered only when the store was
            // built retryable.
            return CardPaymentViewState.copyWithDefaults(cardPaymentViewState, null, null, null, null, null, null, true, false, this.retryable, this.retryable, true, false, doPaymentResponse, null, null, 26687, null);
        } else if (paymentEvent instanceof PaymentEvent.DoPaymentError) {
            // Failure of the call itself: there is no response to store, only the default error
            // dialog.
            sideEffectListener.invoke(new PaymentEffect.ShowMessageDialog(this.resourceManager.getString(R.string.default_error_message)));
            return CardPaymentViewState.copyWithDefaults(cardPaymentViewState, null, null, null, null, null, null, true, false, this.retryable, this.retryable, true, false, null, null, null, 30783, null);
        } else if (paymentEvent instanceof PaymentEvent.BrowserInfoCollected) {
            ProceedPaymentRequest proceedPaymentRequest = ((PaymentEvent.BrowserInfoCollected) paymentEvent).getProceedPaymentRequest();
            // The fields copied below come from the response stored by the FINISH_3DS2 branch, so
            // that branch has to run before this event arrives.
            Intrinsics.checkNotNull(cardPaymentViewState.getDoPaymentResponse());
            proceedPaymentRequest.setThreeDsRequestorUrl(cardPaymentViewState.getDoPaymentResponse().getThreeDsMethodUrl());
            proceedPaymentRequest.setMdOrder(cardPaymentViewState.getDoPaymentResponse().getMdOrder());
            proceedPaymentRequest.setPackageUID(cardPaymentViewState.getDoPaymentResponse().getPackageUid());
            proceedPaymentRequest.setRequestUID(cardPaymentViewState.getDoPaymentResponse().getRequestUid());
            // The method script runs only when both URL and data are present; if either is
            // missing, the filled request goes straight out as ProceedPayment.
            sideEffectListener.invoke((cardPaymentViewState.getDoPaymentResponse().getThreeDsMethodUrl() == null || cardPaymentViewState.getDoPaymentResponse().getThreeDsMethodData() == null) ? new PaymentEffect.ProceedPayment(proceedPaymentRequest) : new PaymentEffect.RunThreeDsMethodScript(cardPaymentViewState.getDoPaymentResponse().getThreeDsMethodUrl(), cardPaymentViewState.getDoPaymentResponse().getThreeDsMethodData()));
            // The filled request is stored so Started can send it again later without rebuilding
            // it.
            return CardPaymentViewState.copyWithDefaults(cardPaymentViewState, null, null, null, null, null, null, false, false, false, false, false, false, null, proceedPaymentRequest, null, 24575, null);
        } else if (paymentEvent instanceof PaymentEvent.Started) {
            // Resends the stored request as it is; the state is returned unchanged.
            sideEffectListener.invoke(new PaymentEffect.ProceedPayment(cardPaymentViewState.getProceedPaymentRequest()));
            return cardPaymentViewState;
        } else {
            if (paymentEvent instanceof PaymentEvent.ProceedPaymentSuccess) {
                ProceedPaymentResponse proceedPaymentResponse = ((PaymentEvent.ProceedPaymentSuccess) paymentEvent).getProceedPaymentResponse();
                if (Intrinsics.areEqual(proceedPaymentResponse.getResultCode(), "0")) {
                    // FINISH_3DS2 on the proceed response opens the process screen with both
                    // responses, then falls through to the shared terminal state.
                    if (Intrinsics.areEqual(proceedPaymentResponse.getConfirmationType(), "FINISH_3DS2")) {
                        sideEffectListener.invoke(new PaymentEffect.NavigateToPayProcess(cardPaymentViewState.getDoPaymentResponse(), proceedPaymentResponse));
                    } else {
                        sideEffectListener.invoke(PaymentEffect.NoOpSignal.INSTANCE);
                        // Any other successful confirmation type returns a non-terminal state that
                        // only records the proceed response.
                        return CardPaymentViewState.copyWithDefaults(cardPaymentViewState, null, null, null, null, null, null, false, false, false, false, false, false, null, null, ((PaymentEvent.ProceedPaymentSuccess) paymentEvent).getProceedPaymentResponse(), 16383, null);
                    }
                } else {
                    String errorMessage = ((PaymentEvent.ProceedPaymentSuccess) paymentEvent).getProceedPaymentResponse().getResultDescription();
                    if (errorMessage == null) {
                        errorMessage = this.resourceManager.getString(R.string.default_error_message);
                    }
                    sideEffectListener.invoke(new PaymentEffect.ShowMessageDialog(errorMessage));
                }
                // Terminal state after a proceed response, storing it with the retryable flags;
                // reached for FINISH_3DS2 and for every non-zero result code.
                return CardPaymentViewState.copyWithDefaults(cardPaymentViewState, null, null, null, null, null, null, true, false, this.retryable, this.retryable, true, false, null, null, proceedPaymentResponse, 14399, null);
            } else if (paymentEvent instanceof PaymentEvent.ProceedPaymentError) {
                sideEffectListener.invoke(new PaymentEffect.ShowMessageDialog(this.resourceManager.getString(R.string.default_error_message)));
                // Same handling as DoPaymentError, for a failed proceed call.
                return CardPaymentViewState.copyWithDefaults(cardPaymentViewState, null, null, null, null, null, null, true, false, this.retryable, this.retryable, true, false, null, null, null, 18495, null);
            } else if (paymentEvent instanceof PaymentEvent.WaitStatusSuccess) {
                // A successful status hands its list to the success screen and settles into the
                // terminal flags.
                sideEffectListener.invoke(new PaymentEffect.NavigateToPaySuccess(((PaymentEvent.WaitStatusSuccess) paymentEvent).getPaymentRegisterStatusDataList()));
                return CardPaymentViewState.copyWithDefaults(cardPaymentViewState, null, null, null, null, null, null, true, false, this.retryable, this.retryable, true, false, null, null, null, 30783, null);
            } else if (paymentEvent instanceof PaymentEvent.WaitStatusError) {
                sideEffectListener.invoke(new PaymentEffect.ShowMessageDialog(this.resourceManager.getString(R.string.default_error_message)));
                // A failed status wait shows the default error and settles into the terminal
                // flags.
                return CardPaymentViewState.copyWithDefaults(cardPaymentViewState, null, null, null, null, null, null, true, false, this.retryable, this.retryable, true, false, null, null, null, 2111, null);
            } else {
                // Any event type not handled above throws, so a new PaymentEvent subtype needs its
                // own branch here.
                throw new kotlin.NoWhenBranchMatchedException();
            }
        }
    }
}
