/*
 * Holds the state and actions of the checkout screen. Three BehaviorRelays hold the payment list,
 * a processing flag and an availability flag, and combineLatest rebuilds the full row list from
 * them on every change as items. User actions arrive through the on... methods, which validate the
 * receipt data from SessionInteractor, register payments through EpsPaymentRepository, remove
 * payments or forward requests; results leave as one-shot events on the EventRelays, such as
 * validation messages, errors, failed payments or a finished package. The package returned by a
 * successful registration is kept so onPackagePaymentRequested can later emit its successful
 * entries. PayViewModelFactory builds the view model and needs payCheckoutData set first.
 */
package ru.telralor.uivm.pay.checkout;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.rxrelay2.BehaviorRelay;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.UninitializedPropertyAccessException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.events.PaymentDataListSubject;
import app.interactor.EpsPaymentRepository;
import app.interactor.SessionInteractor;
import app.network.api.ApiException;
import app.payment.response.PaymentResult;
import app.feedback.EventReporter;
import base.core.app.feedback.resources.StringProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import ru.telralor.app.R;
import ru.telralor.uivm.mvi.ui.BaseViewModel;
import ru.telralor.uivm.mvi.ui.EventRelay;
import ru.telralor.uivm.pay.PackagePaymentData;
import ru.telralor.uivm.pay.PayCheckoutData;
import ru.telralor.uivm.pay.PaymentAnalyticsKt;
import ru.telralor.uivm.pay.PaymentData2;
import ru.telralor.uivm.pay.PaymentRegisterStatusData;
import ru.telralor.uivm.pay.receipt.PayReceiptData;

public final class PayViewModel extends BaseViewModel {

    private final EpsPaymentRepository payProcessInteractor;
    private final StringProvider resourceManager;
    private final PaymentDataListSubject selectPaymentsPublisher;
    private final SessionInteractor sessionInteractor;
    private final EventReporter logUtils;

    /**
     * Current payments; starts with the list from PayCheckoutData, and onPaymentRemoved replaces
     * it with a new list rather than changing it in place.
     */
    private final BehaviorRelay<List<PaymentData2>> paymentDataList;
    /**
     * True while a registration call is subscribed; set by onPayStarted and cleared by
     * onPayFinished.
     */
    private final BehaviorRelay<Boolean> processing;
    private final BehaviorRelay<Boolean> googlePayAvailable;
    private final Observable<List<PayItem>> items;
    private final EventRelay<Unit> closeEvent;
    private final EventRelay<Unit> loginEvent;
    private final EventRelay<PaymentData2> paymentSelectedEvent;
    private final EventRelay<PackagePaymentData> packagePaymentEvent;
    private final EventRelay<Unit> retryEvent;
    private final EventRelay<String> errorEvent;
    private final EventRelay<String> validationEvent;
    private final EventRelay<List<PaymentData2>> paymentDataListEvent;
    private final EventRelay<String> receiptEvent;
    private final EventRelay<Unit> closeReceiptEvent;

    /**
     * Result of the last successful registration; null until onPaymentSuccess runs, and while it
     * is null onPackagePaymentRequested does nothing.
     */
    private PackagePaymentData paymentPackage;

    public PayViewModel(PayCheckoutData payCheckoutData,
                        EpsPaymentRepository payProcessInteractor, StringProvider resourceManager,
                        PaymentDataListSubject selectPaymentsPublisher,
                        SessionInteractor sessionInteractor,
                        EventReporter logUtils) {
        super();

        this.payProcessInteractor = payProcessInteractor;
        this.resourceManager = resourceManager;
        this.selectPaymentsPublisher = selectPaymentsPublisher;
        this.sessionInteractor = sessionInteractor;
        this.logUtils = logUtils;

        BehaviorRelay<List<PaymentData2>> paymentDataSubject = BehaviorRelay.createDefault(payCheckoutData.getPaymentDataList());
        this.paymentDataList = paymentDataSubject;

        BehaviorRelay<Boolean> processingSubject = BehaviorRelay.createDefault(false);
        this.processing = processingSubject;

        BehaviorRelay<Boolean> googlePayAvailableSubject = BehaviorRelay.createDefault(false);
        this.googlePayAvailable = googlePayAvailableSubject;

        // Every relay has a default, so items emits right after subscription with the initial list
        // and both flags false, then again on each later change. hide() stops subscribers from
        // casting back to a relay and pushing values.
        Observable<List<PayItem>> itemsObservable = Observable.combineLatest(paymentDataSubject.hide(), processingSubject.hide(), googlePayAvailableSubject.hide(), this::createItems);
        this.items = itemsObservable;

        this.closeEvent = new EventRelay<>();
        this.loginEvent = new EventRelay<>();
        this.paymentSelectedEvent = new EventRelay<>();
        this.packagePaymentEvent = new EventRelay<>();
        this.retryEvent = new EventRelay<>();
        this.errorEvent = new EventRelay<>();
        this.validationEvent = new EventRelay<>();
        this.paymentDataListEvent = new EventRelay<>();
        this.receiptEvent = new EventRelay<>();
        this.closeReceiptEvent = new EventRelay<>();

        // Asks for login when the session's receipt data is not complete.
        if (!sessionInteractor.getPayReceiptData().isComplete()) {
            emitEvent(this.loginEvent, Unit.INSTANCE);
        }

        PaymentAnalyticsKt.logCheckoutPaymentsViewed(logUtils, payCheckoutData);
        PaymentAnalyticsKt.logScreenOpened(logUtils);
    }

    /**
     * Returns before any network call if a receipt field is missing. Otherwise it registers the
     * current list; processing is true from subscription until the call ends in success, error or
     * disposal, which re-emits items with the checkout row in its processing state. The
     * subscription is handed to addDisposable from BaseViewModel.
     */
    private final void pay() {
        PayReceiptData payReceiptData = this.sessionInteractor.getPayReceiptData();
        if (!checkReceiptFields(payReceiptData)) return;

        List<PaymentData2> currentList = this.paymentDataList.getValue();
        Intrinsics.checkNotNull(currentList);

        Disposable disposable = this.payProcessInteractor.registerPayment(currentList, payReceiptData)
                .doOnSubscribe((subscription) -> {
                    onPayStarted(this, subscription);
                }).doFinally(() -> {
                    onPayFinished(this);
                }).subscribe((result) -> {
                    onPaymentSuccess(this, result);
                }, (error) -> {
                    handleError(this, error);
                });

        addDisposable(disposable);
    }

    /**
     * Checks email, last name, first name and patronymic in that order and reports only the first
     * that is null or empty: a receipt missing both email and first name yields just the email
     * message. A field of only spaces passes, since only length is tested. Returns false after
     * emitting the message on validationEvent, true when all four are present.
     */
    private final boolean checkReceiptFields(PayReceiptData receipt) {
        EventRelay relay = null;
        String validationMessage = null;

        if (receipt.getEmail() == null || receipt.getEmail().length() == 0) {
            relay = this.validationEvent;
            validationMessage = this.resourceManager.getString(R.string.payment_receipt_ask_email);
        } else if (receipt.getLastName() == null || receipt.getLastName().length() == 0) {
            relay = this.validationEvent;
            validationMessage = this.resourceManager.getString(R.string.payment_receipt_ask_name3);
        } else if (receipt.getFirstName() == null || receipt.getFirstName().length() == 0) {
            relay = this.validationEvent;
            validationMessage = this.resourceManager.getString(R.string.payment_receipt_ask_name1);
        } else if (receipt.getPatronymicName() == null || receipt.getPatronymicName().length() == 0) {
            relay = this.validationEvent;
            validationMessage = this.resourceManager.getString(R.string.payment_receipt_ask_name2);
        }

        if (relay != null) {
            emitEvent(relay, validationMessage);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds the header, one PaymentInfoItem per payment in list order, then the checkout row, so
     * two payments give four rows. The receipt data is read from the session on each rebuild,
     * whenever one of the three relays changes.
     */
    private final List<PayItem> createItems(List<PaymentData2> paymentDataList, boolean isProcessing, boolean isGooglePayAvailable) {
        List<PayItem> items = new ArrayList();
        items.add(new PayItem.HeaderItem(this.resourceManager.getString(R.string.charges)));

        List<PayItem.PaymentInfoItem> paymentItems = new ArrayList();
        Iterator iterator = paymentDataList.iterator();

        while (iterator.hasNext()) {
            PaymentData2 paymentData = (PaymentData2) iterator.next();
            paymentItems.add(new PayItem.PaymentInfoItem(paymentData));
        }

        CollectionsKt.addAll(items, paymentItems);
        PayReceiptData payReceiptData = this.sessionInteractor.getPayReceiptData();
        items.add(new PayItem.CheckoutItem(payReceiptData, paymentDataList, isProcessing, isGooglePayAvailable));

        return items;
    }

    public final void onRetryClick() {
        emitUnit(this.retryEvent);
    }

    public final void onReceiptRequested() {
        PaymentAnalyticsKt.logTooltipClick(this.logUtils);
        // Emits the repository's commission info template URL on receiptEvent.
        emitEvent(this.receiptEvent, this.payProcessInteractor.commissionInfoTemplateUrl());
    }

    public final void onCloseReceiptClick() {
        emitUnit(this.closeReceiptEvent);
    }

    public final void onLoginClick() {
        emitEvent(this.loginEvent, Unit.INSTANCE);
    }

    public final void onPackagePaymentRequested() {
        PackagePaymentData paymentPackage = this.paymentPackage;
        if (paymentPackage != null) {
            List list = paymentPackage.getPaymentRegisterStatusDataList();
            Collection collection = new ArrayList();
            Iterator iterator = list.iterator();

            // Keep only the entries registered with a zero status code
            while (iterator.hasNext()) {
                Object element = iterator.next();
                PaymentRegisterStatusData it = (PaymentRegisterStatusData) element;

                if (it.getPaymentRegisterData().getPaymentResult().getErrorCode() == 0) {
                    collection.add(element);
                }
            }

            list = (List) collection;

            // The copy keeps the registration response and swaps in the filtered list; entries
            // with codes 0, 3 and 0 leave two entries in the emitted package.
            PackagePaymentData data = paymentPackage.copy(paymentPackage.getPackagePaymentResponse(), list);
            emitEvent(this.getPackagePaymentEvent(), data);
        }
    }

    public final void onPayClick() {
        PaymentAnalyticsKt.logPayButtonClick(this.logUtils);
        pay();
    }

    public final void onPaymentSelected(PaymentData2 paymentData) {
        emitEvent(this.paymentSelectedEvent, paymentData);
    }

    public final void onPaymentRemoved(PaymentData2 paymentData) {
        List paymentDataList = this.paymentDataList.getValue();
        Intrinsics.checkNotNull(paymentDataList);

        Collection currentList = (Collection) paymentDataList;
        // Copies into a new list so the list the relay already holds, which the current checkout
        // row also references, stays unchanged and DiffCallback sees old and new rows as
        // different.
        paymentDataList = CollectionsKt.toMutableList(currentList);
        // remove drops only the first element equal to paymentData; if none matches, the same
        // contents are re-emitted anyway.
        paymentDataList.remove(paymentData);

        this.paymentDataList.accept(paymentDataList);
        // The shortened list also goes to selectPaymentsPublisher; once it is empty, closeEvent
        // tells the screen to close.
        this.selectPaymentsPublisher.accept(paymentDataList);
        if (paymentDataList.isEmpty()) {
            emitEvent(this.closeEvent, Unit.INSTANCE);
        }

        PaymentAnalyticsKt.logPaymentDeleted(this.logUtils, paymentData);
    }

    public final void onLoginRequested() {
        emitEvent(this.loginEvent, Unit.INSTANCE);
    }

    public final EventRelay<Unit> getCloseEvent() {
        return this.closeEvent;
    }

    public final Observable<List<PayItem>> getItems() {
        return this.items;
    }

    public final EventRelay<Unit> getRetryEvent() {
        return this.retryEvent;
    }

    public final EventRelay<PaymentData2> getPaymentSelectedEvent() {
        return this.paymentSelectedEvent;
    }

    public final EventRelay<Unit> getLoginEvent() {
        return this.loginEvent;
    }

    public final EventRelay<PackagePaymentData> getPackagePaymentEvent() {
        return this.packagePaymentEvent;
    }

    public final EventRelay<String> getReceiptEvent() {
        return this.receiptEvent;
    }

    public final EventRelay<String> getValidationEvent() {
        return this.validationEvent;
    }

    public final EventRelay<List<PaymentData2>> getPaymentDataListEvent() {
        return this.paymentDataListEvent;
    }

    public final EventRelay<String> getErrorEvent() {
        return this.errorEvent;
    }

    public final EventRelay<Unit> getCloseReceiptEvent() {
        return this.closeReceiptEvent;
    }

    public final void setGooglePayAvailable(boolean available) {
        // Changing this flag rebuilds items, so the checkout row rebinds with the new
        // availability.
        this.googlePayAvailable.accept(available);
    }

    /**
     * Shows the server's own message only for an ApiException with code -2 and a non-blank
     * message; every other error, including code -2 with a blank message, gets the default error
     * string. The result goes out on errorEvent.
     */
    private static final void handleError(PayViewModel viewModel, Throwable error) {
        String message;
        if (error instanceof ApiException) {
            Integer code = ((ApiException) error).getCode();
            if (code != null && code == -2) {
                String errorMessage = error.getMessage();
                if (!(errorMessage == null || StringsKt.isBlank(errorMessage))) {
                    message = error.getMessage();
                    Intrinsics.checkNotNull(message);
                } else {
                    message = viewModel.resourceManager.getString(R.string.default_error_message);
                }
            } else {
                message = viewModel.resourceManager.getString(R.string.default_error_message);
            }
        } else {
            message = viewModel.resourceManager.getString(R.string.default_error_message);
        }

        viewModel.emitEvent(viewModel.errorEvent, message);
    }

    /**
     * The disposable is ignored; the parameter only matches the doOnSubscribe consumer.
     */
    private static final void onPayStarted(PayViewModel viewModel, Disposable disposable) {
        viewModel.processing.accept(true);
    }

    private static final void onPayFinished(PayViewModel viewModel) {
        viewModel.processing.accept(false);
    }

    /**
     * Stores the package for onPackagePaymentRequested. If any result has a non-zero error code,
     * the PaymentData2 of those failed ids goes to paymentDataListEvent and packagePaymentEvent is
     * not emitted. Otherwise the whole package goes to packagePaymentEvent. Example: results with
     * error codes 0 and 5 emit a one-element list holding the second payment.
     */
    private static final void onPaymentSuccess(PayViewModel viewModel, PackagePaymentData packagePaymentData) {
        viewModel.paymentPackage = packagePaymentData;

        // Ids of the payment results that came back with a non-zero error code
        Iterable results = packagePaymentData.getPackagePaymentResponse().getPayments();
        List failedResults = new ArrayList();
        for (Object item : results) {
            PaymentResult it = (PaymentResult) item;
            if (it.getErrorCode() != 0) {
                failedResults.add(item);
            }
        }

        // Collects the ids of the failed results, presizing the list to the failed count.
        List paymentIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(failedResults, 10));
        for (Object item : failedResults) {
            paymentIds.add(((PaymentResult) item).getId());
        }

        Object data;
        EventRelay relay;

        if (!paymentIds.isEmpty()) {
            List failedStatuses = new ArrayList();
            for (Object item : packagePaymentData.getPaymentRegisterStatusDataList()) {
                PaymentRegisterStatusData it = (PaymentRegisterStatusData) item;
                // A status is kept when its payment id is among the failed ids, so failed payments
                // come out in status-list order, not result order.
                if (paymentIds.contains(it.getPaymentRegisterData().getPaymentData().getPaymentId())) {
                    failedStatuses.add(item);
                }
            }

            List failedPayments = new ArrayList(CollectionsKt.collectionSizeOrDefault(failedStatuses, 10));
            for (Object item : failedStatuses) {
                failedPayments.add(((PaymentRegisterStatusData) item).getPaymentRegisterData().getPaymentData());
            }

            data = failedPayments;
            relay = viewModel.paymentDataListEvent;
        } else {
            relay = viewModel.packagePaymentEvent;
            data = packagePaymentData;
        }

        viewModel.emitEvent(relay, data);
    }

    /**
     * Builds PayViewModel from its injected dependencies plus payCheckoutData, which must be set
     * before create is called; otherwise getPayCheckoutData throws
     * UninitializedPropertyAccessException.
     */
    public static final class PayViewModelFactory implements ViewModelProvider.Factory {
        private final EpsPaymentRepository payProcessInteractor;
        private final StringProvider resourceManager;

        private final PaymentDataListSubject selectPaymentsPublisher;
        private final SessionInteractor sessionInteractor;
        private final EventReporter logUtils;

        public PayCheckoutData payCheckoutData;
        public PayViewModelFactory(EpsPaymentRepository payProcessInteractor, StringProvider resourceManager, PaymentDataListSubject selectPaymentsPublisher, SessionInteractor sessionInteractor, EventReporter logUtils) {
            this.payProcessInteractor = payProcessInteractor;
            this.resourceManager = resourceManager;
            this.selectPaymentsPublisher = selectPaymentsPublisher;
            this.sessionInteractor = sessionInteractor;
            this.logUtils = logUtils;
        }

        public final PayCheckoutData getPayCheckoutData() {
            PayCheckoutData data = payCheckoutData;
            if (data != null) {
                return data;
            } else {
                throw new UninitializedPropertyAccessException("payCheckoutData");
            }
        }

        public final void setPayCheckoutData(PayCheckoutData value) {
            this.payCheckoutData = value;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Each call builds a fresh PayViewModel from the current payCheckoutData; the
            // unchecked cast holds only when modelClass is PayViewModel or a supertype of it.
            return (T) new PayViewModel(this.getPayCheckoutData(), this.payProcessInteractor, this.resourceManager, this.selectPaymentsPublisher, this.sessionInteractor, this.logUtils);
        }
    }
}
