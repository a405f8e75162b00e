/*
 * Keeps one PaymentHistory in a BehaviorRelay and derives three streams from it: the type name,
 * the icon resource and the list of rows for the adapter. When the history has files, a 200 ms
 * timer re-emits the same history so the rows are rebuilt with fresh download states from
 * InvoiceDownloadManager. The on* methods receive user actions from the list; they start, cancel
 * or open downloads, report analytics through PaymentHistoryLogKt and emit one-shot events on
 * EventRelays for the screen to act on. The nested factory builds the view model once its
 * paymentHistory property has been set.
 */
package ru.telralor.uivm.paymenthistory2;

import android.net.Uri;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.download.InvoiceDownloadManager;
import app.feedback.EventReporter;
import base.core.app.feedback.resources.StringProvider;
import base.core.app.feedback.schedulers.SchedulerProvider;
import app.map.suggest.model.Location;

import ru.telralor.app.R;
import ru.telralor.ext.ui.fragment.payments.model.ChargeElement;
import ru.telralor.ext.ui.fragment.payments.model.ChargeFile;
import ru.telralor.ext.ui.fragment.payments.model.PaymentHistory;
import ru.telralor.ext.ui.fragment.payments.model.Charge.ChargeType;
import ru.telralor.uivm.map.MapInfoParams;
import ru.telralor.uivm.mvi.ui.BaseViewModel;
import ru.telralor.uivm.mvi.ui.EventRelay;
import ru.telralor.uivm.viewholder.FileListViewHolder;

public final class PaymentHistoryViewModel extends BaseViewModel {
    /**
     * Single source for all three streams; it starts with the constructor's history, and each
     * emission rebuilds every derived value.
     */
    private final BehaviorRelay<PaymentHistory> paymentHistoryRelay;
    private final StringProvider resourceManager;
    private final EventReporter logUtils;
    private final SchedulerProvider schedulers;
    private final InvoiceDownloadManager invoiceDownloadManager;
    /**
     * The running refresh timer, kept so scheduleUpdate can stop it before starting another.
     */
    private Disposable disposable;
    private final EventRelay<MapInfoParams> chargeEvent;
    private final EventRelay<Uri> fileUriEvent;
    private final EventRelay<String> photoUrlEvent;
    private final EventRelay<String> inProgressEvent;
    private final Observable<List<PaymentHistoryItem>> stateStream;
    private final Observable<String> typeNameStream;
    private final Observable<Integer> iconResStream;

    public PaymentHistoryViewModel(PaymentHistory paymentHistory,
                                   InvoiceDownloadManager invoiceDownloadManager,
                                   StringProvider stringProvider,
                                   SchedulerProvider schedulerProvider,
                                   EventReporter eventReporter) {
        this.invoiceDownloadManager = invoiceDownloadManager;
        this.resourceManager = stringProvider;
        this.schedulers = schedulerProvider;
        this.logUtils = eventReporter;
        // BehaviorRelay replays its latest value, so each new subscriber to a derived stream gets
        // the current history at once.
        BehaviorRelay<PaymentHistory> relay = BehaviorRelay.createDefault(paymentHistory);
        this.paymentHistoryRelay = relay;
        // hide() exposes the relay only as an Observable, so subscribers cannot push values into
        // it.
        Observable<String> typeNames = relay.hide().map(it -> it.getTypeName());
        this.typeNameStream = typeNames;
        Observable<Integer> iconRes = relay.hide().map(it -> it.getType().getIconRes());
        this.iconResStream = iconRes;
        // subscribeOn moves the subscription, and so the replayed first value, onto the
        // computation scheduler; later values are mapped on whichever thread calls accept, and
        // results are delivered on the UI scheduler.
        Observable<List<PaymentHistoryItem>> items = relay.hide().map(it -> buildItems(it))
                .subscribeOn(schedulerProvider.computation()).observeOn(schedulerProvider.ui());
        this.stateStream = items;
        this.photoUrlEvent = new EventRelay<>();
        this.chargeEvent = new EventRelay<>();
        this.inProgressEvent = new EventRelay<>();
        this.fileUriEvent = new EventRelay<>();
        // The timer starts only for a non-empty file list, and the details-view event is logged
        // once per view model.
        scheduleUpdate(paymentHistory.getFiles());
        PaymentHistoryLogKt.logDetailsView(eventReporter, paymentHistory, stringProvider);
    }

    /**
     * Row order: header, divider 1, charge rows, divider 2 when there are files, then one row per
     * file; a history with no details, not of type FINES and with two files gives header, divider
     * 1, divider 2 and two file rows.
     */
    private List<PaymentHistoryItem> buildItems(PaymentHistory paymentHistory) {
        ArrayList<PaymentHistoryItem> items = new ArrayList<>();
        items.add(new PaymentHistoryItem.Header(paymentHistory));
        items.add(new PaymentHistoryItem.Divider(1));
        // The charge's own details are used when present and non-empty; otherwise the fines
        // fallback applies.
        if (paymentHistory.getDetails() == null || paymentHistory.getDetails().getElements() == null || paymentHistory.getDetails().getElements().isEmpty()) {
            for (ChargeElement chargeElement : buildFinesDetails(paymentHistory)) {
                String description = chargeElement.getDescription();
                // Elements with a null or blank description get no row.
                if (description != null && !StringsKt.isBlank(description)) {
                    items.add(new PaymentHistoryItem.ChargeInfo(chargeElement));
                }
            }
        } else {
            for (ChargeElement chargeElement : paymentHistory.getDetails().getElements()) {
                String description = chargeElement.getDescription();
                if (description != null && !StringsKt.isBlank(description)) {
                    items.add(new PaymentHistoryItem.ChargeInfo(chargeElement));
                }
            }
        }
        if (!paymentHistory.getFiles().isEmpty()) {
            items.add(new PaymentHistoryItem.Divider(2));
        }
        for (ChargeFile file : paymentHistory.getFiles()) {
            // Each file row pairs the file with its download state read at build time, which is
            // why re-emitting the history refreshes progress.
            items.add(new PaymentHistoryItem.FileItem(new FileListViewHolder.Item(file, this.invoiceDownloadManager.getDownloadState(file))));
        }
        return items;
    }

    // Details shown for fines when the charge brings none of its own
    private List<ChargeElement> buildFinesDetails(PaymentHistory paymentHistory) {
        List<ChargeElement> list;
        // Only FINES produce fallback rows; any other type with no details gets no charge rows.
        if (paymentHistory.getType() == ChargeType.FINES) {
            ChargeElement[] elements = new ChargeElement[3];
            // A missing description becomes an empty string.
            elements[0] = new ChargeElement(this.resourceManager.getString(R.string.payment_details_type_title), paymentHistory.getDescription() == null ? "" : paymentHistory.getDescription(), null, 4, null);
            elements[1] = new ChargeElement(this.resourceManager.getString(R.string.payment_details_number_title), paymentHistory.getId(), null, 4, null);
            elements[2] = new ChargeElement(this.resourceManager.getString(R.string.payment_details_date_title), ru.welveria.ovsa.tool.DateFormats.longDateFormat.format(paymentHistory.getPaymentDate()), null, 4, null);
            list = CollectionsKt.listOf(elements);
        } else {
            list = CollectionsKt.emptyList();
        }
        return list;
    }

    // While there are files, re-emits the current history every 200 ms so download states stay fresh
    private void scheduleUpdate(List<ChargeFile> list) {
        // Disposing the previous timer first keeps at most one timer running per view model.
        Disposable previous = this.disposable;
        if (previous != null) {
            previous.dispose();
        }
        if (!list.isEmpty()) {
            // Re-accepting the unchanged snapshot still emits, because BehaviorRelay does not skip
            // equal values; the adapter's diff then rebinds only file rows whose status changed.
            Disposable subscription = Observable.interval(200L, TimeUnit.MILLISECONDS).observeOn(this.schedulers.ui()).subscribe(tick -> {
                PaymentHistory snapshot = this.paymentHistoryRelay.getValue();
                if (snapshot != null) {
                    this.paymentHistoryRelay.accept(snapshot);
                }
            }, throwable -> throwable.printStackTrace());
            this.disposable = subscription;
            if (subscription != null) {
                // Also registered with the base class's disposables.
                addDisposable(subscription);
            }
        }
    }

    public final void onFileCancel(FileListViewHolder.Item fileItem) {
        // Cancels the download first, then logs it; the type name is null if the relay holds no
        // value.
        this.invoiceDownloadManager.cancelDownload(fileItem.getData());
        EventReporter eventReporter = this.logUtils;
        PaymentHistory current = this.paymentHistoryRelay.getValue();
        PaymentHistoryLogKt.logCancelFileDownload(eventReporter, current == null ? null : current.getTypeName(), fileItem.getData().getTitle());
    }

    public final void onFileDownload(FileListViewHolder.Item fileItem) {
        String title = fileItem.getData().getTitle();
        PaymentHistory snapshot = this.paymentHistoryRelay.getValue();
        // Download log data carries the screen label, the document title and the service type
        // name.
        InvoiceDownloadManager.LogData logData = new InvoiceDownloadManager.LogData("История платежей", title, snapshot == null ? null : snapshot.getTypeName());
        this.invoiceDownloadManager.startDownload(fileItem.getData(), logData);
        EventReporter eventReporter = this.logUtils;
        PaymentHistory current = this.paymentHistoryRelay.getValue();
        PaymentHistoryLogKt.logDownloadFileClick(eventReporter, current == null ? null : current.getTypeName(), fileItem.getData().getTitle());
    }

    public final void onFileOpen(FileListViewHolder.Item fileItem) {
        // Only a Success state carries a URI; for any other state, nothing is emitted and nothing
        // is logged.
        InvoiceDownloadManager.DownloadState downloadStatus = fileItem.getDownloadStatus();
        InvoiceDownloadManager.DownloadState.Success success = null;
        if (downloadStatus instanceof InvoiceDownloadManager.DownloadState.Success) {
            success = (InvoiceDownloadManager.DownloadState.Success) downloadStatus;
        }
        if (success != null) {
            emitEvent(getFileUriEvent(), success.getUri());
            EventReporter eventReporter = this.logUtils;
            PaymentHistory current = this.paymentHistoryRelay.getValue();
            PaymentHistoryLogKt.logOpenFile(eventReporter, current == null ? null : current.getTypeName(), fileItem.getData().getTitle());
        }
    }

    public final void onChargeClick(ChargeElement chargeElement) {
        String typeName;
        Location location = chargeElement.getLocation();
        // A charge element without a location emits nothing.
        if (location != null) {
            PaymentHistory current = this.paymentHistoryRelay.getValue();
            String description = "";
            // A missing history or type name falls back to an empty string, as does a missing
            // element description.
            if (current == null || (typeName = current.getTypeName()) == null) {
                typeName = description;
            }
            String elementDescription = chargeElement.getDescription();
            if (elementDescription != null) {
                description = elementDescription;
            }
            emitEvent(getChargeEvent(), new MapInfoParams(typeName, description, location));
        }
    }

    public final void onPhotoClick(String url) {
        emitEvent(this.photoUrlEvent, url);
    }

    public final void onPaymentDetailsOpen(PaymentHistory paymentHistory) {
        // Always emits the same fixed page address, whatever history is passed in.
        emitEvent(this.inProgressEvent, "https://mobile-dev.tech.portal.example/template/charge_in_progress");
        PaymentHistoryLogKt.logStatusHintClick(this.logUtils, paymentHistory);
    }

    public final Observable<Integer> getIconResStream() {
        return this.iconResStream;
    }

    public final EventRelay<MapInfoParams> getChargeEvent() {
        return this.chargeEvent;
    }

    public final EventRelay<String> getPhotoUrlEvent() {
        return this.photoUrlEvent;
    }

    public final EventRelay<Uri> getFileUriEvent() {
        return this.fileUriEvent;
    }

    public final Observable<List<PaymentHistoryItem>> getStateStream() {
        return this.stateStream;
    }

    public final EventRelay<String> getInProgressEvent() {
        return this.inProgressEvent;
    }

    public final Observable<String> getTypeNameStream() {
        return this.typeNameStream;
    }

    /**
     * paymentHistory must be set before the provider calls create; otherwise getPaymentHistory
     * throws UninitializedPropertyAccessException.
     */
    public static final class PaymentHistoryViewModelFactory implements ViewModelProvider.Factory {
        private final InvoiceDownloadManager invoiceDownloadManager;
        public PaymentHistory paymentHistory;
        private final EventReporter logUtils;
        private final StringProvider resourceManager;
        private final SchedulerProvider schedulers;

        public PaymentHistoryViewModelFactory(SchedulerProvider schedulerProvider, InvoiceDownloadManager invoiceDownloadManager, EventReporter eventReporter, StringProvider stringProvider) {
            this.schedulers = schedulerProvider;
            this.invoiceDownloadManager = invoiceDownloadManager;
            this.logUtils = eventReporter;
            this.resourceManager = stringProvider;
        }

        public final PaymentHistory getPaymentHistory() {
            PaymentHistory paymentHistory = this.paymentHistory;
            if (paymentHistory != null) {
                return paymentHistory;
            }
            Intrinsics.throwUninitializedPropertyAccessException("paymentHistory");
            throw null;
        }

        public final void setPaymentHistory(PaymentHistory paymentHistory) {
            this.paymentHistory = paymentHistory;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // modelClass is ignored; create always builds a PaymentHistoryViewModel and casts it
            // to T.
            return (T) new PaymentHistoryViewModel(getPaymentHistory(), this.invoiceDownloadManager, this.resourceManager, this.schedulers, this.logUtils);
        }
    }
}
