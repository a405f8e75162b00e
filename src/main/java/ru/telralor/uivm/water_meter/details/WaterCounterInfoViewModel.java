/*
 * Turns one water counter into display rows and handles loading its reading history. When the
 * observed lifecycle reaches ON_START, setWaterCounterDetails builds an ordered list of title and
 * value rows and pushes it, with the counter kind, into two BehaviorRelays that the UI reads
 * through read-only hide() views. fetchWaterCounter asks the interactor for history by pay code
 * and flat, turns the loading state on at subscription and off on every exit, and then emits
 * either an openHistory event with the result or an error text event. The nested Factory collects
 * the counter, pay code and flat through setters before create passes them to the constructor.
 */
package ru.telralor.uivm.water_meter.details;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;

import app.network.api.ApiException;
import app.ext.ContextKt;
import app.ext.DateFormatKt;
import app.interactor.WaterCounterInteractor;
import app.feedback.EventReporter;
import base.core.app.feedback.resources.StringProvider;

import ru.telralor.app.R;
import ru.telralor.app.execution.network.api.common_rx.response.WaterCounter;
import ru.telralor.app.execution.network.api.common_rx.response.WaterCounterResult;
import ru.telralor.uivm.mvi.ui.BaseViewModel;
import ru.telralor.uivm.mvi.ui.EventRelay;
import ru.telralor.uivm.mvi.ui.StateRelay;
import ru.telralor.uivm.water_meter.WaterMeterAnalytics;
import ru.telralor.uivm.water_meter.history.WaterCounterHistoryData;

public final class WaterCounterInfoViewModel extends BaseViewModel implements LifecycleObserver {

    /**
     * Can be null when the Factory's setCounter was never called; setWaterCounterDetails then does
     * nothing.
     */
    private final WaterCounter waterCounter;
    private final StringProvider resourceManager;
    /**
     * With flat, this is needed by fetchWaterCounter and is also copied into the history event;
     * either one being null stops the fetch.
     */
    private final String paycode;
    private final String flat;
    private final EventReporter logUtils;
    private final WaterCounterInteractor waterCounterInteractor;
    private final BehaviorRelay<List<WaterCounterInfo>> meterInfoState;

    @NotNull
    private final Observable<List<WaterCounterInfo>> meterInfo;
    private final BehaviorRelay<String> meterKindState;

    public final StateRelay<Boolean> getLoading() {
        return loading;
    }

    @NotNull
    public final Observable<String> getMeterKind() {
        return meterKind;
    }

    @NotNull
    private final Observable<String> meterKind;

    @NotNull
    private final EventRelay<WaterCounterHistoryData> openHistory;

    @NotNull
    private final StateRelay<Boolean> loading;
    private final EventRelay<String> errorMessage;

    @NotNull
    public final EventRelay<WaterCounterHistoryData> getOpenHistory() {
        return openHistory;
    }


    public final EventRelay<String> getErrorMessage() {
        return errorMessage;
    }

    public WaterCounterInfoViewModel(WaterCounter waterCounter, StringProvider resourceManager, String paycode, String flat, EventReporter logUtils, WaterCounterInteractor waterCounterInteractor) {
        super();
        this.waterCounter = waterCounter;
        this.resourceManager = resourceManager;
        this.paycode = paycode;
        this.flat = flat;
        this.logUtils = logUtils;
        this.waterCounterInteractor = waterCounterInteractor;
        // Seeded with an empty list, so a subscriber to meterInfo gets a value at once, before any
        // ON_START has built the real rows.
        BehaviorRelay<List<WaterCounterInfo>> meterInfoState = BehaviorRelay.createDefault(CollectionsKt.emptyList());
        this.meterInfoState = meterInfoState;
        Observable<List<WaterCounterInfo>> meterInfo = this.meterInfoState.hide();
        this.meterInfo = meterInfo;
        // Seeded with a default for the same reason, since a BehaviorRelay replays its latest
        // value to each new subscriber.
        BehaviorRelay<String> meterKindState = BehaviorRelay.createDefault("");
        this.meterKindState = meterKindState;
        Observable<String> meterKind = this.meterKindState.hide();
        this.meterKind = meterKind;
        this.openHistory = new EventRelay<>();
        // Starts false and is switched only by showLoading and hideLoading around a history
        // request.
        this.loading = new StateRelay<>(Boolean.FALSE);
        this.errorMessage = new EventRelay<>();
    }

    /**
     * Runs from doOnSubscribe, so the loading state turns on as soon as the request is subscribed,
     * before any result arrives.
     */
    private static final void showLoading(WaterCounterInfoViewModel waterCounterInfoViewModel, Disposable disposable) {
        waterCounterInfoViewModel.setState(waterCounterInfoViewModel.loading, Boolean.TRUE);
    }

    /**
     * Runs from doFinally, which fires after success, after error and on disposal, so loading is
     * cleared on every path.
     */
    private static final void hideLoading(WaterCounterInfoViewModel waterCounterInfoViewModel) {
        waterCounterInfoViewModel.setState(waterCounterInfoViewModel.loading, Boolean.FALSE);
    }

    /**
     * Logs the analytics event first and then emits openHistory with the pay code, the flat and
     * the loaded result for the history screen.
     */
    private static final void onWaterCounterLoaded(WaterCounterInfoViewModel waterCounterInfoViewModel, WaterCounterResult waterCounterResult) {
        WaterMeterAnalytics.trackHistoryOpened(waterCounterInfoViewModel.logUtils);
        waterCounterInfoViewModel.emitEvent(waterCounterInfoViewModel.openHistory, new WaterCounterHistoryData(waterCounterInfoViewModel.paycode, waterCounterInfoViewModel.flat, waterCounterResult));
    }

    /**
     * An ApiException's message is shown as is, and default_error_message is used only when that
     * message is null. Any other error is turned into text by ContextKt.errorMessage.
     */
    private static final void onLoadError(WaterCounterInfoViewModel waterCounterInfoViewModel, Throwable throwable) {
        if (throwable instanceof ApiException) {
            String message = throwable.getMessage();
            waterCounterInfoViewModel.emitEvent(waterCounterInfoViewModel.errorMessage, message != null ? message : waterCounterInfoViewModel.resourceManager.getString(R.string.default_error_message));
        } else {
            EventRelay<String> eventRelay = waterCounterInfoViewModel.errorMessage;
            waterCounterInfoViewModel.emitEvent(eventRelay, ContextKt.errorMessage(throwable, waterCounterInfoViewModel.resourceManager));
        }
    }

    @NotNull
    public final Observable<List<WaterCounterInfo>> getMeterInfo() {
        return this.meterInfo;
    }

    /**
     * Rebuilds the rows on each ON_START of the observed lifecycle and replaces the relays'
     * current values, so repeated starts do not add duplicate rows.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void setWaterCounterDetails() {
        WaterCounter waterCounter = this.waterCounter;
        if (waterCounter == null) {
            return;
        }
        // The primary indication wins; the alternative one is used only when the primary is empty
        CharSequence indicationText = waterCounter.getCurrentIndication();
        String lastIndication;
        if (indicationText != null && indicationText.length() > 0) {
            lastIndication = waterCounter.getCurrentIndication();
        } else {
            CharSequence alternativeText = waterCounter.getPreviousIndication();
            // When both indications are null or empty, lastIndication stays null and both
            // last-input rows are left out.
            lastIndication = alternativeText != null && alternativeText.length() > 0 ? waterCounter.getPreviousIndication() : null;
        }
        // The rows come in a fixed order: number, checkup date if present, meter type, last input
        // date, and last input value.
        ArrayList<WaterCounterInfo> arrayList = new ArrayList<>();
        arrayList.add(new WaterCounterInfo(this.resourceManager.getString(R.string.meter_number), Intrinsics.stringPlus("№", waterCounter.getNumber())));
        String checkupDate = waterCounter.getCheckupDate();
        if (checkupDate != null) {
            // Joda's DateTime.parse expects an ISO-8601 string and throws IllegalArgumentException
            // for one it cannot parse, which would end this method before any relay is updated.
            arrayList.add(new WaterCounterInfo(this.resourceManager.getString(R.string.checkup_date), DateFormatKt.formatFullDate(DateTime.parse(checkupDate))));
        }
        arrayList.add(new WaterCounterInfo(this.resourceManager.getString(R.string.meter_type), waterCounter.getKindStr()));
        // The last input date is shown only with an indication; a date with no indication produces
        // no row.
        if (lastIndication != null) {
            String lastInputDate = waterCounter.getLastInputDate();
            if (lastInputDate != null) {
                arrayList.add(new WaterCounterInfo(this.resourceManager.getString(R.string.last_input_date), DateFormatKt.formatFullDate(DateTime.parse(lastInputDate))));
            }
            arrayList.add(new WaterCounterInfo(this.resourceManager.getString(R.string.last_input), this.resourceManager.getFormattedString(R.string.last_input_indication, lastIndication)));
        }
        // The rows are published before the kind, so a subscriber to both sees the new list first.
        this.meterInfoState.accept(arrayList);
        this.meterKindState.accept(waterCounter.getKindStr());
    }

    /**
     * The setters can be called in any order but must come before create, which reads the fields
     * at that moment; a field that was never set reaches the view model as null.
     */
    public static final class Factory implements ViewModelProvider.Factory {
        private final StringProvider resourceManager;
        private String flat;
        private String paycode;
        private WaterCounter counter;
        private final EventReporter logUtils;
        private final WaterCounterInteractor waterCounterInteractor;

        public Factory(@NotNull StringProvider stringProvider, @NotNull EventReporter eventReporter, @NotNull WaterCounterInteractor waterCounterInteractor) {
            this.resourceManager = stringProvider;
            this.logUtils = eventReporter;
            this.waterCounterInteractor = waterCounterInteractor;
        }

        public final void setFlat(String flat) {
            this.flat = flat;
        }

        public final void setPaycode(String paycode) {
            this.paycode = paycode;
        }

        public final void setCounter(WaterCounter waterCounter) {
            this.counter = waterCounter;
        }

        @NotNull
        @Override
        public <T extends ViewModel> T create(@NotNull Class<T> cls) {
            return (T) new WaterCounterInfoViewModel(this.counter, this.resourceManager, this.paycode, this.flat, this.logUtils, this.waterCounterInteractor);
        }
    }

    /**
     * Returns quietly, with no loading and no event, when either the pay code or the flat is
     * missing.
     */
    public final void fetchWaterCounter() {
        String paycode = this.paycode;
        if (paycode == null) {
            return;
        }
        String flat = this.flat;
        if (flat == null) {
            return;
        }
        // The two trailing nulls are passed unchanged to the interactor. The disposable is handed
        // to addDisposable so the request stays registered with the view model.
        Disposable disposable = this.waterCounterInteractor.getWaterCounterHistory(paycode, flat, null, null)
                .doOnSubscribe(subscription -> showLoading(this, subscription))
                .doFinally(() -> hideLoading(this))
                .subscribe(result -> onWaterCounterLoaded(this, result), error -> onLoadError(this, error));
        addDisposable(disposable);
    }

    public final void showProblemsNotice() {
        // Only records an analytics site-transition event with a fixed notice text as its label;
        // it changes no state and emits no event.
        WaterMeterAnalytics.trackSiteTransition(this.logUtils, "Если у вас возникли проблемы со счётчиком, обратитесь в управляющую компанию");
    }
}
