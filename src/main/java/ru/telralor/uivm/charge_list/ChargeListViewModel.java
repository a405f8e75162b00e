/*
 * Keeps the charge list screen's state in one behavior relay and derives from it the observable
 * streams and one-shot events that the view reads. The constructor subscribes to the profile,
 * document-add, charge-change, paid and selected-payment publishers, and their handlers rewrite
 * that state. A change in authorization replaces the state outright and forces a reload.
 * refreshCharges starts loading: each fetch's subscribe hook first moves its part of the state to
 * loading or refreshing, and its result or error then settles it into data or error. The charge
 * selection is kept apart in selectedCharges and mostly travels through selectPaymentsPublisher.
 */
package ru.telralor.uivm.charge_list;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.rxrelay2.BehaviorRelay;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.ranges.IntRange;

import app.events.BooleanRelayHolder;
import app.events.ChargeRelays;
import app.events.PaymentDataListRelay;
import app.events.PaymentDataListSubject;
import app.events.UnitEvents;
import app.events.UnitSignal;
import app.events.ViewEvents;
import app.ext.RxKt;
import app.feedback.EventReporter;
import base.core.app.feedback.resources.StringProvider;
import base.core.app.feedback.schedulers.SchedulerProvider;
import app.interactor.AbTestInteractor;
import app.interactor.CharityRepository;
import app.interactor.ChargesRepository;
import app.interactor.SessionInteractor;

import ru.telralor.app.R;
import ru.telralor.app.data.entity.impl.charity.CharityCategory;
import ru.telralor.ext.ui.fragment.payments.model.Charge;
import ru.telralor.ext.ui.fragment.payments.model.ChargeCategory;
import ru.telralor.ext.ui.fragment.payments.model.ChargeHint;
import ru.telralor.ext.ui.fragment.payments.model.Payment;
import ru.telralor.ext.ui.fragment.payments.model.PaymentError;
import ru.telralor.ext.ui.fragment.payments.model.PaymentsListResult;
import ru.telralor.ext.ui.fragment.payments.model.ProfileDocument;
import ru.telralor.uivm.mvi.ui.BaseViewModel;
import ru.telralor.uivm.mvi.ui.EventRelay;
import ru.telralor.uivm.mvi.ui.StateRelay;
import ru.telralor.uivm.pay.PaymentData2;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * ViewModel для модуля списка начислений. Отвечает за загрузку данных, фильтрацию и публикацию
 * изменений состояния для UI.
 */
public final class ChargeListViewModel extends BaseViewModel implements LifecycleObserver {

    /**
     * Tag attached to the not-authorized error item that buildViewItems creates;
     * handleAuthErrorTag compares incoming tags against it, so both sides must keep using this
     * exact constant.
     */
    private static final String ACCESS_DENIED_ERROR_TAG = "Error auth tag";

    private final PaymentDataListSubject selectPaymentsPublisher;
    private final SessionInteractor sessionInteractor;
    private final ChargesRepository paymentInteractor;
    private final CharityRepository charityInteractor;
    private final BooleanRelayHolder paymentCounterPublisher;
    private final EventReporter logUtils;
    private final StringProvider resourceManager;

    /**
     * Holds the single source of screen state; every derived stream below maps from it. Being a
     * BehaviorRelay, it replays the latest state to each new subscriber, and currentState() relies
     * on it never being empty.
     */
    private final BehaviorRelay<ChargeListState> stateRelay =
        BehaviorRelay.createDefault(new ChargeListState(null, null, null, null, false, 31, null));

    /**
     * True while either the categories or the charges are in their refreshing state, meaning they
     * already had data and are reloading. A first load (loading state) does not count. There is no
     * distinctUntilChanged, so every state push re-emits the value.
     */
    private final Observable<Boolean> refreshingStream =
        stateRelay
            .hide()
            .map(
                state ->
                    state.getCategoriesState() instanceof CategoriesState.RefreshingState
                        || state.getChargesState() instanceof ChargeListState2.RefreshingState);

    /**
     * Content counts as hidden when the user is not authorized or while charges are in the
     * first-load loading state. Refreshing, pre-data, data, error and idle all count as visible.
     * Repeated values are suppressed.
     */
    private final Observable<Boolean> contentVisibleStream =
        stateRelay
            .hide()
            .map(
                state -> {
                    if (!state.isAuthorized()) {
                        return false;
                    }
                    return !(state.getChargesState() instanceof ChargeListState2.LoadingState);
                })
            .distinctUntilChanged();

    /**
     * Emits the authorization flag only when it changes, so unrelated state updates don't reach
     * the view.
     */
    private final Observable<Boolean> authorizedStream =
        stateRelay
            .hide()
            .map(ChargeListState::isAuthorized)
            .distinctUntilChanged();

    /**
     * Category chips or placeholders produced by mapItems on the thread that pushes the state; no
     * schedulers are applied here.
     */
    private final Observable<List<ChargeListItem>> itemsStream =
        stateRelay
            .hide()
            .map(state -> mapItems(state));

    /**
     * Assigned in the constructor rather than inline because it needs the scheduler provider and a
     * reference to this for resource strings.
     */
    private final Observable<List<ChargeListViewState>> viewItemsStream;


    /**
     * Currently selected charges, starting empty. onChargesSelected writes it from the shared
     * publisher and showCharges reconciles it against freshly loaded charges;
     * toggleChargeSelection never writes it directly.
     */
    private final StateRelay<List<Charge>> selectedCharges = new StateRelay<>(CollectionsKt.emptyList());

    /**
     * Emitted only by onChargesError when a refresh that already had data fails, so the view can
     * report the failure while the old list stays.
     */
    private final EventRelay<Unit> reloadEvent = new EventRelay<>();
    private final EventRelay<Unit> chargesUpdatedEvent = new EventRelay<>();
    /**
     * Signals that a URL document arrived before markUrlReady was called and has been parked in
     * pendingUrl.
     */
    private final EventRelay<Unit> documentPendingEvent = new EventRelay<>();
    private final EventRelay<ChargeHint> hintEvent = new EventRelay<>();
    /**
     * Emitted by showCharges when more than one charge is shown and the repository reports no
     * pending package payment.
     */
    private final EventRelay<Unit> paymentsSyncedEvent = new EventRelay<>();
    private final EventRelay<String> urlEvent = new EventRelay<>();
    private final EventRelay<String> groupDocumentEvent = new EventRelay<>();
    private final EventRelay<String> optionDocumentEvent = new EventRelay<>();
    private final EventRelay<Charge> chargeDetailsEvent = new EventRelay<>();
    private final EventRelay<Charge> chargeSelectedEvent = new EventRelay<>();
    private final EventRelay<Unit> authErrorEvent = new EventRelay<>();
    /**
     * Emitted when charity categories should be hidden or cannot be selected because none are
     * loaded.
     */
    private final EventRelay<Unit> charityEmptyEvent = new EventRelay<>();
    /**
     * Carries the charity list after selectCharityCategory has updated the selected flags on it.
     */
    private final EventRelay<List<CharityCategory>> charityCategoriesEvent = new EventRelay<>();


    /**
     * Current subscriptions for the charge and category fetches; each is disposed before a new
     * fetch starts, so at most one of each is in flight.
     */
    private Disposable paymentsDisposable;
    private Disposable chargesDisposable;
    /**
     * Documents remembered by handleDocument so that, once the matching add flow reports back, the
     * add can be logged and the field cleared.
     */
    private ProfileDocument pendingGroupDocument;
    private ProfileDocument pendingOptionDocument;

    /**
     * A URL that arrived before the view was ready, held until markUrlReady. Only the latest one
     * is kept, and urlReady stays true once set.
     */
    private String pendingUrl;
    private boolean urlReady;

    public ChargeListViewModel(@NonNull UnitSignal userProfileChangedPublisher,
                               @NonNull ViewEvents serviceGroupAddPublisher,
                               @NonNull UnitEvents serviceOptionAddPublisher,
                               @NonNull ChargeRelays chargeChangesPublisher,
                               @NonNull PaymentDataListRelay paidPaymentsPublisher,
                               @NonNull PaymentDataListSubject selectPaymentsPublisher,
                               @NonNull SchedulerProvider schedulers,
                               @NonNull SessionInteractor sessionInteractor,
                               @NonNull ChargesRepository paymentInteractor,
                               @NonNull CharityRepository charityInteractor,
                               @NonNull AbTestInteractor abTestInteractor,
                               @NonNull BooleanRelayHolder paymentCounterPublisher,
                               @NonNull EventReporter logUtils,
                               @NonNull StringProvider resourceManager) {
        super();

        this.selectPaymentsPublisher = selectPaymentsPublisher;
        this.sessionInteractor = sessionInteractor;
        this.paymentInteractor = paymentInteractor;
        this.charityInteractor = charityInteractor;
        this.paymentCounterPublisher = paymentCounterPublisher;
        this.logUtils = logUtils;
        this.resourceManager = resourceManager;

        // subscribeOn moves the subscription, and with it the relay's replay of the latest state,
        // onto the io scheduler. Later states are mapped on the thread that calls accept, and
        // observeOn delivers the built lists on the ui scheduler.
        viewItemsStream =
            stateRelay
                .hide()
                .map(it -> buildItemsFor(this, it))
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui());

        // startWith makes the first authorization check happen during construction, so the initial
        // state reset and refresh run before the constructor returns. distinctUntilChanged means
        // later profile signals act only when the authorization result actually flips.
        Disposable userProfileDisposable =
            userProfileChangedPublisher
                .startWith(Unit.INSTANCE)
                .map(unit -> fetchAuthorization(this, unit))
                .distinctUntilChanged()
                .subscribe(isAuthorized -> onUserAuthorized(this, isAuthorized));
        addDisposable(userProfileDisposable);

        // The visibility stream's false value is taken as the end of the group-add flow; see
        // onServiceGroupAdded.
        Disposable groupAddDisposable =
            serviceGroupAddPublisher
                .getVisibilityStream()
                .subscribe(added -> onServiceGroupAdded(this, added));
        addDisposable(groupAddDisposable);

        Disposable optionAddDisposable =
            serviceOptionAddPublisher
                .getActionStream()
                .subscribe(unit -> onServiceOptionAdded(this, unit));
        addDisposable(optionAddDisposable);

        // External edits to a single charge are merged into the list by id through replaceCharge.
        Disposable chargeChangesDisposable =
            chargeChangesPublisher
                .getChargeChanges()
                .subscribe(charge -> onChargeChanged(this, charge));
        addDisposable(chargeChangesDisposable);

        // Paid charges are removed from the list by id as soon as the publisher reports them.
        Disposable paidPaymentsDisposable =
            paidPaymentsPublisher
                .subscribe(paymentData -> onPaymentsPaid(this, paymentData));
        addDisposable(paidPaymentsDisposable);

        // This subscription is the only path by which external or toggled selections reach
        // selectedCharges. Because the view model also publishes to the same subject, its own
        // toggles come back through here.
        Disposable selectPaymentsDisposable =
            selectPaymentsPublisher
                .subscribe(paymentData -> onChargesSelected(this, paymentData));
        addDisposable(selectPaymentsDisposable);

    }


    public Observable<Boolean> getAuthorizedStream() {
        return authorizedStream;
    }

    public Observable<Boolean> getContentVisibleStream() {
        return contentVisibleStream;
    }

    public Observable<Boolean> getRefreshingStream() {
        return refreshingStream;
    }

    public Observable<List<ChargeListItem>> getItems() {
        return itemsStream;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {
        // Runs on ON_RESUME only for a lifecycle this object has been added to as an observer. It
        // performs the non-forced refresh, which refreshCharges still skips while loads are
        // running.
        refreshCharges(false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPause() {
    }

    /**
     * Passes false to the charge fetch, the same as resume; refreshAll passes true, the same value
     * used after an authorization change.
     */
    public void reload() {
        refreshCharges(false);
    }

    public void refreshAll() {
        refreshCharges(true);
    }

    public EventRelay<String> getUrlEvent() {
        return urlEvent;
    }

    /**
     * Flushes at most one parked URL. After this call, handleDocument emits URLs immediately
     * instead of parking them.
     */
    public void markUrlReady() {
        urlReady = true;
        String url = pendingUrl;
        if (url != null) {
            emitEvent(getUrlEvent(), url);
            pendingUrl = null;
        }
    }

    public StateRelay<List<Charge>> getSelectedCharges() {
        return selectedCharges;
    }

    public void toggleChargeSelection(Charge charge) {
        // Works on a copy so that the relay's current list is never mutated. contains and remove
        // use Charge equality, so tapping a charge that is already selected removes it. For
        // example, with selection [A, B], toggling B publishes [A] and toggling C publishes [A, B,
        // C].
        List<Charge> charges = new ArrayList<>(selectedCharges.requireValue());
        if (charges.contains(charge)) {
            charges.remove(charge);
        } else {
            charges.add(charge);
        }

        // Each charge is wrapped with its id, chosen payment and success info so that other
        // subscribers of the shared publisher get the full payment data and not just the charge.
        List<PaymentData2> paymentData = new ArrayList<>(charges.size());
        for (Charge c : charges) {
            paymentData.add(new PaymentData2(c.getId(), c.getSelectedPayment(), c, c.getSuccessInfo()));
        }
        // Publishing instead of calling setState keeps every subscriber in step; selectedCharges
        // changes only when onChargesSelected receives this list back.
        selectPaymentsPublisher.accept(paymentData);
    }

    public EventRelay<Unit> getReloadEvent() {
        return reloadEvent;
    }

    public EventRelay<ChargeHint> getHintEvent() {
        return hintEvent;
    }

    public EventRelay<Unit> getPaymentsSyncedEvent() {
        return paymentsSyncedEvent;
    }

    /**
     * Emits the same event that selectCharityCategory falls back to when no charity data is
     * loaded.
     */
    public void hideCharityCategories() {
        emitEvent(charityEmptyEvent, Unit.INSTANCE);
    }

    public EventRelay<Unit> getChargesUpdatedEvent() {
        return chargesUpdatedEvent;
    }

    public EventRelay<Unit> getDocumentPendingEvent() {
        return documentPendingEvent;
    }

    /**
     * Pure analytics call; it does not change any state.
     */
    public void logCardView() {
        ChargeEventsKt.sendCardView(logUtils);
    }


    public Observable<List<ChargeListViewState>> getViewItems() {
        return viewItemsStream;
    }

    public EventRelay<Unit> getCharityEmptyEvent() {
        return charityEmptyEvent;
    }

    public void selectCharityCategory(CharityCategory category) {
        // getValue may be null in principle, so the chain guards each step instead of using
        // currentState(). Anything other than a charity data state ends in charityEmptyEvent.
        ChargeListState currentState = stateRelay.getValue();
        CharityState charityState = (currentState != null ? currentState.getCharityCategoriesState() : null);
        List<CharityCategory> categories = (charityState instanceof CharityState.CharityDataState
            ? ((CharityState.CharityDataState) charityState).getCharityCategories()
            : null);
        if (categories != null) {
            for (CharityCategory charityCategory : categories) {
                // Flags are set in place on the objects held in the current state, with equality
                // deciding which one is selected. The relay is not pushed, so viewItemsStream does
                // not rebuild; the view learns of the change only through charityCategoriesEvent.
                charityCategory.setSelected(Intrinsics.areEqual(charityCategory, category));
            }
            emitEvent(charityCategoriesEvent, categories);

        } else {
            emitEvent(charityEmptyEvent, Unit.INSTANCE);
        }
    }

    public EventRelay<List<CharityCategory>> getCharityCategoriesEvent() {
        return charityCategoriesEvent;
    }

    public void onChargeClick(Charge charge) {
        // Tapping a charge only asks the view to show its details; opening payment goes through
        // onChargeDetails.
        emitEvent(chargeDetailsEvent, charge);
    }

    public EventRelay<Charge> getChargeDetailsEvent() {
        return chargeDetailsEvent;
    }

    public void onChargeDetails(Charge charge) {
        // Emits the selection event first and then logs the payment page opening for that charge.
        emitEvent(chargeSelectedEvent, charge);
        ChargeEventsKt.sendPaymentPageOpen(logUtils, charge);
    }

    public EventRelay<Charge> getChargeSelectedEvent() {
        return chargeSelectedEvent;
    }

    public void playRound(Move playerMove) {
        // A rock-paper-scissors round stored in the game part of the state. Both counters continue
        // from the current game data, or start at 0 when there is none, so the scores add up
        // across rounds until the state is replaced.
        ChargeListState currentState = currentState();
        GameState.GameData currentGameState = currentState.getGameState() instanceof GameState.GameData
            ? (GameState.GameData) currentState.getGameState()
            : null;
        int playerScore = (currentGameState != null ? currentGameState.getUserCounter() : 0);
        int botScope = (currentGameState != null ? currentGameState.getRobotCounter() : 0);

        // nextInt(0, 3) yields 0, 1 or 2, which map to ROCK, CUTS and PAPER in that order.
        int randomMove = Random.Default.nextInt(0, 3);
        Move botMove = randomMove != 0
            ? (randomMove != 1
                ? (randomMove != 2 ? Move.ROCK : Move.PAPER)
                : Move.CUTS)
            : Move.ROCK;
        // playerWin stays null on a draw and both counters are unchanged. For example, player CUTS
        // against bot PAPER gives playerScore + 1 and TRUE, while PAPER against CUTS gives
        // botScope + 1 and FALSE.
        Boolean playerWin = null;
        if (playerMove != botMove) {
            if ((playerMove == Move.ROCK && botMove == Move.CUTS)
                || (playerMove == Move.CUTS && botMove == Move.PAPER)
                || (playerMove == Move.PAPER && botMove == Move.ROCK)) {
                playerScore++;
                playerWin = Boolean.TRUE;
            } else {
                botScope++;
                playerWin = Boolean.FALSE;
            }
        }

        // The game data records both moves, the updated counters and the outcome, so the view can
        // render the result of the last round from state alone.
        stateRelay.accept(ChargeListState.copyWithDefaults(
            currentState(),
            null,
            null,
            null,
            new GameState.GameData(playerMove, botMove, playerScore, botScope, true, playerWin),
            false,
            23,
            null));
    }


    public EventRelay<Unit> getAuthErrorEvent() {
        return authErrorEvent;
    }

    public void handleAuthErrorTag(String tag) {
        // Only the tag produced for the not-authorized error item triggers authErrorEvent; hint
        // tags and null are ignored.
        if (Intrinsics.areEqual(tag, ACCESS_DENIED_ERROR_TAG)) {
            emitEvent(authErrorEvent, Unit.INSTANCE);
        }
    }

    /**
     * Rebuilds the charge so that its flag is true only for the payment whose payment info equals
     * the given payment's. If the charges state holds no list, nothing changes.
     */
    public void updateChargePayment(Payment payment, Charge charge) {
        // The payment flag is set by comparing payment info with equals, so several payments with
        // equal info would all be flagged. The new payment list replaces the old one in the copied
        // charge.
        List<Payment> payments = new ArrayList<>();
        for (Payment p : charge.getPayments()) {
            payments.add(Payment.copyWithDefaults(
                p,
                null,
                null,
                null,
                null,
                null,
                Intrinsics.areEqual(p.getPaymentInfo(), payment.getPaymentInfo()),
                31,
                null));
        }
        // replaceCharge swaps the rebuilt charge in by id. If the charges state is neither data
        // nor refreshing, the rebuilt charge is dropped.
        replaceCharge(Charge.copyWithDefaults(
            charge,
            null,
            null,
            null,
            null,
            false,
            null,
            payments,
            null,
            null,
            null,
            null,
            null,
            4031,
            null));
    }

    public void updateChargeCategory(ChargeCategory chargeCategory) {
        ChargeListState currentState = currentState();
        // Categories are taken from the data or refreshing state alone; while categories are idle,
        // loading or in error the tap is ignored and not logged.
        List<ChargeCategory> categories =
            (currentState.getCategoriesState() instanceof CategoriesState.DataState)
            ? ((CategoriesState.DataState) currentState.getCategoriesState()).getCategories()
            : ((currentState.getCategoriesState() instanceof CategoriesState.RefreshingState)
                ? ((CategoriesState.RefreshingState) currentState.getCategoriesState()).getCategories()
                : null);
        if (categories == null) {
            return;
        }

        List<ChargeCategory> updatedCategory = new ArrayList<>(categories.size());
        // Selection is matched by id, so after this loop the flag is true for every category whose
        // id equals the tapped one and false for all others, which keeps a single filter active.
        for (ChargeCategory category : categories) {
            updatedCategory.add(ChargeCategory.copyWithDefaults(
                category,
                null,
                null,
                null,
                null,
                Intrinsics.areEqual(category.getId(), chargeCategory.getId()),
                15,
                null));
        }
        CategoriesState category = currentState.getCategoriesState();
        // The new list is wrapped in the same state kind it came from, so a filter tap during a
        // category refresh keeps the refreshing state and onChargesLoaded can still carry the
        // choice over.
        CategoriesState newCategoryState =
            category instanceof CategoriesState.DataState ?
                ((CategoriesState.DataState) currentState.getCategoriesState()).copy(updatedCategory) :
                (category instanceof CategoriesState.RefreshingState ?
                    ((CategoriesState.RefreshingState) currentState.getCategoriesState()).copy(updatedCategory)
                    :
                    null);
        if (newCategoryState == null) {
            return;
        }
        // The charges state is untouched; filtering happens later in addItemsFromContent, which
        // reads the selected category whenever the state is mapped.
        stateRelay.accept(ChargeListState.copyWithDefaults(
            currentState,
            newCategoryState,
            null,
            null,
            null,
            false,
            30,
            null));
        // Logged only after the state update, so taps that were ignored produce no analytics.
        ChargeEventsKt.sendFilterClick(logUtils, chargeCategory);
    }



    public EventRelay<String> getGroupDocumentEvent() {
        return groupDocumentEvent;
    }

    public EventRelay<String> getOptionDocumentEvent() {
        return optionDocumentEvent;
    }

    public void handleDocument(ProfileDocument document) {
        // Each document type leads to a different flow: URLs go straight to the view or are
        // parked, while group and option documents start an add flow keyed by the document prefix
        // and are remembered for logging when that flow finishes.
        switch (document.getType()) {
            case URL:
                String documentUrl = document.getUrl();
                if (documentUrl != null) {
                    // Before markUrlReady the URL is stored and documentPendingEvent is emitted. A
                    // second URL arriving before then replaces the first.
                    if (urlReady) {
                        emitEvent(getUrlEvent(), documentUrl);
                    } else {
                        pendingUrl = documentUrl;
                        emitEvent(getDocumentPendingEvent(), Unit.INSTANCE);
                    }
                }
                break;

            case GROUP:
                String groupId = document.getPrefix();
                if (groupId != null) {
                    emitEvent(getGroupDocumentEvent(), groupId);
                    // Remembered only when a prefix exists, so a later group-add completion with
                    // no prefix seen logs nothing and only refreshes.
                    pendingGroupDocument = document;
                }
                break;

            case OPTION:
                String optionId = document.getPrefix();
                if (optionId != null) {
                    // Mirrors the group case; onServiceOptionAdded logs and clears this document.
                    emitEvent(getOptionDocumentEvent(), optionId);
                    pendingOptionDocument = document;
                }
                break;

            default:
                break;
        }
        // Runs for every document, including unmatched types and documents whose URL or prefix is
        // null.
        ChargeEventsKt.sendAddDataClick(logUtils, document);
    }

    public void selectHint(String tag) {
        // Hints are read from the data or refreshing charges state; in other states nothing is
        // emitted.
        ChargeListState2 currentState = currentState().getChargesState();
        List<ChargeHint> hints = (currentState instanceof ChargeListState2.DataState
            ? ((ChargeListState2.DataState) currentState).getHints()
            : (currentState instanceof ChargeListState2.RefreshingState
                ? ((ChargeListState2.RefreshingState) currentState).getHints()
                : null));
        if (hints == null) {
            return;
        }
        // Only the first hint whose category id equals the tag is emitted; later duplicates are
        // ignored.
        for (ChargeHint hint : hints) {
            if (Intrinsics.areEqual(hint.getCategoryId(), tag)) {
                emitEvent(getHintEvent(), hint);
                return;
            }
        }
    }



    /**
     * Target of the 500 ms timer in onPaymentsResult; the timer tick is not used.
     */
    private static void showDelayedCharges(final ChargeListViewModel model,
                                           final PaymentsListResult chargesResult,
                                           final List<ChargeHint> hints,
                                           final Long ignored) {
        model.showCharges(chargesResult, hints);
    }





    /**
     * Handles a failed charge fetch. A refresh that already had data falls back to that data and
     * emits reloadEvent, while a first load turns into an error state carrying the throwable.
     */
    private static void onChargesError(final ChargeListViewModel model, final Throwable e) {
        ChargeListState2 chargesState = model.currentState().getChargesState();
        ChargeListState2 newState;
        if (chargesState instanceof ChargeListState2.RefreshingState) {
            model.emitEvent(model.reloadEvent, Unit.INSTANCE);
            ChargeListState2.RefreshingState refreshingState = (ChargeListState2.RefreshingState) chargesState;
            newState = new ChargeListState2.DataState(
                refreshingState.getCharges(),
                refreshingState.getErrors(),
                refreshingState.getHints());
        } else {
            newState = new ChargeListState2.ErrorState(e);
        }

        model.stateRelay.accept(ChargeListState.copyWithDefaults(
            model.currentState(),
            null,
            newState,
            null,
            null,
            false,
            29,
            null));
        // Publishing an empty list clears every subscriber's selection, including this model's
        // selectedCharges through onChargesSelected, whichever branch was taken.
        model.selectPaymentsPublisher.accept(CollectionsKt.emptyList());
        // Reports an empty result to analytics for both the fallback and the error branch.
        ChargeEventsKt.sendEmptyResultWithDefaults(model.logUtils, null, 1, null);
    }


    /**
     * Replaces a charge by matching ids while keeping list order. Every element with a matching id
     * is replaced, and a charge whose id is absent is not added. States other than data and
     * refreshing leave the state unchanged.
     */
    private void replaceCharge(Charge charge) {
        ChargeListState state = currentState();
        ChargeListState2 chargesState = state.getChargesState();
        ChargeListState2 newState;
        if (chargesState instanceof ChargeListState2.RefreshingState) {
            ChargeListState2.RefreshingState refreshingState = (ChargeListState2.RefreshingState) state.getChargesState();
            // The state kind is kept, so a change arriving mid-refresh stays a refreshing state
            // and onPaymentsResult still routes the fetch result to showCharges.
            List<Charge> charges = new ArrayList<>(refreshingState.getCharges().size());
            for (Charge item : refreshingState.getCharges()) {
                charges.add(Intrinsics.areEqual(item.getId(), charge.getId()) ? charge : item);
            }
            newState = ChargeListState2.RefreshingState.copyWithDefaults(refreshingState, charges, null, null, 6, null);
        } else if (chargesState instanceof ChargeListState2.DataState) {
            ChargeListState2.DataState dataState = (ChargeListState2.DataState) state.getChargesState();
            List<Charge> charges = new ArrayList<>(dataState.getCharges().size());
            for (Charge item : dataState.getCharges()) {
                charges.add(Intrinsics.areEqual(item.getId(), charge.getId()) ? charge : item);
            }
            newState = ChargeListState2.DataState.copyWithDefaults(dataState, charges, null, null, 6, null);
        } else {
            return;
        }
        stateRelay.accept(ChargeListState.copyWithDefaults(state, null, newState, null, null, false, 29, null));
    }

    /**
     * Filters out charges whose ids are in chargeIds. Ids that are not present are ignored, and an
     * empty list yields a copy with the same contents.
     */
    private void removeCharges(List<String> chargeIds) {
        ChargeListState state = currentState();
        ChargeListState2 chargesState = state.getChargesState();
        if (chargesState instanceof ChargeListState2.RefreshingState) {
            ChargeListState2.RefreshingState refreshingState = (ChargeListState2.RefreshingState) state.getChargesState();
            List<Charge> charges = new ArrayList<>();
            for (Charge item : refreshingState.getCharges()) {
                if (!chargeIds.contains(item.getId())) {
                    charges.add(item);
                }
            }
            ChargeListState2 newState =
                ChargeListState2.RefreshingState.copyWithDefaults(refreshingState, charges, null, null, 6, null);
            stateRelay.accept(ChargeListState.copyWithDefaults(state, null, newState, null, null, false, 29, null));
        } else if (chargesState instanceof ChargeListState2.DataState) {
            ChargeListState2.DataState dataState = (ChargeListState2.DataState) state.getChargesState();
            List<Charge> charges = new ArrayList<>();
            for (Charge item : dataState.getCharges()) {
                if (!chargeIds.contains(item.getId())) {
                    charges.add(item);
                }
            }
            ChargeListState2 newState = ChargeListState2.DataState.copyWithDefaults(dataState, charges, null, null, 6, null);
            stateRelay.accept(ChargeListState.copyWithDefaults(state, null, newState, null, null, false, 29, null));
        }
        // Emitted in every case, even when the charges state holds no list and nothing was
        // removed.
        emitEvent(chargesUpdatedEvent, Unit.INSTANCE);
    }

    /**
     * Handles loaded categories. When the categories were refreshing, the previously selected
     * category is found again by id in the new list; otherwise, or if it is missing, index 0 is
     * chosen. For example, if "b" was selected and the new list is [a, b, c], index 1 is marked.
     */
    private static void onChargesLoaded(final ChargeListViewModel model, final List<ChargeCategory> categories) {
        ChargeListState currentState = model.currentState();
        int selection = 0;
        if (currentState.getCategoriesState() instanceof CategoriesState.RefreshingState) {
            ChargeCategory prev = null;
            for (ChargeCategory item : ((CategoriesState.RefreshingState) currentState.getCategoriesState()).getCategories()) {
                if (item.isSelected()) {
                    prev = item;
                    break;
                }
            }
            if (prev != null) {
                // A linear search for the first new category whose id matches prev; index becomes
                // -1 when the iterator runs out, and selection then stays at 0.
                final Iterator<ChargeCategory> iterator = categories.iterator();
                int index = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    if (Intrinsics.areEqual(iterator.next().getId(), prev.getId())) {
                        break;
                    }
                    ++index;
                }
                if (index != -1) {
                    selection = index;
                }
            }
        }
        // A copy is made so that the repository's list is not modified. Only the chosen index is
        // set to selected; flags already present on other elements are left as the repository
        // delivered them. An empty list gets no selection.
        List<ChargeCategory> controlCategories = new ArrayList<>(categories);
        if (!controlCategories.isEmpty()) {
            controlCategories.set(selection, ChargeCategory.copyWithDefaults(
                controlCategories.get(selection),
                null,
                null,
                null,
                null,
                true,
                15,
                null));
        }
        model.stateRelay.accept(ChargeListState.copyWithDefaults(
            currentState,
            new CategoriesState.DataState(controlCategories),
            null,
            null,
            null,
            false,
            30,
            null));
    }

    /**
     * Loads the categories. The previous fetch is disposed first, so a late result from an older
     * request can't overwrite a newer state.
     */
    private void subscribeCharges() {
        Disposable previous = chargesDisposable;
        if (previous != null) {
            previous.dispose();
        }

        // doOnSubscribe moves the categories to loading or refreshing as soon as the fetch starts,
        // which is what stops refreshCharges from starting a second one.
        chargesDisposable =
            paymentInteractor
                .loadCategories()
                .doOnSubscribe(disposable -> onCategoriesLoading(this, disposable))
                .subscribe(
                    categories -> onChargesLoaded(this, categories),
                    e -> onChargesFailed(this, e));
        // The disposable is also handed to the base class, presumably so it is disposed along with
        // the others; the field is still needed to cancel the fetch early.
        if (chargesDisposable != null) {
            addDisposable(chargesDisposable);
        }

    }

    /**
     * A category reload that already had data keeps showing it in a refreshing state; otherwise
     * the list is replaced by the loading state, which mapItems shows as placeholders.
     */
    private static void onCategoriesLoading(ChargeListViewModel model, Disposable disposable) {
        CategoriesState categoriesState = model.currentState().getCategoriesState();
        CategoriesState newState = categoriesState instanceof CategoriesState.DataState
            ? new CategoriesState.RefreshingState(((CategoriesState.DataState) categoriesState).getCategories())
            : CategoriesState.LoadingState.INSTANCE;
        model.stateRelay.accept(ChargeListState.copyWithDefaults(
            model.currentState(),
            newState,
            null,
            null,
            null,
            false,
            30,
            null));
    }


    /**
     * Runs after every charge load that refreshCharges starts. Earlier charity subscriptions are
     * not disposed, so each one adds its own disposable.
     */
    private void loadCharityCategories() {
        ChargeListViewModel model = this;
        final Disposable charityDisposable = this.charityInteractor.loadCategories().subscribe(
            list -> onCharityCategories(model, list),
            e -> onCharityError(e)
        );
        addDisposable(charityDisposable);
    }

    /**
     * Charity failures are only printed; the charity state keeps whatever it held before.
     */
    private static void onCharityError(final Throwable e) {
        e.printStackTrace();
    }

    /**
     * Stores the list as delivered, without filtering; names are filtered later in
     * addItemsFromContent.
     */
    private static void onCharityCategories(final ChargeListViewModel model, final List<CharityCategory> categories) {
        model.stateRelay.accept(ChargeListState.copyWithDefaults(
            model.currentState(), null, null, new CharityState.CharityDataState(categories), null, false, 27, null));
    }

    /**
     * Settles the charges into the data state and then runs the side effects of a finished load: a
     * counter signal when the list is non-empty, analytics, reconciliation of the selection, and
     * possibly enabling package payments.
     */
    private void showCharges(final PaymentsListResult chargesResult, final List<ChargeHint> hints) {
        if (!chargesResult.getCharges().isEmpty()) {
            paymentCounterPublisher.publishValue(true);
        }

        this.stateRelay.accept(ChargeListState.copyWithDefaults(
            currentState(),
            null,
            new ChargeListState2.DataState(chargesResult.getCharges(), chargesResult.getErrors(), hints),
            null,
            null,
            false,
            29,
            null));
        ChargeEventsKt.sendChargesCount(logUtils, chargesResult.getCharges());
        ChargeEventsKt.sendChargeCards(logUtils, chargesResult.getCharges());

        // Each selected charge is replaced by the freshly loaded charge with the same id, and
        // selections whose id no longer exists are dropped, in the old selection's order. For
        // example, selected [A, B] with a new result [B', C] gives [B'].
        List<Charge> data = this.selectedCharges.getValue();
        List<Charge> changedSelectedCharges = new ArrayList<>();

        if (data != null) {
            for (Charge oldCharge : data) {
                Charge newChargeOptional = null;
                for (Charge item : chargesResult.getCharges()) {
                    if (Intrinsics.areEqual(item.getId(), oldCharge.getId())) {
                        newChargeOptional = item;
                        break;
                    }
                }
                if (newChargeOptional != null) {
                    changedSelectedCharges.add(newChargeOptional);
                }
            }
        }

        // Written straight to selectedCharges, so other subscribers of selectPaymentsPublisher
        // don't see this reconciliation.
        this.setState(this.selectedCharges, changedSelectedCharges);

        // Needs at least two charges; enablePackagePayments runs after the event, and the pending
        // check comes from the repository.
        if (chargesResult.getCharges().size() > 1 && !paymentInteractor.isPackagePaymentPending()) {
            this.emitEvent(paymentsSyncedEvent, Unit.INSTANCE);
            paymentInteractor.enablePackagePayments();

        }
    }


    /**
     * Starts the loads that are not already running. Nothing happens while the user is
     * unauthorized. Categories load only from idle or error, and charges and charity load from
     * idle, error or data. Charges in loading, refreshing or pre-data state start nothing.
     */
    private void refreshCharges(final boolean networkOnly) {
        ChargeListState state = currentState();
        if (!state.isAuthorized()) {
            return;
        }

        final CategoriesState categoriesState = state.getCategoriesState();
        // Categories already loaded are not fetched again here; they reload only after an idle or
        // error state.
        if (categoriesState instanceof CategoriesState.IdleState
            || categoriesState instanceof CategoriesState.ErrorState) {
            subscribeCharges();
        } else if (categoriesState instanceof CategoriesState.DataState
            || categoriesState instanceof CategoriesState.LoadingState
            || categoriesState instanceof CategoriesState.RefreshingState) {
            // категории уже загружены или загружаются
        }

        final ChargeListState2 chargesState = state.getChargesState();
        if (chargesState instanceof ChargeListState2.IdleState
            || chargesState instanceof ChargeListState2.ErrorState) {
            loadPayments(networkOnly);
            loadCharityCategories();
        } else if (chargesState instanceof ChargeListState2.DataState) {
            loadPayments(networkOnly);
            loadCharityCategories();
        } else if (chargesState instanceof ChargeListState2.LoadingState
            || chargesState instanceof ChargeListState2.RefreshingState) {
            // начисления уже загружаются
        }
    }

    /**
     * Called on each profile signal and at construction; the result decides whether the state is
     * reset.
     */
    private static Boolean fetchAuthorization(ChargeListViewModel model, Unit it) {
        return model.sessionInteractor.isAuthorized();
    }

    /**
     * Handles a failed category fetch, not a charge fetch. A refresh keeps the old categories as
     * data, while a first load becomes an error state, which buildViewItems shows as the
     * not-loaded error.
     */
    private static void onChargesFailed(ChargeListViewModel model, Throwable error) {
        CategoriesState currentState = model.currentState().getCategoriesState();
        CategoriesState newState;
        if (currentState instanceof CategoriesState.RefreshingState) {
            newState = new CategoriesState.DataState(((CategoriesState.RefreshingState) currentState).getCategories());
        } else {
            newState = new CategoriesState.ErrorState(error);
        }

        model.stateRelay.accept(ChargeListState.copyWithDefaults(
            model.currentState(),
            newState,
            null,
            null,
            null,
            false,
            30,
            null));
    }



    /**
     * Loads the charges. networkOnly is passed to fetchCharges unchanged. Disposing the previous
     * fetch means only the latest request can deliver a result or an error.
     */
    private void loadPayments(final boolean networkOnly) {
        Disposable previous = paymentsDisposable;
        if (previous != null) {
            previous.dispose();
        }

        // doOnSubscribe runs before loadCharityCategories in refreshCharges, so the charges state
        // is already loading or refreshing when the charity request starts.
        paymentsDisposable =
            paymentInteractor
                .fetchCharges(networkOnly)
                .doOnSubscribe(
                    disposable -> onPaymentsLoading(this, disposable))
                .subscribe(
                    result -> onPaymentsResult(this, result),
                    e -> onChargesError(this, e));
        if (paymentsDisposable != null) {
            addDisposable(paymentsDisposable);
        }
    }

    private static void onServiceGroupAdded(ChargeListViewModel model, Boolean added) {
        // Only the false value counts as the end of the group-add flow; a true value is ignored.
        if (!added) {
            ProfileDocument document = model.pendingGroupDocument;
            if (document != null) {
                ChargeEventsKt.sendDocumentAdded(model.logUtils, document);
                model.pendingGroupDocument = null;
            }
            // The refresh runs even when no document was pending, so the list reloads after any
            // add flow ends.
            model.refreshCharges(false);
        }
    }

    /**
     * Every option-add signal logs a pending option document at most once and then refreshes
     * without the forced flag.
     */
    private static void onServiceOptionAdded(ChargeListViewModel model, Unit unit) {
        ProfileDocument document = model.pendingOptionDocument;
        if (document != null) {
            ChargeEventsKt.sendDocumentAdded(model.logUtils, document);
            model.pendingOptionDocument = null;
        }
        model.refreshCharges(false);
    }

    private static void onUserAuthorized(ChargeListViewModel model, Boolean isAuthorized) {
        // A new state is built instead of a copy, so categories, charges, charity and game data
        // from before the change are not carried over. This lets refreshCharges start full loads
        // again.
        model.stateRelay.accept(new ChargeListState(null, null, null, null, isAuthorized, 15, null));
        // Forces the charge fetch with true; when isAuthorized is false, refreshCharges returns at
        // once and only the reset remains.
        model.refreshCharges(true);
    }

    private static List<ChargeListViewState> buildItemsFor(ChargeListViewModel model, ChargeListState it) {
        return model.buildViewItems(it);
    }

    /**
     * Only entries whose data is a Charge count; their payment ids are matched against charge ids
     * in removeCharges.
     */
    private static void onPaymentsPaid(ChargeListViewModel model, List<PaymentData2> paymentData) {
        List<PaymentData2> charges = new ArrayList<>();
        for (PaymentData2 data : paymentData) {

            if (data.getData() instanceof Charge) {
                charges.add(data);
            }
        }
        List<String> chargeIDs = new ArrayList<>(charges.size());
        for (PaymentData2 p : charges) {
            chargeIDs.add(p.getPaymentId());
        }
        model.removeCharges(chargeIDs);
    }


    /**
     * Target of the 300 ms timer: it shows the real charges and errors while keeping the pre-data
     * state, so buildViewItems still puts a loading item on top.
     */
    private static void showLoadingCharges(final ChargeListViewModel model,
                                           final PaymentsListResult chargesResult,
                                           final List<ChargeHint> hints,
                                           final Long ignored) {
        model.stateRelay.accept(ChargeListState.copyWithDefaults(
            model.currentState(),
            null,
            new ChargeListState2.PreDataState(
                chargesResult.getCharges(),
                chargesResult.getErrors(),
                hints),
            null,
            null,
            false,
            29,
            null));
    }

    /**
     * Rebuilds the selection from the charge entries alone, in publisher order; other payment data
     * types are dropped. An empty list clears the selection.
     */
    private static void onChargesSelected(ChargeListViewModel model, List<PaymentData2> paymentData) {
        List<PaymentData2> charges = new ArrayList<>();
        for (PaymentData2 data : paymentData) {

            if (data.getData() instanceof Charge) {
                charges.add(data);
            }
        }
        List<Charge> chargeList = new ArrayList<>(charges.size());
        for (PaymentData2 p : charges) {
            chargeList.add((Charge) p.getData());
        }
        model.setState(model.selectedCharges, chargeList);
    }

    private static void onChargeChanged(ChargeListViewModel model, Charge charge) {
        model.replaceCharge(charge);
    }

    /**
     * Fails fast if the relay ever holds no value; the relay is created with a default, so a value
     * is present from construction on.
     */
    private ChargeListState currentState() {
        return Objects.requireNonNull(stateRelay.getValue());
    }

    /**
     * Maps the category state to list items. Data and refreshing both show the real categories, so
     * a refresh does not blink back to placeholders.
     */
    private static List<ChargeListItem> mapItems(ChargeListState chargeListState) {
        CategoriesState state = chargeListState.getCategoriesState();
        if (state instanceof CategoriesState.DataState) {
            List<ChargeCategory> categories = ((CategoriesState.DataState) state).getCategories();
            List<ChargeListItem> list = new ArrayList<>(categories.size());
            for (ChargeCategory category : categories) {
                list.add(new ChargeListItem.CategoryItem(category));
            }
            return list;
        } else if (state instanceof CategoriesState.RefreshingState) {
            List<ChargeCategory> categories = ((CategoriesState.RefreshingState) state).getCategories();
            List<ChargeListItem> list = new ArrayList<>(categories.size());
            for (ChargeCategory category : categories) {
                list.add(new ChargeListItem.CategoryItem(category));
            }
            return list;
        } else if (state instanceof CategoriesState.IdleState
            || state instanceof CategoriesState.ErrorState
            || state instanceof CategoriesState.LoadingState) {
            // пять элементов-заглушек
            IntRange range = new IntRange(0, 4);
            // IntRange(0, 4) is inclusive, so the placeholders carry indexes 0, 1, 2, 3 and 4.
            List<ChargeListItem> list = new ArrayList<>();
            IntIterator iterator = range.iterator();
            while (iterator.hasNext()) {
                list.add(new ChargeListItem.PlaceholderItem(iterator.nextInt()));
            }
            return list;
        } else {
            // Reached only by a categories state subtype not covered above.
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * The triple carries the charge result, the hints and a flag for showing the result at once.
     * The flag is read by unboxing, so it must not be null.
     */
    private static void onPaymentsResult(ChargeListViewModel model,
                                         Triple<PaymentsListResult, List<ChargeHint>, Boolean> result) {
        PaymentsListResult chargesResult = result.component1();
        List<ChargeHint> hints = result.component2();
        boolean showAtOnce = result.component3();

        // A refresh, meaning data was already on screen, always goes straight through showCharges.
        // The staged reveal below applies only to a first load.
        if (!(model.currentState().getChargesState() instanceof ChargeListState2.RefreshingState)) {
            if (showAtOnce) {
                // Publishes the data state directly. Unlike showCharges, this path does not signal
                // the counter, log counts or cards, reconcile the selection or check package
                // payments.
                model.stateRelay.accept(ChargeListState.copyWithDefaults(
                    model.currentState(),
                    null,
                    new ChargeListState2.DataState(
                        chargesResult.getCharges(),
                        chargesResult.getErrors(),
                        hints),
                    null,
                    null,
                    false,
                    29,
                    null));
            } else {
                // Stage one: pre-data with empty lists and only the hints. buildViewItems then
                // shows a loading item with no charges, and because loading is true, no hint or
                // empty-state item either.
                model.stateRelay.accept(ChargeListState.copyWithDefaults(
                    model.currentState(),
                    null,
                    new ChargeListState2.PreDataState(
                        CollectionsKt.emptyList(),
                        CollectionsKt.emptyList(),
                        hints),
                    null,
                    null,
                    false,
                    29,
                    null));

                TimeUnit unit = TimeUnit.MILLISECONDS;
                // Stage two at 300 ms shows the charges under the loading item, and stage three at
                // 500 ms runs showCharges for the full data state. Each timer adds its own
                // disposable, so loadPayments disposing its fetch does not cancel them.
                Observable<Long> shortTimer = Observable.timer(300L, unit);
                Disposable loadingDisposable = RxKt.applyIoMainSchedulers(shortTimer)
                    .subscribe(tick -> showLoadingCharges(model, chargesResult, hints, tick));
                model.addDisposable(loadingDisposable);
                Observable<Long> longTimer = Observable.timer(500L, unit);
                Disposable delayedDisposable = RxKt.applyIoMainSchedulers(longTimer)
                    .subscribe(tick -> showDelayedCharges(model, chargesResult, hints, tick));
                model.addDisposable(delayedDisposable);
            }
        } else {
            // During a refresh the result replaces the old data at once, with all of showCharges'
            // side effects.
            model.showCharges(chargesResult, hints);
        }
    }

    /**
     * A fetch that starts from data keeps the charges, errors and hints visible as a refreshing
     * state; any other starting state becomes the loading state, including error and pre-data.
     */
    private static void onPaymentsLoading(ChargeListViewModel model, Disposable disposable) {
        ChargeListState2 chargesState = model.currentState().getChargesState();
        ChargeListState2 newState;
        if (chargesState instanceof ChargeListState2.DataState) {
            newState = new ChargeListState2.RefreshingState(
                ((ChargeListState2.DataState) chargesState).getCharges(),
                ((ChargeListState2.DataState) chargesState).getErrors(),
                ((ChargeListState2.DataState) chargesState).getHints());
        } else {
            newState = ChargeListState2.LoadingState.INSTANCE;
        }

        model.stateRelay.accept(ChargeListState.copyWithDefaults(
            model.currentState(),
            null,
            newState,
            null,
            null,
            false,
            29,
            null));
    }

    /**
     * Builds the view list. An unauthorized state yields exactly one item; otherwise an idle item
     * always comes first, followed by content or status items chosen from the charge state.
     */
    private List<ChargeListViewState> buildViewItems(final ChargeListState state) {
        final List<ChargeListViewState> items = new ArrayList<ChargeListViewState>();
        if (!state.isAuthorized()) {
            // The error item's fourth argument is the access-denied tag, which the view passes
            // back to handleAuthErrorTag to start the auth error flow.
            items.add(
                 new ChargeListViewState.ErrorState(
                     resourceManager.getString(R.string.view_payments_not_authorized_title),
                     resourceManager.getString(R.string.view_payments_not_authorized_description),
                     resourceManager.getString(R.string.view_payments_not_authorized_button_text),
                     ACCESS_DENIED_ERROR_TAG));
            return items;
        }

        items.add(ChargeListViewState.IdleState.INSTANCE);

        ChargeListState2 chargesState = state.getChargesState();
        // A category error takes priority over any charges content, so a failed category load
        // hides charges that were already loaded.
        if (state.getCategoriesState() instanceof CategoriesState.ErrorState
            || chargesState instanceof ChargeListState2.ErrorState) {
            items.add(new ChargeListViewState.ErrorState(
                resourceManager.getString(R.string.view_payments_not_loaded_title),
                resourceManager.getString(R.string.view_payments_not_loaded_description),
                null, null));
        } else if (Intrinsics.areEqual(chargesState, ChargeListState2.IdleState.INSTANCE)) {
            // начисления ещё не запрашивались
        } else if (chargesState instanceof ChargeListState2.PreDataState) {
            // Pre-data shows a loading item and then its content with loading set to true, which
            // suppresses the empty-state item and the charity item.
            items.add(new ChargeListViewState.LoadingState(true));
            addItemsFromContent(
                state,
                items,
                this,
                ((ChargeListState2.PreDataState) chargesState).getCharges(),
                ((ChargeListState2.PreDataState) chargesState).getErrors(),
                ((ChargeListState2.PreDataState) chargesState).getHints(),
                true);
        } else if (chargesState instanceof ChargeListState2.DataState) {
            addItemsFromContent(
                state,
                items,
                this,
                ((ChargeListState2.DataState) chargesState).getCharges(),
                ((ChargeListState2.DataState) chargesState).getErrors(),
                ((ChargeListState2.DataState) chargesState).getHints(),
                false);
        } else if (chargesState instanceof ChargeListState2.RefreshingState) {
            addItemsFromContent(
                state,
                items,
                this,
                ((ChargeListState2.RefreshingState) chargesState).getCharges(),
                ((ChargeListState2.RefreshingState) chargesState).getErrors(),
                ((ChargeListState2.RefreshingState) chargesState).getHints(),
                false);
        } else if (chargesState instanceof ChargeListState2.LoadingState) {
            // A first load shows only the loading item after the leading idle item.
            items.add(new ChargeListViewState.LoadingState());
        }

        return items;
    }


    /**
     * Adds charge and error items filtered by the selected category, or an empty-state item, and a
     * charity item for the "all" category. With no selected category, or one with null types,
     * nothing is filtered out.
     */
    private static void addItemsFromContent(ChargeListState state, List<ChargeListViewState> items,
                                            ChargeListViewModel model, List<Charge> charges,
                                            List<PaymentError> errors, List<ChargeHint> hints, boolean loading) {
        // Only categories in data or refreshing state supply a selection; in any other state
        // selectedCategory stays null and everything is shown.
        ChargeCategory selectedCategory = null;
        CategoriesState categoryState = state.getCategoriesState();
        if (categoryState instanceof CategoriesState.DataState) {
            for (ChargeCategory categoryItem : ((CategoriesState.DataState) state.getCategoriesState()).getCategories()) {
                if (categoryItem.isSelected()) {
                    selectedCategory = categoryItem;
                    break;
                }
            }
        } else if (categoryState instanceof CategoriesState.RefreshingState) {
            for (ChargeCategory categoryItem : ((CategoriesState.RefreshingState) state.getCategoriesState()).getCategories()) {
                if (categoryItem.isSelected()) {
                    selectedCategory = categoryItem;
                    break;
                }
            }
        }
        final ChargeCategory finalSelectedCategory = selectedCategory;
        List<PaymentError> controlErrors = new ArrayList<>();
        // An error is kept if any of its charge types belongs to the selected category, and it is
        // added once thanks to the break. For example, with types [A], an error with types [B, A]
        // is kept and one with [B] is not.
        for (PaymentError element : errors) {
            for (Charge.ChargeType type : element.getChargeTypes()) {
                if (finalSelectedCategory == null
                    || finalSelectedCategory.getTypes() == null
                    || finalSelectedCategory.getTypes().contains(type)) {
                    controlErrors.add(element);
                    break;
                }
            }
        }
        List<ChargeListViewState> resultErrorList = new ArrayList<>(controlErrors.size());
        for (PaymentError paymentError : controlErrors) {
            resultErrorList.add(new ChargeListViewState.ChargeErrorResult(paymentError));
        }

        // Charges are filtered by their single type against the category's types. For example,
        // with types [A] and charges of types A, B and A, two charge items remain.
        List<Charge> controlCharges = new ArrayList<>();
        for (Charge element : charges) {
            if (finalSelectedCategory == null
                || finalSelectedCategory.getTypes() == null
                || finalSelectedCategory.getTypes().contains(element.getType())) {
                controlCharges.add(element);
            }
        }
        List<ChargeListViewState> resultChargeList = new ArrayList<>(controlCharges.size());
        for (Charge charge : controlCharges) {
            resultChargeList.add(new ChargeListViewState.ChargeResult(charge));
        }

        // Charges come before errors in the result, each group in its source order.
        List<ChargeListViewState> controlResultList = CollectionsKt.plus(resultChargeList, resultErrorList);
        if (!controlResultList.isEmpty()) {
            items.addAll(controlResultList);
        } else if (!loading) {
            ChargeHint controlHint = null;
            for (ChargeHint hint : hints) {
                if (Intrinsics.areEqual(hint.getCategoryId(), (finalSelectedCategory != null ? finalSelectedCategory.getId() : null))) {
                    controlHint = hint;
                    break;
                }
            }
            ChargeHint hint1 = controlHint;
            ChargeListViewState item;
            if (hint1 != null) {
                String buttonTitle = null;
                // The button title is set only when the hint has at least one document, so hints
                // without documents render without a button.
                if (hint1.getDocuments() != null && !hint1.getDocuments().isEmpty()) {
                    buttonTitle = model.resourceManager.getString(R.string.payment_hint_button);
                }
                item = new ChargeListViewState.HintState(hint1.getTitle(), hint1.getDescription(), buttonTitle, hint1.getCategoryId());
            } else {
                // The no-charges text goes in the second position, leaving the first position and
                // the button and tag empty.
                item = new ChargeListViewState.ErrorState(
                    null, model.resourceManager.getString(R.string.view_payments_no_charges_title), null, null);
            }
            items.add(item);
        }

        // The charity item is tied to the category whose id is exactly "all", and it is appended
        // after the charges or the empty-state item.
        final boolean charityEq = Intrinsics.areEqual(
            (finalSelectedCategory != null
                ? finalSelectedCategory.getId()
                : null),
            "all");
        if (charityEq && !loading) {
            List<CharityCategory> list = null;
            // The list stays null while charity categories are not loaded; once they are, entries
            // without a name are left out.
            if (state.getCharityCategoriesState() instanceof CharityState.CharityDataState) {
                list = new ArrayList<>();
                for (CharityCategory element
                    : ((CharityState.CharityDataState) state.getCharityCategoriesState()).getCharityCategories()) {
                    if (element.getName() != null) {
                        list.add(element);
                    }
                }
            }
            items.add(new ChargeListViewState.CharityItemState(list));
        }
    }

    /**
     * Builds ChargeListViewModel instances for a ViewModelProvider by holding every dependency and
     * passing them to the constructor in its own parameter order.
     */
    public static final class ChargeListViewModelFactory implements ViewModelProvider.Factory {

        @NonNull
        private final SessionInteractor sessionInteractor;
        @NonNull
        private final ChargesRepository paymentInteractor;
        @NonNull
        private final CharityRepository charityInteractor;
        @NonNull
        private final AbTestInteractor abTestInteractor;
        @NonNull
        private final SchedulerProvider schedulers;
        @NonNull
        private final UnitSignal userProfileChangedPublisher;
        @NonNull
        private final ViewEvents serviceGroupAddPublisher;
        @NonNull
        private final UnitEvents serviceOptionAddPublisher;
        @NonNull
        private final ChargeRelays chargeChangesPublisher;
        @NonNull
        private final PaymentDataListRelay paidPaymentsPublisher;
        @NonNull
        private final PaymentDataListSubject selectPaymentsPublisher;
        @NonNull
        private final BooleanRelayHolder paymentCounterPublisher;
        @NonNull
        private final EventReporter logUtils;
        @NonNull
        private final StringProvider resourceManager;

        public ChargeListViewModelFactory(@NonNull SessionInteractor sessionInteractor,
                                          @NonNull ChargesRepository paymentInteractor,
                                          @NonNull CharityRepository charityInteractor,
                                          @NonNull AbTestInteractor abTestInteractor,
                                          @NonNull SchedulerProvider schedulers,
                                          @NonNull UnitSignal userProfileChangedPublisher,
                                          @NonNull ViewEvents serviceGroupAddPublisher,
                                          @NonNull UnitEvents serviceOptionAddPublisher,
                                          @NonNull ChargeRelays chargeChangesPublisher,
                                          @NonNull PaymentDataListRelay paidPaymentsPublisher,
                                          @NonNull PaymentDataListSubject selectPaymentsPublisher,
                                          @NonNull BooleanRelayHolder paymentCounterPublisher,
                                          @NonNull EventReporter logUtils,
                                          @NonNull StringProvider resourceManager) {
            super();

            this.sessionInteractor = sessionInteractor;
            this.paymentInteractor = paymentInteractor;
            this.charityInteractor = charityInteractor;
            this.abTestInteractor = abTestInteractor;
            this.schedulers = schedulers;
            this.userProfileChangedPublisher = userProfileChangedPublisher;
            this.serviceGroupAddPublisher = serviceGroupAddPublisher;
            this.serviceOptionAddPublisher = serviceOptionAddPublisher;
            this.chargeChangesPublisher = chargeChangesPublisher;
            this.paidPaymentsPublisher = paidPaymentsPublisher;
            this.selectPaymentsPublisher = selectPaymentsPublisher;
            this.paymentCounterPublisher = paymentCounterPublisher;
            this.logUtils = logUtils;
            this.resourceManager = resourceManager;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(final @NonNull Class<T> modelClass) {
            // modelClass is not consulted: the factory always builds a ChargeListViewModel and
            // casts it unchecked, so it must only be asked for that class.
            return (T) new ChargeListViewModel(
                userProfileChangedPublisher,
                serviceGroupAddPublisher,
                serviceOptionAddPublisher,
                chargeChangesPublisher,
                paidPaymentsPublisher,
                selectPaymentsPublisher,
                schedulers,
                sessionInteractor,
                paymentInteractor,
                charityInteractor,
                abTestInteractor,
                paymentCounterPublisher,
                logUtils,
                resourceManager);
        }
    }
}
