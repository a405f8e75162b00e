/*
 * Drives the screen that lists saved bank cards for a package payment. On construction it requests
 * the instruments and shows five placeholder rows while it waits. When cards arrive it loads their
 * commissions and publishes card rows; when there are none, it asks the screen to open a new-card
 * payment at once. A load failure becomes a single error row whose tag leads a retry back to
 * loadInstruments through onErrorAction. Tapping, removing and renaming a card go through the
 * repository and then edit the current list in items, while navigation and one-off error texts go
 * out through two event relays.
 */
package ru.telralor.uivm.pay.card2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import app.ext.ContextKt;
import app.interactor.EpsPaymentRepository;
import base.core.app.feedback.resources.StringProvider;

import ru.telralor.app.R;
import ru.telralor.uivm.mvi.ui.BaseViewModel;
import ru.telralor.uivm.mvi.ui.EventRelay;
import ru.telralor.uivm.mvi.ui.StateRelay;
import ru.telralor.uivm.pay.CommissionInfo;
import ru.telralor.uivm.pay.PackagePaymentData;
import ru.telralor.uivm.pay.PayWithCardData;

import swagger.eps.client.model.BankCardInstrument;

/**
 * ViewModel списка платёжных инструментов (карт)
 */
public final class PaymentViewModel extends BaseViewModel {

    private final PackagePaymentData packagePaymentData;
    private final EpsPaymentRepository payProcessInteractor;
    /**
     * The current rows. The list starts empty and is replaced as a whole on every change; it is
     * never changed in place.
     */
    private final StateRelay<List<PaymentItem>> items;
    /**
     * Each navigation request carries the payment data and the add-card flag taken from
     * addCardShown.
     */
    private final EventRelay<Pair<PayWithCardData, Boolean>> paymentNavigation;
    private final EventRelay<String> errorMessage;
    private final StringProvider resourceManager;
    /**
     * Each remove or rename call overwrites its field, so onPause disposes only the newest
     * subscription of each kind. All subscriptions are still registered through addDisposable.
     */
    private Disposable removeDisposable;
    private Disposable renameDisposable;
    /**
     * Null until the first instrument load finishes. Every reader treats null as true.
     */
    private Boolean addCardShown;

    public PaymentViewModel(PackagePaymentData packagePaymentData, EpsPaymentRepository epsPaymentRepository, StringProvider resourceManager) {
        this.packagePaymentData = packagePaymentData;
        this.payProcessInteractor = epsPaymentRepository;
        this.resourceManager = resourceManager;
        this.items = new StateRelay<>(CollectionsKt.emptyList());
        this.paymentNavigation = new EventRelay<>();
        this.errorMessage = new EventRelay<>();
        // Loading starts in the constructor, so each instance fetches the instruments as soon as
        // the factory creates it.
        loadInstruments();
    }

    private final void openNewPayment() {
        // A new payment has neither an instrument nor commissions, so both are passed as null.
        PayWithCardData payWithCardData = new PayWithCardData(this.packagePaymentData, null, null);
        Boolean addCardShown = this.addCardShown;
        emitEvent(this.paymentNavigation, new Pair<>(payWithCardData, Boolean.valueOf(addCardShown != null ? addCardShown.booleanValue() : true)));
    }

    private final void loadInstruments() {
        // doOnSubscribe runs when the request is subscribed, before any result or error arrives,
        // so placeholders replace whatever rows were shown, including an earlier error row when
        // retrying.
        Disposable subscribe = this.payProcessInteractor.fetchInstrumentsByPaymentId(this.packagePaymentData.getFirstPaymentName(), this.packagePaymentData.getPackagePaymentResponse().getPackageId()).doOnSubscribe(disposable -> {
            // Пока идёт загрузка, показываются заглушки
            Iterable<Integer> iterable = new IntRange(1, 5);
            // IntRange(1, 5) includes both ends, so five placeholders with ids 1 to 5 are created.
            // The diff callback matches them by those ids.
            List<PaymentItem> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            Iterator<Integer> it = iterable.iterator();
            while (it.hasNext()) {
                arrayList.add(new PaymentItem.PlaceholderItem(((IntIterator) it).nextInt()));
            }
            PaymentViewModel.this.setState(PaymentViewModel.this.items, arrayList);
        }).subscribe(list -> {
            // A non-empty list goes on to the commission request, and the rows stay as
            // placeholders until that request ends. An empty list leaves nothing to choose, so the
            // screen is sent straight to a new-card payment.
            if (!list.isEmpty()) {
                PaymentViewModel.this.addCardShown = Boolean.valueOf(false);
                PaymentViewModel.this.loadCommissions(list);
            } else {
                PaymentViewModel.this.addCardShown = Boolean.valueOf(true);
                PaymentViewModel.this.openNewPayment();
            }
        }, th -> {
            StringProvider stringProvider;
            String errMes =  ContextKt.errorMessage(th, PaymentViewModel.this.resourceManager);
            stringProvider = PaymentViewModel.this.resourceManager;
            String string = stringProvider.getString(R.string.error_dialog_repeat);
            PaymentViewModel viewModel = PaymentViewModel.this;
            // The tag must be exactly the string onErrorAction checks, or tapping the retry action
            // does nothing.
            viewModel.setState(viewModel.items, CollectionsKt.listOf(new PaymentItem.ErrorItem(null, errMes, string, "retry error tag")));
            // After a failed load, the add-card flag is true in any later navigation event.
            PaymentViewModel.this.addCardShown =  true;
        });
        addDisposable(subscribe);
    }

    private final void loadCommissions(List<? extends BankCardInstrument> list) {
        // On failure an error row with a retry action replaces the placeholder rows. Card
        // rows appear in the order of the returned pairs.
        Disposable subscribe = this.payProcessInteractor.fetchInstrumentCommissions(list, this.packagePaymentData.getPaymentRegisterStatusDataList(), this.packagePaymentData.getPackagePaymentResponse().getPackageId()).subscribe(commissions -> {
            List<PaymentItem> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(commissions, 10));
            // component1 is the instrument and component2 is its commission list. The rows keep
            // the order of the returned pairs.
            for (Pair<BankCardInstrument, List<CommissionInfo>> pair : commissions) {
                arrayList.add(new PaymentItem.CardItem(pair.component1(), pair.component2()));
            }
            PaymentViewModel.this.setState(PaymentViewModel.this.items, arrayList);
        }, th -> {
            String errMes = ContextKt.errorMessage(th, PaymentViewModel.this.resourceManager);
            String string = PaymentViewModel.this.resourceManager.getString(R.string.error_dialog_repeat);
            PaymentViewModel.this.setState(PaymentViewModel.this.items, CollectionsKt.listOf(new PaymentItem.ErrorItem(null, errMes, string, "retry error tag")));
        });
        addDisposable(subscribe);
    }

    public final void onAddCardClick() {
        openNewPayment();
    }

    public final void openPayment(BankCardInstrument bankCardInstrument) {
        // requireValue is used because items is created with an empty list. If no card row
        // matches, for example while placeholders are shown, the commission list stays null.
        Iterator<PaymentItem> it = this.items.requireValue().iterator();
        List<CommissionInfo> list = null;

        while (true) {
            if (it.hasNext()) {
                PaymentItem next = it.next();
                // The search stops at the first card whose instrument is equal, so that card's
                // commissions are used.
                if ((next instanceof PaymentItem.CardItem) && Intrinsics.areEqual(((PaymentItem.CardItem) next).getInstrument(), bankCardInstrument)) {
                    list = ((PaymentItem.CardItem) next).getCommissionList();
                    break;
                }
            } else {
                break;
            }
        }
        PayWithCardData payWithCardData = new PayWithCardData(this.packagePaymentData, bankCardInstrument, list);
        Boolean addCardShown = this.addCardShown;
        // If loading has not finished yet, the null flag is sent as true.
        emitEvent(this.paymentNavigation, new Pair<>(payWithCardData, Boolean.valueOf(addCardShown != null ? addCardShown.booleanValue() : true)));

    }

    public final void removeInstrument(BankCardInstrument bankCardInstrument) {
        Disposable subscribe = this.payProcessInteractor.deleteInstrument(bankCardInstrument, this.packagePaymentData.getPackagePaymentResponse().getPackageId()).subscribe(() -> {
            // After a successful delete, only the matching row is dropped from the current list;
            // nothing is reloaded.
            removeInstrumentFromItems(PaymentViewModel.this, bankCardInstrument);
        }, th -> {
            EventRelay<String> eventRelay = PaymentViewModel.this.errorMessage;
            PaymentViewModel paymentViewModel = PaymentViewModel.this;
            // A failure leaves the rows unchanged and only sends the error text through
            // errorMessage.
            paymentViewModel.emitEvent(eventRelay, ContextKt.errorMessage(th, paymentViewModel.resourceManager));
        });
        this.removeDisposable = subscribe;
        addDisposable(subscribe);

    }

    public final void renameInstrument(BankCardInstrument bankCardInstrument, String name) {
        Disposable subscribe = this.payProcessInteractor.updateInstrument(bankCardInstrument, name, this.packagePaymentData.getPackagePaymentResponse().getPackageId()).subscribe(updatedInstrument -> {
            // On success the old instrument is swapped for the one returned, and its commission
            // list is kept.
            replaceInstrumentInItems(PaymentViewModel.this, bankCardInstrument, updatedInstrument);
        }, th -> {
            EventRelay<String> eventRelay = PaymentViewModel.this.errorMessage;
            PaymentViewModel paymentViewModel = PaymentViewModel.this;
            paymentViewModel.emitEvent(eventRelay, ContextKt.errorMessage(th, paymentViewModel.resourceManager));
        });
        this.renameDisposable = subscribe;
        addDisposable(subscribe);
    }

    public final void onErrorAction(String tag) {
        // Only the retry tag that error rows are created with triggers a reload; any other tag is
        // ignored.
        if (Intrinsics.areEqual(tag, "retry error tag")) {
            loadInstruments();
        }
    }

    /**
     * A rename or removal disposed here never updates the rows or sends an error message.
     */
    public final void onPause() {
        Disposable disposable = this.renameDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        Disposable removeDisposable = this.removeDisposable;
        if (removeDisposable != null) {
            removeDisposable.dispose();
        }
    }

    /**
     * Builds a new list without every card row whose instrument equals the given one. Error and
     * placeholder rows are kept in their places.
     */
    private static void removeInstrumentFromItems(PaymentViewModel paymentViewModel, final BankCardInstrument instrument) {
        Iterable<PaymentItem> currentItems = paymentViewModel.items.getValue();
        List<PaymentItem> collection = new ArrayList<>();
        for (PaymentItem paymentItem : currentItems) {
            if (!(paymentItem instanceof PaymentItem.CardItem && Intrinsics.areEqual(((PaymentItem.CardItem) paymentItem).getInstrument(), instrument))) {
                collection.add(paymentItem);
            }
        }
        paymentViewModel.setState(paymentViewModel.items, collection);
    }

    /**
     * Rows that are not a matching card are added as they are, so the order and count of rows stay
     * the same.
     */
    private static void replaceInstrumentInItems(PaymentViewModel paymentViewModel, final BankCardInstrument instrument, final BankCardInstrument updatedInstrument) {
        Iterable<PaymentItem> currentItems = paymentViewModel.items.getValue();

        List<PaymentItem> collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(currentItems, 10));

        for (PaymentItem t : currentItems) {
            PaymentItem t_save = t;
            if (t instanceof PaymentItem.CardItem) {
                PaymentItem.CardItem cardItem = (PaymentItem.CardItem) t;
                if (Intrinsics.areEqual(cardItem.getInstrument(), instrument)) {
                    // Mask 2 takes the commission list from the old item, so only the instrument
                    // is replaced.
                    t_save = PaymentItem.CardItem.copyWithDefaults(cardItem, updatedInstrument, null, 2, null);
                }
            }
            collection.add(t_save);
        }
        paymentViewModel.setState(paymentViewModel.items, collection);
    }

    /**
     * Фабрика для создания PaymentViewModel
     */
    public static final class PaymentViewModelFactory implements ViewModelProvider.Factory {
        /**
         * Must be set through setPackagePaymentData before create is called; otherwise
         * getPackagePaymentData throws an uninitialized property exception.
         */
        public PackagePaymentData packagePaymentData;
        private final EpsPaymentRepository payProcessInteractor;
        private final StringProvider resourceManager;

        public PaymentViewModelFactory(EpsPaymentRepository epsPaymentRepository, StringProvider stringProvider) {
            this.payProcessInteractor = epsPaymentRepository;
            this.resourceManager = stringProvider;
        }

        public final PackagePaymentData getPackagePaymentData() {
            PackagePaymentData packagePaymentData = this.packagePaymentData;
            if (packagePaymentData != null) {
                return packagePaymentData;
            }
            Intrinsics.throwUninitializedPropertyAccessException("packagePaymentData");
            throw null;
        }

        public final void setPackagePaymentData(PackagePaymentData packagePaymentData) {
            this.packagePaymentData = packagePaymentData;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(Class<T> cls) {
            // Each call builds a new view model, which starts loading instruments immediately.
            return (T) new PaymentViewModel(getPackagePaymentData(), payProcessInteractor, resourceManager);
        }
    }

    public final StateRelay<List<PaymentItem>> getItems() {
        return this.items;
    }

    public final EventRelay<Pair<PayWithCardData, Boolean>> getPaymentNavigation() {
        return this.paymentNavigation;
    }

    public final EventRelay<String> getErrorMessage() {
        return this.errorMessage;
    }
}
