/*
 * Drives a checkout screen's payment flow from receipt validation through registration, then
 * either hands the package to the card flow or builds a Google Pay request that includes a
 * commission. pay registers the current payment data, and onPackageDataLoaded picks the next step
 * from the source string. For Google Pay, payWithPackage fetches the commission and
 * buildPaymentRequest emits the request. When the injected relay later delivers a Google Pay
 * result, processPayment registers it and emits a receipt. The loading state, the error and
 * validation events, and the lazily built payInfo are shared across these steps.
 */
package ru.telralor.uivm.pay.checkout2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;

import app.network.api.ApiException;
import app.payment.response.PaymentResult;
import app.interactor.EpsPaymentRepository;
import app.interactor.SessionInteractor;
import app.events.PaymentDataRelay;
import app.feedback.EventReporter;
import app.feedback.GooglePayRequests;
import base.core.app.feedback.resources.StringProvider;

import ru.telralor.app.R;
import ru.telralor.app.data.entity.impl.charity.CharityPaymentInfo;
import ru.telralor.app.data.entity.impl.charity.CharityProgram;
import ru.telralor.ext.ui.fragment.payments.model.Charge;
import ru.telralor.ext.ui.fragment.payments.model.Payment;
import ru.telralor.ext.ui.fragment.payments.model.PaymentInfo;
import ru.telralor.uivm.mvi.ui.BaseViewModel;
import ru.telralor.uivm.mvi.ui.EventRelay;
import ru.telralor.uivm.mvi.ui.StateRelay;
import ru.telralor.uivm.pay.CommissionInfo;
import ru.telralor.uivm.pay.PackagePaymentData;
import ru.telralor.uivm.pay.PaySuccessData;
import ru.telralor.uivm.pay.PaymentData2;
import ru.telralor.uivm.pay.PaymentRegisterData;
import ru.telralor.uivm.pay.PaymentRegisterStatusData;
import ru.telralor.uivm.pay.receipt.PayReceiptData;

/**
 * The view only observes the relays exposed by the getters. loading is held as state, and every
 * other relay carries single events such as requests, errors and navigation signals.
 */
public final class PaymentViewModel extends BaseViewModel {
    private final EpsPaymentRepository payProcessInteractor;
    private final StringProvider resourceManager;
    private final SessionInteractor sessionInteractor;
    private final Charge paymentModel;
    private final StateRelay<Boolean> loading;
    private final EventRelay<PaymentDataRequest> paymentRequestEvent;
    private final EventRelay<Unit> doneEvent;
    private final EventRelay<PackagePaymentData> packageDataEvent;
    private final EventRelay<PaySuccessData> receiptEvent;
    private final EventRelay<String> validationEvent;
    private final EventRelay<String> errorEvent;
    /**
     * Kept from the last successful registration but not read again in this class.
     */
    private PackagePaymentData packageData;
    /**
     * Comes from the constructor, or from paymentModel in pay and updatePaymentRequest, or is
     * replaced by setupCharityPayment. Both payment paths read it.
     */
    private PaymentData2 payInfo;

    public final StateRelay<Boolean> getLoading() {
        return this.loading;
    }

    public final EventRelay<PaymentDataRequest> getPaymentRequestEvent() {
        return this.paymentRequestEvent;
    }

    public final EventRelay<Unit> getDoneEvent() {
        return this.doneEvent;
    }

    public final EventRelay<PackagePaymentData> getPackageDataEvent() {
        return this.packageDataEvent;
    }

    public final EventRelay<PaySuccessData> getReceiptEvent() {
        return this.receiptEvent;
    }

    public final EventRelay<String> getValidationEvent() {
        return this.validationEvent;
    }

    public final EventRelay<String> getErrorEvent() {
        return this.errorEvent;
    }

    /**
     * The price is the registered amount plus the commission, scaled by GooglePayRequests.HUNDRED
     * and passed through roundToLong, which rounds ties upward (12345.5 becomes 12346). A null
     * registered amount fails on unboxing. That exception reaches payWithPackage's error handler,
     * because this method runs inside doOnSuccess.
     */
    private final void buildPaymentRequest(CommissionInfo commissionInfo) {
        Double received = commissionInfo.getPaymentRegisterStatusData().getHistoryStatus().getAmount();
        double currentCommission = commissionInfo.calculateCommission();
        long priceCents = MathKt.roundToLong((received + currentCommission) * GooglePayRequests.HUNDRED.longValue());
        Optional<?> paymentDataRequest = GooglePayRequests.getPaymentDataRequest(priceCents);
        // If no request JSON can be produced, or the parser returns null, no event is emitted.
        // Loading is still cleared by payWithPackage's doFinally.
        if (!paymentDataRequest.isPresent()) {
            return;
        }
        PaymentDataRequest request = PaymentDataRequest.fromJson(paymentDataRequest.get().toString());
        if (request == null) {
            return;
        }
        this.emitEvent(this.paymentRequestEvent, request);
    }

    private final void startLoading(Disposable subscription) {
        this.setState(this.loading, true);
    }

    /**
     * Any result with a non-zero error code aborts the flow with the generic error. Only the
     * emptiness of failedIds is checked, so the collected ids themselves are never used.
     */
    private final void onPackageDataLoaded(String source, PackagePaymentData packagePaymentData) {
        this.packageData = packagePaymentData;
        Iterable<PaymentResult> results = packagePaymentData.getPackagePaymentResponse().getPayments();
        List<PaymentResult> failedResults = new ArrayList<>();
        for (PaymentResult result : results) {
            if (result.getErrorCode() != 0) {
                failedResults.add(result);
            }
        }
        // Presizes the list to failedResults' size, falling back to 10 when the size is unknown.
        Collection<Object> failedIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(failedResults, 10));
        for (PaymentResult result : failedResults) {
            failedIds.add(result.getId());
        }
        if (!failedIds.isEmpty()) {
            this.emitEvent(this.errorEvent, this.resourceManager.getString(R.string.default_error_message));
            this.setState(this.loading, false);
        } else if ("card".equals(source)) {
            this.emitEvent(this.packageDataEvent, packagePaymentData);
            this.setState(this.loading, false);
        } else {
            this.payWithPackage(packagePaymentData);
        }
    }

    /**
     * The server text is shown only for an ApiException whose code is -2 and whose message is
     * non-blank. For example, code -2 with the message "Limit exceeded" shows that text, while
     * code -2 with "  " or code 5 shows default_error_message.
     */
    private final void onPaymentRequestFailed(Throwable error) {
        String message;
        if (error instanceof ApiException) {
            Integer code = ((ApiException) error).getCode();
            if (code != null && code.intValue() == -2) {
                String errorMessage = error.getMessage();
                if (errorMessage != null && !StringsKt.isBlank(errorMessage)) {
                    message = error.getMessage();
                } else {
                    message = this.resourceManager.getString(R.string.default_error_message);
                }
            } else {
                message = this.resourceManager.getString(R.string.default_error_message);
            }
        } else {
            message = this.resourceManager.getString(R.string.default_error_message);
        }

        this.emitEvent(this.errorEvent, message);
        this.setState(this.loading, false);
    }

    /**
     * The Google Pay token in paymentData is not passed on; registration relies only on
     * this.payInfo.
     */
    private final void onGooglePaySuccess(PaymentData paymentData) {
        this.processPayment();
    }

    /**
     * Checks the fields in a fixed order: email, last name, first name, patronymic. Only the first
     * empty one produces a message, so at most one validation event is emitted per call. All four
     * must be non-empty for the result to be true.
     */
    private final boolean validateReceiptFields(PayReceiptData receiptData) {
        int messageId;
        CharSequence email = receiptData.getEmail();
        if (email == null || email.length() == 0) {
            messageId = R.string.payment_receipt_ask_email;
        } else {
            CharSequence lastName = receiptData.getLastName();
            if (lastName == null || lastName.length() == 0) {
                messageId = R.string.payment_receipt_ask_name3;
            } else {
                CharSequence firstName = receiptData.getFirstName();
                if (firstName == null || firstName.length() == 0) {
                    messageId = R.string.payment_receipt_ask_name1;
                } else {
                    CharSequence middleName = receiptData.getPatronymicName();
                    if (middleName != null && middleName.length() != 0) {
                        return true;
                    }
                    messageId = R.string.payment_receipt_ask_name2;
                }
            }
        }

        this.emitEvent(this.validationEvent, this.resourceManager.getString(messageId));
        return false;
    }

    /**
     * Does nothing when payInfo is null. Otherwise it registers through registerFakePayment,
     * keeping loading on between subscribe and finish. On success it wraps the single result in a
     * one-element list for PaySuccessData.
     */
    private final void processPayment() {
        PaymentData2 payInfo = this.payInfo;
        PaymentRegisterData registerData;
        if (payInfo == null) {
            registerData = null;
        } else {
            String clientId = payInfo.getPaymentId();
            // the Google Pay result is registered with an empty payment result
            PaymentResult paymentResult = new PaymentResult(clientId, "", 0, "");
            registerData = new PaymentRegisterData(payInfo, paymentResult);
        }

        if (registerData != null) {
            Disposable disposable = this.payProcessInteractor.registerFakePayment(registerData)
                    .doOnSubscribe(subscription -> this.setState(this.loading, true))
                    .doFinally(() -> this.setState(this.loading, false))
                    .subscribe(
                            result -> this.emitEvent(this.receiptEvent, new PaySuccessData(CollectionsKt.listOf(result))),
                            error -> this.emitEvent(this.errorEvent, this.resourceManager.getString(R.string.default_error_message))
                    );
            this.addDisposable(disposable);
        }
    }

    private final void payWithPackage(PackagePaymentData packagePaymentData) {
        // Only the first status entry is used for the commission, and an empty list throws
        // IndexOutOfBoundsException. Commission errors and errors while building the request emit
        // the generic error message, and doFinally clears loading.
        PaymentRegisterStatusData paymentStatus = packagePaymentData.getPaymentRegisterStatusDataList().get(0);
        EpsPaymentRepository epsPaymentRepository = this.payProcessInteractor;
        Disposable disposable = epsPaymentRepository.fetchGooglePayCommission(paymentStatus, packagePaymentData.getPackagePaymentResponse().getPackageId())
                .doFinally(() -> this.setState(this.loading, false))
                .doOnSuccess(commissionInfo -> this.buildPaymentRequest(commissionInfo))
                .subscribe(commissionInfo -> { }, error -> {
                    this.emitEvent(this.errorEvent, this.resourceManager.getString(R.string.default_error_message));
                });
        this.addDisposable(disposable);
    }

    /**
     * Builds the Google Pay request straight from the payment sum, with no registration and no
     * commission. For example, a sum of 250.0 is scaled by HUNDRED and rounded, and then passed to
     * getPaymentDataRequest.
     */
    public final void updatePaymentRequest() {
        // Fills payInfo from paymentModel only when it is still null, so data supplied by the
        // constructor or by setupCharityPayment is never overwritten here.
        if (this.payInfo == null) {
            Charge charge = this.paymentModel;
            if (charge != null) {
                this.payInfo = new PaymentData2(charge.getId(), charge.getSelectedPayment(), charge, charge.getSuccessInfo());
            }
        }

        PaymentData2 payInfo = this.payInfo;
        Double amount = null;
        if (payInfo != null) {
            Payment payment = payInfo.getPayment();
            if (payment != null) {
                PaymentInfo paymentInfo = payment.getPaymentInfo();
                if (paymentInfo != null) {
                    amount = paymentInfo.getPaymentSum();
                }
            }
        }

        // without an amount no request is built and the generic error is emitted
        if (amount == null) {
            this.emitEvent(this.errorEvent, this.resourceManager.getString(R.string.default_error_message));
            return;
        }
        long priceCents = MathKt.roundToLong(amount.doubleValue() * GooglePayRequests.HUNDRED.longValue());
        Optional<?> paymentDataRequest = GooglePayRequests.getPaymentDataRequest(priceCents);
        // As in buildPaymentRequest, a missing request is ignored silently with no error event.
        if (!paymentDataRequest.isPresent()) {
            return;
        }

        PaymentDataRequest request = PaymentDataRequest.fromJson(paymentDataRequest.get().toString());
        if (request == null) {
            return;
        }

        this.emitEvent(this.paymentRequestEvent, request);
    }

    public final void notifyDone() {
        this.emitEvent(this.doneEvent, Unit.INSTANCE);
    }

    /**
     * Validation runs before any network call. If the receipt is incomplete, only a validation
     * event is emitted and loading is never turned on.
     */
    public final void pay(String source) {
        if (this.payInfo == null) {
            Charge charge = this.paymentModel;
            if (charge != null) {
                this.payInfo = new PaymentData2(charge.getId(), charge.getSelectedPayment(), charge, charge.getSuccessInfo());
            }
        }

        // Receipt data is read from the session on every call, so edits made between attempts are
        // picked up.
        PayReceiptData receiptData = this.sessionInteractor.getPayReceiptData();
        if (!this.validateReceiptFields(receiptData)) {
            return;
        }

        PaymentData2 payInfo = this.payInfo;
        // If payInfo is still null, because neither the constructor nor paymentModel supplied one,
        // the call ends silently after validation.
        if (payInfo != null) {
            EpsPaymentRepository epsPaymentRepository = this.payProcessInteractor;
            // Sends a single-element list. The source string is captured in the lambda so the
            // response can pick the card or Google Pay branch.
            Disposable disposable = epsPaymentRepository.registerPayment(CollectionsKt.listOf(payInfo), receiptData)
                    .doOnSubscribe(subscription -> this.startLoading(subscription))
                    .subscribe(
                            packagePaymentData -> this.onPackageDataLoaded(source, packagePaymentData),
                            error -> this.onPaymentRequestFailed(error)
                    );
            this.addDisposable(disposable);
        }
    }

    /**
     * A program without a payment-params value, or without a client id, is skipped with no event.
     * A missing title becomes an empty string instead.
     */
    public final void setupCharityPayment(double amount, CharityProgram charityProgram, String source) {
        String title = "";
        CharityPaymentInfo charityPaymentInfo = charityProgram.getPaymentInfo();
        if (charityPaymentInfo != null) {
            String paymentTitle = charityPaymentInfo.getPaymentTitle();
            if (paymentTitle != null) {
                title = paymentTitle;
            }
        }

        CharityPaymentInfo charityPaymentInfo1 = charityProgram.getPaymentInfo();
        String params;
        if (charityPaymentInfo1 != null) {
            params = charityPaymentInfo1.getPaymentParams();
        } else {
            params = null;
        }

        if (params == null) {
            return;
        }

        PaymentInfo paymentInfo = new PaymentInfo(title, params, amount, Boolean.FALSE, null);
        // The display label is amount formatted with the double_ruble resource; the remaining
        // constructor values are fixed for charity payments.
        Payment payment = new Payment(this.resourceManager.getFormattedString(R.string.double_ruble, amount), null, null, paymentInfo, null, Boolean.TRUE);
        String clientId = charityProgram.getClientId();
        if (clientId == null) {
            return;
        }

        // Replaces any earlier payInfo, so the following pay call registers the charity payment
        // instead of the charge.
        this.payInfo = new PaymentData2(clientId, payment, charityProgram, null);
        this.pay(source);
    }


    /**
     * logUtils is accepted but not stored.
     */
    public PaymentViewModel(Charge paymentModel, PaymentData2 payInfo, PaymentDataRelay googlePayPublisher, EpsPaymentRepository payProcessInteractor, StringProvider resourceManager, SessionInteractor sessionInteractor, EventReporter logUtils) {
        super();
        this.paymentModel = paymentModel;
        this.payInfo = payInfo;
        this.payProcessInteractor = payProcessInteractor;
        this.resourceManager = resourceManager;
        this.sessionInteractor = sessionInteractor;
        this.loading = new StateRelay<>();
        this.paymentRequestEvent = new EventRelay<>();
        this.doneEvent = new EventRelay<>();
        this.packageDataEvent = new EventRelay<>();
        this.receiptEvent = new EventRelay<>();
        this.errorEvent = new EventRelay<>();
        this.validationEvent = new EventRelay<>();
        // Each value from the relay starts processPayment. The subscription is registered through
        // addDisposable together with the other subscriptions of this view model.
        Disposable disposable = googlePayPublisher.subscribe(data -> this.onGooglePaySuccess(data));
        this.addDisposable(disposable);
    }

    /**
     * Holds the shared dependencies and the per-screen Charge and PaymentData2. Both setters must
     * run before create, because create reads whatever values the fields hold at that moment.
     */
    public static final class PaymentViewModelFactory implements ViewModelProvider.Factory {
        private final PaymentDataRelay googlePayPublisher;
        private final EpsPaymentRepository payProcessInteractor;
        private final StringProvider resourceManager;
        private final SessionInteractor sessionInteractor;
        private final EventReporter logUtils;
        private Charge paymentModel;
        private PaymentData2 payInfo;


        public final void setPaymentModel(Charge charge) {
            this.paymentModel = charge;
        }

        public final void setPaymentRequest(PaymentData2 paymentRequestModel) {
            this.payInfo = paymentRequestModel;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new PaymentViewModel(this.paymentModel, this.payInfo, this.googlePayPublisher, this.payProcessInteractor, this.resourceManager, this.sessionInteractor, this.logUtils);
        }

        public PaymentViewModelFactory(PaymentDataRelay googlePayPublisher, EpsPaymentRepository payProcessInteractor, StringProvider resourceManager, SessionInteractor sessionInteractor, EventReporter logUtils) {
            super();
            this.googlePayPublisher = googlePayPublisher;
            this.payProcessInteractor = payProcessInteractor;
            this.resourceManager = resourceManager;
            this.sessionInteractor = sessionInteractor;
            this.logUtils = logUtils;
        }
    }
}
