/*
 * Backs a screen that shows one charge: its payments, its files and the places it relates to. The
 * constructor starts a load through ChargesRepository. Each loaded charge goes into chargeRelay,
 * and the type name, icon, empty-details flag and file list rows are all derived from that relay.
 * User actions either change state through StateRelay fields (loading, selected payment) or send
 * one-shot values through EventRelay fields (URL, map info, file Uri, checkout data, error text).
 * While the loaded charge has files, a 200 ms ticker re-emits it so the file rows rebuild. The
 * nested factory needs chargeId and chargeType set before create; the charge itself is optional.
 */
package ru.telralor.uivm.charge;

import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.events.ChargeRelays;
import app.ext.ContextKt;
import app.download.InvoiceDownloadManager;
import app.interactor.ChargesRepository;
import app.map.suggest.model.Location;
import app.feedback.EventReporter;
import app.feedback.RxObjectWrapper;
import base.core.app.feedback.resources.StringProvider;
import base.core.app.feedback.schedulers.SchedulerProvider;

import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import ru.telralor.ext.ui.fragment.payments.model.Charge;
import ru.telralor.ext.ui.fragment.payments.model.ChargeDetails;
import ru.telralor.ext.ui.fragment.payments.model.ChargeElement;
import ru.telralor.ext.ui.fragment.payments.model.ChargeFile;
import ru.telralor.ext.ui.fragment.payments.model.Payment;
import ru.telralor.uivm.mvi.ui.BaseViewModel;
import ru.telralor.uivm.mvi.ui.EventRelay;
import ru.telralor.uivm.mvi.ui.StateRelay;
import ru.telralor.uivm.map.MapInfoParams;
import ru.telralor.uivm.pay.PayCheckoutData;
import ru.telralor.uivm.pay.PaymentData2;
import ru.telralor.uivm.viewholder.FileListViewHolder;

public final class ChargeViewModel extends BaseViewModel {

    private final ChargesRepository paymentInteractor;

    private final SchedulerProvider schedulers;

    private final InvoiceDownloadManager invoiceDownloadManager;

    private final EventReporter logUtils;

    private final StringProvider resourceManager;

    private final ChargeRelays chargeChangesPublisher;

    private final Charge charge;

    private final String chargeId;

    private final String chargeType;

    /**
     * Holds the latest charge. getValue() is null until the first load succeeds, and every action
     * method checks for that.
     */
    private final BehaviorRelay<Charge> chargeRelay;

    private final StateRelay<Boolean> loadingRelay;

    /**
     * The selected payment is wrapped because it can be null when the loaded charge has no
     * payments.
     */
    private final StateRelay<RxObjectWrapper<Payment>> selectedPaymentRelay;

    private final Observable<String> typeName;

    private final Observable<Integer> iconRes;

    private final Observable<Boolean> hasFiles;

    private final Observable<List<PaymentListItem>> fileItems;

    private final EventRelay<String> urlRelay;

    private final EventRelay<MapInfoParams> chargeInfoRelay;

    private final EventRelay<Uri> fileUriRelay;

    private final EventRelay<PayCheckoutData> paymentDetailsRelay;

    private final EventRelay<Charge> openChargeRelay;

    private final EventRelay<String> errorRelay;

    /**
     * Kept so that a new load can dispose the one still running, which stops an older response
     * from overwriting a newer one.
     */
    private Disposable loadDisposable;

    /**
     * The running 200 ms ticker, or null. Both scheduleSave and onChargeLoaded dispose it before
     * replacing it.
     */
    private Disposable scheduleDisposable;

    /**
     * Makes sure the details-view analytics event goes out only once per view model, even after
     * reload or clearCharge.
     */
    private boolean chargeLogged;

    private static final Integer chargeIconRes(Charge it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getType().getIconRes();
    }

    // Re-emits the current charge every 200 ms while it has files, so the file rows follow their downloads.
    private final void scheduleSave(final List<ChargeFile> list) {
        // Only one ticker may run at a time, so the previous one is stopped before anything else,
        // even when the new list is empty.
        Disposable disposable = this.scheduleDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        // A charge with no files leaves no ticker running, so refreshes stop after a reload that
        // drops all files.
        if (list.isEmpty()) {
            return;
        }
        // The 200 ms interval is observed on the main-thread scheduler. Re-pushing the current charge
        // makes typeName, iconRes, hasFiles and fileItems all recompute.
        Disposable scheduleDisposable =
            Observable.interval(200L, TimeUnit.MILLISECONDS).observeOn(schedulers.ui()).subscribe(
                    it -> ChargeViewModel.saveLatestCharge(this, it),
                    it -> ChargeViewModel.printError(it));
        // The field lets the next call or the next load dispose this ticker. It is also handed to
        // addDisposable of the base class.
        this.scheduleDisposable = scheduleDisposable;
        if (scheduleDisposable == null) {
            return;
        }
        addDisposable(scheduleDisposable);
    }

    private static final void printError(Throwable th) {
        th.printStackTrace();
    }

    public final Observable<String> getTypeName() {
        return this.typeName;
    }

    private static final String extractTypeName(Charge it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getTypeName();
    }

    private static final List<PaymentListItem> buildFileItems(ChargeViewModel viewModel, Charge charge) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(charge, "it");
        return PaymentItemsBuilder.buildPaymentItems(charge, viewModel.invoiceDownloadManager, viewModel.resourceManager);
    }

    /**
     * Emits true when details are null or their element collection is null or empty. For example,
     * null details give true, zero elements give true and one element gives false. The check looks
     * at details elements, not at the files list.
     */
    private static final Boolean hasNoFiles(Charge it) {
        boolean result = false;

        Intrinsics.checkNotNullParameter(it, "it");
        ChargeDetails details = it.getDetails();

        if (details != null) {
            Collection items = details.getElements();
            if (items != null && !items.isEmpty()) {
                result = false;
            } else {
                result = true;
            }
        }else
            result=true;
        return result;

    }

    /**
     * The charge may be null (clearCharge passes null). chargeId and chargeType are always passed
     * along with it to the repository.
     */
    private final void loadCharge(Charge charge) {
        Disposable disposable = this.loadDisposable;
        if (disposable != null) {
            disposable.dispose();
        }

        // The loading state turns true on subscribe and false in doFinally, so it resets after
        // success, after an error and after disposal by a newer load.
        Disposable loadDisposable = paymentInteractor.loadCharge(charge, chargeId, chargeType)
                .doOnSubscribe(it -> ChargeViewModel.onLoadStarted(this, it))
                .doFinally(() -> ChargeViewModel.onLoadFinished(this))
                .subscribe(newCharge -> ChargeViewModel.onChargeLoaded(this, charge, newCharge),
                        e -> ChargeViewModel.onLoadError(this, e));
        this.loadDisposable = loadDisposable;
        if (loadDisposable == null) {
            return;
        }
        addDisposable(loadDisposable);
    }

    /**
     * Picks the first payment whose selected flag is Boolean.TRUE. A null or false flag does not
     * count. If none is flagged, it falls back to the first payment, if any.
     */
    private static final void onChargeLoaded(ChargeViewModel viewModel, Charge charge, Charge newCharge) {
        Payment selectedPayment = null;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Iterator iterator = newCharge.getPayments().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Object element = iterator.next();
            if (Intrinsics.areEqual(((Payment) element).getSelected(), Boolean.TRUE)) {
                selectedPayment = (Payment) element;
                break;
            }
        }

        if ( selectedPayment == null)
        {
            selectedPayment = CollectionsKt.firstOrNull(newCharge.getPayments());


        }

        // The selected payment comes from the new data, so a choice made earlier through
        // selectPayment is replaced by the server's flags.
        viewModel.setState(viewModel.selectedPaymentRelay, new RxObjectWrapper<>(selectedPayment));
        Disposable disposable = viewModel.scheduleDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        // Pushing the charge makes typeName, iconRes, hasFiles and fileItems recompute. The ticker
        // then starts again for the new file list.
        viewModel.chargeRelay.accept(newCharge);
        viewModel.scheduleSave(newCharge.getFiles());
        if (!viewModel.chargeLogged) {
            viewModel.chargeLogged = true;
            EventReporter logUtils = viewModel.logUtils;
            Intrinsics.checkNotNullExpressionValue(newCharge, "charge");
            // The last argument is true when this load started without a charge object, either
            // because none was given to the constructor or because clearCharge was called.
            PaymentAnalytics.trackPaymentDetailsView(logUtils, newCharge, charge == null);
        }
    }

    /**
     * The throwable becomes display text through ContextKt.errorMessage and is sent once.
     * chargeRelay keeps its previous charge, and doFinally still clears the loading flag.
     */
    private static final void onLoadError(ChargeViewModel viewModel, Throwable th) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        EventRelay<String> eventRelay = viewModel.errorRelay;
        Intrinsics.checkNotNullExpressionValue(th, "it");
        viewModel.emitEvent(eventRelay, ContextKt.errorMessage(th, viewModel.resourceManager));
    }

    private static final void onLoadStarted(ChargeViewModel viewModel, Disposable disposable) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        viewModel.setState(viewModel.loadingRelay, Boolean.TRUE);
    }

    private static final void onLoadFinished(ChargeViewModel viewModel) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        viewModel.setState(viewModel.loadingRelay, Boolean.FALSE);
    }

    /**
     * Reloads starting from the charge given at construction, which may be null, together with the
     * same id and type.
     */
    public final void reload() {
        this.loadCharge(this.charge);
    }

    /**
     * Cancels the item's download through cancelDownload and reports a cancel event. The service
     * name is null if no charge has loaded yet.
     */
    public final void downloadFile(FileListViewHolder.Item fileItem) {
        Intrinsics.checkNotNullParameter(fileItem, "fileItem");
        this.invoiceDownloadManager.cancelDownload(fileItem.getData());
        EventReporter logUtils = this.logUtils;
        Charge charge = this.chargeRelay.getValue();
        String serviceName = charge == null ? null : charge.getTypeName();

        PaymentAnalytics.trackDownloadCancel(logUtils, serviceName, fileItem.getData().getTitle());
    }

    public final void startFileDownload(FileListViewHolder.Item fileItem) {
        Intrinsics.checkNotNullParameter(fileItem, "fileItem");
        Charge current = this.chargeRelay.getValue();
        // LogData carries a fixed source label, the file title and the current charge's type name,
        // or null before the first load.
        InvoiceDownloadManager.LogData logData = new InvoiceDownloadManager.LogData("Мои платежи", fileItem.getData().getTitle(), current == null ? null : current.getTypeName());

        // Download progress reaches the list because the ticker re-emits the charge and
        // buildFileItems reads the state from invoiceDownloadManager again.
        invoiceDownloadManager.startDownload(fileItem.getData(), logData);
        EventReporter logUtils = this.logUtils;
        Charge charge = this.chargeRelay.getValue();
        String serviceName = charge == null ? null : charge.getTypeName();

        PaymentAnalytics.trackDownloadClick(logUtils, serviceName, fileItem.getData().getTitle());
    }

    /**
     * Acts only when the item's download state is Success; in that case it emits the saved file's
     * Uri and reports a document view. Any other state does nothing.
     */
    public final void openFile(FileListViewHolder.Item fileItem) {
        Intrinsics.checkNotNullParameter(fileItem, "fileItem");
        InvoiceDownloadManager.DownloadState downloadState = fileItem.getDownloadStatus();

        InvoiceDownloadManager.DownloadState.Success success = downloadState instanceof InvoiceDownloadManager.DownloadState.Success ? (InvoiceDownloadManager.DownloadState.Success) downloadState : null;
        if (success != null) {
            emitEvent(getFileUriRelay(), success.getUri());
            EventReporter logUtils = this.logUtils;

            Charge charge = chargeRelay.getValue();
            String title = null;
            if (charge != null) {
                title = charge.getTypeName();
            }
            PaymentAnalytics.trackDocumentView(logUtils, title, fileItem.getData().getTitle());
         }
    }

    /**
     * Needs both a loaded charge and a selected payment, otherwise nothing is emitted. The
     * checkout data holds a single PaymentData2 entry under a fixed title.
     */
    public final void showPaymentDetails() {
        Charge charge = this.chargeRelay.getValue();
        RxObjectWrapper<Payment> value = this.selectedPaymentRelay.getValue();


        Payment payment = value == null ? null : value.getValue();

        if (charge != null && payment != null) {
            PayCheckoutData payCheckoutData = new PayCheckoutData(CollectionsKt.listOf(new PaymentData2(charge.getId(), payment, charge, charge.getSuccessInfo())), "Подробная информация о платеже");
            emitEvent(paymentDetailsRelay, payCheckoutData);
            PaymentAnalytics.trackPaymentOpen(logUtils, charge, payment);
        }
    }

    /**
     * Rebuilds the payment list so that each payment's selected flag is true exactly when its
     * paymentInfo equals the chosen payment's. For example, with payments A, B and C and B chosen,
     * the flags become false, true, false. Payments that share an equal paymentInfo would all be
     * flagged. Nothing happens before the first load.
     */
    public final void selectPayment(Payment payment) {
        Intrinsics.checkNotNullParameter(payment, "payment");
        Charge charge = this.chargeRelay.getValue();
        if (charge != null) {
            Iterable payments = charge.getPayments();
            // collectionSizeOrDefault pre-sizes the list to the payments' size when it is a
            // Collection, and to 10 otherwise.
            ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(payments, 10));
            Iterator iterator = payments.iterator();
            while (iterator.hasNext()) {
                Payment next = (Payment) iterator.next();

                Payment copy =  Payment.copyWithDefaults(next, null, null, null, null, null, Intrinsics.areEqual(next.getPaymentInfo(), payment.getPaymentInfo()), 31, null);

                list.add(copy);
            }

            Charge updatedCharge =Charge.copyWithDefaults(charge, null, null, null, null, false, null, list, null, null, null, null, null, 4031, null);

            // Three updates happen here: the updated charge goes back into chargeRelay, the passed
            // payment (not its copy) becomes the selected state, and the updated charge is
            // published through ChargeRelays.
            this.chargeRelay.accept(updatedCharge);
            setState(getSelectedPaymentRelay(), new RxObjectWrapper<>(payment));
            this.chargeChangesPublisher.acceptCharge(updatedCharge);
        }
    }

    /**
     * Elements without a location are ignored. The title comes from the charge given at
     * construction, not the one in chargeRelay, so it is empty when the view model was built
     * without a charge.
     */
    public final void showChargeInfo(ChargeElement chargeElement) {
        Intrinsics.checkNotNullParameter(chargeElement, "chargeElement");
        Location location = chargeElement.getLocation();
        if (location != null) {
            Charge charge = this.charge;
            String descriptionOrEmpty = "";
            String typeName = charge == null ? null : charge.getTypeName();
            if (typeName == null) {
                typeName = "";
            }
            String description = chargeElement.getDescription();
            // A null description becomes an empty string, so MapInfoParams always gets two
            // non-null strings.
            if (description != null)
                descriptionOrEmpty = description;
            MapInfoParams params = new MapInfoParams(typeName, descriptionOrEmpty, location);
            emitEvent(getChargeInfoRelay(), params);
        }
    }

    public final void openUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        emitEvent(this.urlRelay, url);
    }

    /**
     * Reloads using only chargeId and chargeType, because no charge object is given to the
     * repository.
     */
    public final void clearCharge() {
        this.loadCharge(null);
    }

    public final Observable<List<PaymentListItem>> getFileItems() {
        return this.fileItems;
    }

    public final Observable<Boolean> getHasFiles() {
        return this.hasFiles;
    }

    public final Observable<Integer> getIconRes() {
        return this.iconRes;
    }

    public final StateRelay<Boolean> getLoadingRelay() {
        return this.loadingRelay;
    }

    public final EventRelay<MapInfoParams> getChargeInfoRelay() {
        return this.chargeInfoRelay;
    }

    public final EventRelay<Charge> getOpenChargeRelay() {
        return this.openChargeRelay;
    }

    public final EventRelay<PayCheckoutData> getPaymentDetailsRelay() {
        return this.paymentDetailsRelay;
    }

    public final EventRelay<String> getUrlRelay() {
        return this.urlRelay;
    }

    public final EventRelay<Uri> getFileUriRelay() {
        return this.fileUriRelay;
    }

    public final StateRelay<RxObjectWrapper<Payment>> getSelectedPaymentRelay() {
        return this.selectedPaymentRelay;
    }

    public final EventRelay<String> getErrorRelay() {
        return this.errorRelay;
    }

    /**
     * The charge may be null because it is the only argument without a null check. Creating the
     * view model starts loading straight away, so the loading state turns true right after
     * construction.
     */
    public ChargeViewModel(ChargesRepository paymentInteractor, SchedulerProvider schedulers, InvoiceDownloadManager invoiceDownloadManager, EventReporter logUtils, StringProvider resourceManager, ChargeRelays chargeChangesPublisher, Charge charge, String chargeId, String chargeType) {
        Intrinsics.checkNotNullParameter(paymentInteractor, "paymentInteractor");
        Intrinsics.checkNotNullParameter(schedulers, "schedulers");
        Intrinsics.checkNotNullParameter(invoiceDownloadManager, "invoiceDownloadManager");
        Intrinsics.checkNotNullParameter(logUtils, "logUtils");
        Intrinsics.checkNotNullParameter(resourceManager, "resourceManager");
        Intrinsics.checkNotNullParameter(chargeChangesPublisher, "chargeChangesPublisher");
        Intrinsics.checkNotNullParameter(chargeId, "chargeId");
        Intrinsics.checkNotNullParameter(chargeType, "chargeType");
        this.paymentInteractor = paymentInteractor;
        this.schedulers = schedulers;
        this.invoiceDownloadManager = invoiceDownloadManager;
        this.logUtils = logUtils;
        this.resourceManager = resourceManager;
        this.chargeChangesPublisher = chargeChangesPublisher;
        this.charge = charge;
        this.chargeId = chargeId;
        this.chargeType = chargeType;
        BehaviorRelay<Charge> relay = BehaviorRelay.create();
        Intrinsics.checkNotNullExpressionValue(relay, "create<Charge>()");
        this.chargeRelay = relay;
        this.loadingRelay = new StateRelay<>();
        this.selectedPaymentRelay = new StateRelay<>();
        // hide() exposes each derived stream as a plain Observable, so subscribers cannot push
        // charges into chargeRelay.
        Observable<String> typeNameObservable = chargeRelay.hide().map(ChargeViewModel::extractTypeName);
        Intrinsics.checkNotNullExpressionValue(typeNameObservable, "chargeRelay.hide().map { it.typeName }");
        this.typeName = typeNameObservable;
        Observable<Integer> iconResObservable = chargeRelay.hide().map(ChargeViewModel::chargeIconRes);
        Intrinsics.checkNotNullExpressionValue(iconResObservable, "chargeRelay.hide().map { it.type.iconRes }");
        this.iconRes = iconResObservable;
        // The hasFiles field holds hasNoFiles' result, so it emits true when the details elements
        // are missing or empty.
        Observable<Boolean> hasFilesObservable = chargeRelay.hide().map(ChargeViewModel::hasNoFiles);
        Intrinsics.checkNotNullExpressionValue(hasFilesObservable, "chargeRelay.hide() //тек…isNullOrEmpty()\n        }");
        this.hasFiles = hasFilesObservable;
        // The list rows are built by PaymentItemsBuilder from the charge, the download manager and
        // the string provider. Results are observed on the ui scheduler.
        Observable<List<PaymentListItem>> fileItemsObservable = chargeRelay.hide().map(it -> ChargeViewModel.buildFileItems(this, it)).subscribeOn(schedulers.computation()) .observeOn(schedulers.ui());
        Intrinsics.checkNotNullExpressionValue(fileItemsObservable, "chargeRelay.hide() //осн…bserveOn(schedulers.ui())");
        this.fileItems = fileItemsObservable;
        this.urlRelay = new EventRelay<>();
        this.chargeInfoRelay = new EventRelay<>();
        this.fileUriRelay = new EventRelay<>();
        this.paymentDetailsRelay = new EventRelay<>();
        this.openChargeRelay = new EventRelay<>();
        this.errorRelay = new EventRelay<>();
        Log.d("ChargeViewModel", Intrinsics.stringPlus("chargeId: ", chargeId));
        Log.d("ChargeViewModel", Intrinsics.stringPlus("chargeType: ", chargeType));
        Log.d("ChargeViewModel", Intrinsics.stringPlus("charge: ", charge));
        this.loadCharge(charge);
    }

    /**
     * The tick count is ignored. The same charge instance is pushed again, and nothing happens
     * while no charge has loaded.
     */
    private static final void saveLatestCharge(ChargeViewModel viewModel, Long it) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");

        Charge charge =  viewModel.chargeRelay.getValue();
        if (charge != null)    viewModel.chargeRelay.accept(charge);
    }

    /**
     * Holds the dependencies shared by every ChargeViewModel, plus the per-screen values that the
     * caller sets before asking ViewModelProvider for an instance.
     */
    public static final class ChargeViewModelFactory implements ViewModelProvider.Factory {

        private final ChargesRepository paymentInteractor;

        private final SchedulerProvider schedulers;

        private final InvoiceDownloadManager invoiceDownloadManager;

        private final EventReporter logUtils;

        private final StringProvider resourceManager;

        private final ChargeRelays chargeChangesPublisher;

        private Charge charge;

        /**
         * Must be set before create, because getChargeId throws the uninitialized-property
         * exception while this is null.
         */
        public String chargeId;

        /**
         * Must be set before create, for the same reason as chargeId.
         */
        public String chargeType;

        public final String getChargeId() {
            String chargeId = this.chargeId;
            if (chargeId == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chargeId");
                throw null;
            }
            return chargeId;
        }

        public final void setChargeId(String chargeId) {
            Intrinsics.checkNotNullParameter(chargeId, "<set-?>");
            this.chargeId = chargeId;
        }

        public final String getChargeType() {
            String chargeType = this.chargeType;
            if (chargeType == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chargeType");
                throw null;
            }
            return chargeType;
        }

        public final void setChargeType(String chargeType) {
            Intrinsics.checkNotNullParameter(chargeType, "<set-?>");
            this.chargeType = chargeType;
        }

        public ChargeViewModelFactory(ChargesRepository paymentInteractor, SchedulerProvider schedulers, InvoiceDownloadManager invoiceDownloadManager, EventReporter logUtils, StringProvider resourceManager, ChargeRelays chargeChangesPublisher) {
            Intrinsics.checkNotNullParameter(paymentInteractor, "paymentInteractor");
            Intrinsics.checkNotNullParameter(schedulers, "schedulers");
            Intrinsics.checkNotNullParameter(invoiceDownloadManager, "invoiceDownloadManager");
            Intrinsics.checkNotNullParameter(logUtils, "logUtils");
            Intrinsics.checkNotNullParameter(resourceManager, "resourceManager");
            Intrinsics.checkNotNullParameter(chargeChangesPublisher, "chargeChangesPublisher");
            this.paymentInteractor = paymentInteractor;
            this.schedulers = schedulers;
            this.invoiceDownloadManager = invoiceDownloadManager;
            this.logUtils = logUtils;
            this.resourceManager = resourceManager;
            this.chargeChangesPublisher = chargeChangesPublisher;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            return (T) new ChargeViewModel(paymentInteractor, schedulers, invoiceDownloadManager, logUtils, resourceManager, chargeChangesPublisher, charge, getChargeId(), getChargeType());
        }

        /**
         * Optional. If it is left null, the view model loads by id and type only.
         */
        public final void setCharge(Charge ch){
            charge = ch;
        }

      }

}
