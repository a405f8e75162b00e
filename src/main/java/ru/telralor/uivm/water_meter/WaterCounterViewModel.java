/*
 * Drives a water meter reading screen: it loads the user's apartments and their counters through
 * WaterCounterInteractor, keeps screen state in BehaviorRelays, and maps that state into item
 * streams the view renders. Selecting an apartment, typing readings and pressing send go through
 * selectApartment, setIndication and onSubmitClick. Typed readings wait in indicationsByCounter,
 * for one apartment at a time, until a send succeeds and the returned values are merged back into
 * the loaded state. One-off outcomes such as errors, navigation, counter details and the final
 * result list go out through EventRelays. Lifecycle callbacks subscribe to apartment edits on
 * create and fetch the reading period on start, and the nested Factory passes the optional launch
 * arguments in.
 */
package ru.telralor.uivm.water_meter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.events.ViewEvents;
import app.ext.ContextKt;
import app.interactor.WaterCounterInteractor;
import app.network.api.ApiException;
import app.feedback.EventReporter;
import base.core.app.feedback.resources.StringProvider;

import com.jakewharton.rxrelay2.BehaviorRelay;
import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.IntIterator;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.ranges.IntRange;
import kotlin.collections.CollectionsKt;
import ru.telralor.app.R;
import ru.telralor.app.execution.network.api.common_rx.response.Apartment;
import ru.telralor.app.execution.network.api.common_rx.response.WaterCounter;
import ru.telralor.app.execution.network.api.common_rx.response.WaterCounterServerError;
import ru.telralor.app.execution.network.api.common_rx.response.WaterCountersListResponse;
import ru.telralor.uivm.mvi.ui.BaseViewModel;
import ru.telralor.uivm.mvi.ui.EventRelay;
import ru.telralor.uivm.water_meter.adapter.WaterCountersListItem;
import ru.telralor.uivm.water_meter.details.WaterCounterInfoData;

/**
 * Extends BaseViewModel, which supplies addDisposable, emitEvent and emitUnit, and implements
 * LifecycleObserver so the annotated onCreate and getCurrentPeriod run once the instance is added
 * as an observer to a lifecycle.
 */
public final class WaterCounterViewModel extends BaseViewModel implements LifecycleObserver {

    /**
     * These tags are handed to the error rows built in waterCounterItems and come back through
     * handleTag, which matches them by exact string, so changing a value changes which rows
     * handleTag reacts to.
     */
    private static final String TAG_ERROR = "tag error";
    private static final String TAG_NON_ACTIVE_ERROR = "tag non active error";
    private static final String TAG_EMPTY_PAYCODE_OR_FLAT_ERROR = "tag empty paycode or flat error";
    private static final String TAG_NAVIGATE_TO_APARTMENT = "tagNavigateToApartment";
    private static final String TAG_SERVER_ERROR = "tag server error";
    // apartment position to select once the apartments are set
    private Integer pendingApartmentPosition;
    /**
     * Each relay carries one kind of one-off event to the view, fired through emitEvent or
     * emitUnit and read through the getters at the end of the class.
     */
    private final EventRelay<Unit> aboutServiceEvent = new EventRelay<>();
    private final EventRelay<Unit> chooseCenterEvent = new EventRelay<>();
    private final EventRelay<String> navigateToApartmentEvent = new EventRelay<>();
    private final EventRelay<Unit> refreshEvent = new EventRelay<>();
    private final EventRelay<Unit> serverErrorEvent = new EventRelay<>();
    private final EventRelay<Pair<String, String>> errorEvent = new EventRelay<>();
    private final EventRelay<WaterCounterInfoData> counterDetailsEvent = new EventRelay<>();
    /**
     * Carries the period index from currentPeriodState, the apartment paycode (null when there is
     * exactly one apartment) and the counters to show as the result.
     */
    private final EventRelay<Triple<Integer, String, List<WaterCounter>>> counterListEvent = new EventRelay<>();
    private final ViewEvents serviceGroupAddPublisher;
    private final EventReporter logUtils;
    /**
     * Counter id whose details are opened after every successful counter load; null skips that
     * step, and the value is never cleared.
     */
    private final String preselectedCounterId;
    /**
     * Used only by showCounterDetails, which passes district and service center along with the
     * preselected counter.
     */
    private final String district;
    private final String serviceCenter;
    /**
     * Holds the reading month minus one, set in getCurrentPeriod; it reads 0 until that request
     * returns.
     */
    private final BehaviorRelay<Integer> currentPeriodState;
    // has a value always, never completes
    private final BehaviorRelay<ApartmentsState> apartmentsState;
    // has a value always, never completes
    private final BehaviorRelay<WaterCountersListState> waterCountersState;
    // has a value always, never completes
    private final BehaviorRelay<Integer> apartmentPositionState;
    // hashMap with all indications value which are waiting to transfer
    private final HashMap<WaterCounter, String> indicationsByCounter = new HashMap<>();
    // apartment positions for which the result screen has already been tracked
    private HashSet<Integer> shownCounters = new HashSet<>();
    // apartment position the pending indications belong to
    private int lastApartmentIndex;
    // currently selected apartment position
    private int selectedApartmentIndex;
    /**
     * List the counter request is made for; while null, loadWaterCounters does nothing.
     * loadApartmentsAndSelect replaces it with a new list on each reload.
     */
    private ArrayList<Apartment> apartments;
    private final WaterCounterInteractor waterCounterInteractor;
    private final StringProvider resourceManager;
    /**
     * While true, reloadIfNeeded fetches counters again. It is set by the constructor and by each
     * apartment reload, and cleared by refresh and by navigation in handleTag.
     */
    private boolean shouldReload;

    public WaterCounterViewModel(
            @Nullable final ArrayList<Apartment> apartments,
            @NonNull final WaterCounterInteractor waterCounterInteractor,
            @NonNull final StringProvider resourceManager,
            @NonNull final ViewEvents serviceGroupAddPublisher,
            @NonNull final EventReporter logUtils,
            @Nullable final String preselectedCounterId,
            @Nullable final String district,
            @Nullable final String serviceCenter,
            @Nullable final Integer pendingApartmentPosition
    ) {
        super();

        this.apartments = apartments;
        this.waterCounterInteractor = waterCounterInteractor;
        this.resourceManager = resourceManager;
        this.serviceGroupAddPublisher = serviceGroupAddPublisher;
        this.logUtils = logUtils;
        this.preselectedCounterId = preselectedCounterId;
        this.district = district;
        this.serviceCenter = serviceCenter;
        this.pendingApartmentPosition = pendingApartmentPosition;

        // Each relay starts with a default, so the getters below never see null and a new
        // subscriber receives a value at once.
        apartmentsState = BehaviorRelay.createDefault(ApartmentsState.IdleState.INSTANCE);
        currentPeriodState = BehaviorRelay.createDefault(0);
        waterCountersState = BehaviorRelay.createDefault(new WaterCountersListState(null, false, null, 7, null));
        apartmentPositionState = BehaviorRelay.createDefault(0);

        // Shows one placeholder while apartments are idle and one ApartmentItem per apartment once
        // they are loaded; any other state subtype throws NoWhenBranchMatchedException.
        apartmentItems = apartmentsState.hide()
                .map(state -> {
                    if (state instanceof ApartmentsState.IdleState) {
                        return CollectionsKt.listOf(new WaterCountersListItem.PlaceholderItem(0));
                    }
                    if (state instanceof ApartmentsState.LoadedState) {
                        final Iterable<Apartment> loadedApartments = ((ApartmentsState.LoadedState) state).getApartments();
                        final ArrayList<WaterCountersListItem> apartmentItemList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(
                                loadedApartments,
                                10
                        ));
                        for (final Apartment apartment : loadedApartments) {
                            apartmentItemList.add(new WaterCountersListItem.ApartmentItem(apartment));
                        }
                        return apartmentItemList;
                    }
                    throw new NoWhenBranchMatchedException();
                });

        // hide() exposes the relays only as Observables, so subscribers cannot push values into
        // them.
        apartmentPositionStream = apartmentPositionState.hide();

        // Maps the list state to rows for the selected apartment. Because map runs for each
        // emission and for each subscriber, the analytics calls inside fire that many times.
        waterCounterItems = waterCountersState.hide()
                .map(waterCountersListState -> {
                    WaterCountersState state = waterCountersListState.getState();
                    if (state instanceof WaterCountersState.LoadingState) {
                        // IntRange is inclusive, so 0..2 yields three placeholder rows, with ids
                        // 0, 1 and 2.
                        IntRange placeholderRange = new IntRange(0, 2);
                        List<WaterMeterItem> placeholders = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(placeholderRange, 10));
                        IntIterator iterator = placeholderRange.iterator();
                        while (iterator.hasNext()) {
                            placeholders.add(new WaterMeterItem.PlaceholderItem(iterator.nextInt()));
                        }
                        return placeholders;
                    }
                    if (state instanceof WaterCountersState.EmptyState
                            || state instanceof WaterCountersState.InitialState) {
                        return CollectionsKt.emptyList();
                    }
                    if (!(state instanceof WaterCountersState.LoadedState)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // LoadedState holds responses for all apartments, and the apartment stored in
                    // the list state picks which one is shown; with no apartment chosen the list
                    // is empty.
                    final Apartment apartment = waterCountersListState.getApartment();
                    if (apartment == null) {
                        return CollectionsKt.emptyList();
                    }
                    WaterCountersListResponse apartmentAndCounters = ((WaterCountersState.LoadedState) state).getApartmentsAndWaterCounters().get(apartment);

                    ArrayList<WaterMeterItem> items = new ArrayList<>();
                    WaterMeterItem bottomAdditionalItem;
                    // A missing response and a response without an error object both end in the
                    // retry branch; only an error object with code 0 shows counters.
                    WaterCounterServerError serverError = apartmentAndCounters == null ? null : apartmentAndCounters.getError();
                    if (serverError == null) {
                        WaterMeterAnalytics.trackResultError(logUtils, resourceManager.getString(R.string.add_apt_and_paycode));
                        bottomAdditionalItem = WaterMeterItem.RetryItem.INSTANCE;
                    } else {
                        // Each branch sets one bottom row, which is followed by the about-service
                        // row. For example, code 9998 gives [ServerErrorItem, AboutServiceItem],
                        // and code 0 with two active counters gives two counter rows, the send
                        // button and the about-service row.
                        switch (serverError.getCode()) {
                            case 0:
                                List<WaterCounter> apartmentWaterCounters = apartmentAndCounters.getCounters();
                                if (apartmentWaterCounters != null) {
                                    // only active counters are shown
                                    ArrayList<WaterCounter> activeCounters = new ArrayList<>();
                                    for (WaterCounter waterCounter : apartmentWaterCounters) {
                                        Boolean active = waterCounter.isActive();
                                        if (active != null && active) {
                                            activeCounters.add(waterCounter);
                                        }
                                    }
                                    Collection<WaterMeterItem> counterItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(activeCounters, 10));
                                    for (WaterCounter counter : activeCounters) {
                                        counterItems.add(new WaterMeterItem.WaterCounterItem(counter));
                                    }
                                    CollectionsKt.addAll(items, CollectionsKt.toList(counterItems));
                                }
                                // A null counter list or one with no active counters shows the
                                // non-active error instead of the send button. The send button
                                // mirrors the loading flag that is set while readings are being
                                // sent.
                                if (items.isEmpty())
                                    bottomAdditionalItem = new WaterMeterItem.NonActiveErrorItem(TAG_NON_ACTIVE_ERROR);
                                else
                                    bottomAdditionalItem = new WaterMeterItem.SendButtonItem(waterCountersListState.isLoading());
                                break;
                            case 9998:
                                bottomAdditionalItem = new WaterMeterItem.ServerErrorItem(TAG_SERVER_ERROR, serverError.getDescription());
                                break;
                            case 9999:
                                WaterMeterAnalytics.trackResultError(logUtils, resourceManager.getString(R.string.add_apt_and_paycode));
                                bottomAdditionalItem = new WaterMeterItem.EmptyPaycodeOrFlatErrorItem(TAG_EMPTY_PAYCODE_OR_FLAT_ERROR);
                                break;
                            default:
                                // Codes other than 0, 9998 and 9999 show the server's own title
                                // and description and report both, joined by a space.
                                WaterMeterAnalytics.trackResultError(logUtils, serverError.getTitle() + " " + serverError.getDescription());
                                bottomAdditionalItem = new WaterMeterItem.ErrorItem(TAG_ERROR, serverError.getTitle(), serverError.getDescription());
                        }
                    }

                    items.add(bottomAdditionalItem);
                    items.add(WaterMeterItem.AboutServiceItem.INSTANCE);
                    return items;
                });

        currentPeriodStream = currentPeriodState.hide();
        shouldReload = true;
    }

    private final Observable<List<WaterCountersListItem>> apartmentItems;

    private final Observable<Integer> apartmentPositionStream;

    private final Observable<List<WaterMeterItem>> waterCounterItems;

    @NonNull
    public final EventRelay<WaterCounterInfoData> getCounterDetailsEvent() {
        return counterDetailsEvent;
    }

    private final Observable<Integer> currentPeriodStream;

    /**
     * While subscribed, the list state is set to LoadingState. On success it becomes LoadedState
     * with the apartment at selectedApartmentIndex; on failure it becomes EmptyState and a generic
     * error event is fired.
     */
    private void loadWaterCounters() {
        final ArrayList<Apartment> apartmentList = this.apartments;
        if (apartmentList != null) {
            this.addDisposable(this.waterCounterInteractor.getWaterCountersByApartment(apartmentList)
                    .doOnSubscribe(disposable -> waterCountersState.accept(WaterCountersListState.copyWithDefaults(getWaterCountersState(), WaterCountersState.LoadingState.INSTANCE, false, null, 6, null)))
                    .subscribe(countersMap -> {
                        // Finds the first apartment, in the map's iteration order, that has a
                        // counter with neither a current indication nor an error, and queues its
                        // position for setApartments below. For example, if only the second listed
                        // apartment has such a counter, position 1 is applied. indexOf gives -1
                        // when the key equals no element of apartmentList.
                        for (Map.Entry<Apartment, WaterCountersListResponse> entry : countersMap.entrySet()) {
                            Apartment apartment = entry.getKey();
                            List<WaterCounter> counters = entry.getValue().getCounters();

                            // first counter with neither indication nor capacity
                            WaterCounter firstCounter = null;
                            if (counters != null) {
                                for (WaterCounter waterCounter : counters) {
                                    String indication = waterCounter.getCurrentIndication();
                                    if ((indication == null || indication.length() == 0) && waterCounter.getError() == null) {
                                        firstCounter = waterCounter;
                                        break;
                                    }
                                }
                            }
                            if (firstCounter != null) {
                                pendingApartmentPosition = apartmentList.indexOf(apartment);
                                break;
                            }
                        }
                        // Must run after the search above, because it consumes
                        // pendingApartmentPosition and then resets it to null.
                        setApartments(apartmentList);
                        WaterMeterAnalytics.trackApartmentsCountScreen(logUtils, apartmentList.size());

                        // Looks through every apartment's counters for the preselected id. The
                        // variable is reset for each apartment and the loop stops on a match, so
                        // it ends holding either the match or null.
                        if (preselectedCounterId != null) {
                            WaterCounter preselectedCounter = null;
                            for (WaterCountersListResponse countersListResponse : countersMap.values()) {
                                List<WaterCounter> list = countersListResponse.getCounters();
                                preselectedCounter = null;
                                if (list != null) {
                                    for (WaterCounter waterCounter : list) {
                                        if (Objects.equals(waterCounter.getId(), preselectedCounterId)) {
                                            preselectedCounter = waterCounter;
                                            break;
                                        }
                                    }
                                }

                                if (preselectedCounter != null)
                                    break;
                            }
                            if (preselectedCounter != null)
                                showCounterDetails(preselectedCounter);
                        }
                        WaterCountersListState currentState = getWaterCountersState();
                        // selectedApartmentIndex must be a valid index into apartmentList. Only
                        // selectApartment changes it; the pending position applied above does not.
                        Apartment selectedApartment = apartmentList.get(selectedApartmentIndex);

                        waterCountersState.accept(WaterCountersListState.copyWithDefaults(currentState, new WaterCountersState.LoadedState(countersMap), false, selectedApartment, 2, null));
                    }, error -> {
                        // On failure the list falls back to EmptyState, which renders no rows, and
                        // the view gets a service-unavailable title with the default message.
                        waterCountersState.accept(WaterCountersListState.copyWithDefaults(getWaterCountersState(), WaterCountersState.EmptyState.INSTANCE, false, null, 6, null));
                        emitEvent(errorEvent, new Pair<>(resourceManager.getString(R.string.service_unavailable), resourceManager.getString(R.string.default_error_message)));
                    }));
        }
    }

    /**
     * Unlike openCounterDetails, this fills WaterCounterInfoData with district and service center
     * rather than the apartment's paycode and flat.
     */
    private void showCounterDetails(@NonNull WaterCounter counter) {
        emitEvent(this.counterDetailsEvent, new WaterCounterInfoData(counter, this.district, this.serviceCenter));
    }

    // reloads apartments and counters, then selects the given or a newly added apartment
    private void loadApartmentsAndSelect(@Nullable final String selectedApartmentId) {

        this.addDisposable(this.waterCounterInteractor.getAddresses().subscribe(apartmentsList -> {

            // The old list is copied before the field is replaced, so the comparison below can
            // tell which apartments are new.
            ArrayList<Apartment> currentApartments = apartments;
            ArrayList<Apartment> prevApartments = currentApartments == null ? null : new ArrayList<>(currentApartments);
            apartments = new ArrayList<>(apartmentsList);
            setApartments(apartmentsList);
            // Reads the freshly assigned apartments field, so counters are fetched for the new
            // list.
            loadWaterCounters();
            shouldReload = true;

            // Without an id, the first apartment not found in the old list by equals is selected.
            // For example, old [A, B] and new [A, C, B] selects C at position 1. With no old list
            // every apartment counts as new, so position 0 is chosen; if nothing is new, the
            // position stays as it was.
            if (selectedApartmentId == null || selectedApartmentId.length() == 0) {

                ArrayList<Apartment> difApartments = new ArrayList<>();

                for (Apartment apartment : apartmentsList) {
                    if (prevApartments == null || !prevApartments.contains(apartment)) {
                        difApartments.add(apartment);
                    }
                }
                if (!difApartments.isEmpty()) {
                    Apartment newApartment = difApartments.get(0);
                    int newApartmentIndex = apartmentsList.indexOf(newApartment);
                    if (newApartmentIndex == -1) {
                        return;
                    }
                    apartmentPositionState.accept(newApartmentIndex);
                }
                return;
            }

            // Searches linearly for the requested id. The counter ends at the matching index, or
            // at -1 when no apartment has that id, in which case the position is left unchanged.
            Iterator<Apartment> iterator = apartmentsList.iterator();

            int selectedApartmentIndexInt = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    selectedApartmentIndexInt = -1;
                    break;
                }
                Apartment element = iterator.next();
                if (Objects.equals(element.getId(), selectedApartmentId)) {
                    break;
                }

                ++selectedApartmentIndexInt;
            }

            if (selectedApartmentIndexInt == -1) {
                return;
            }

            apartmentPositionState.accept(selectedApartmentIndexInt);
        }, error -> {
            // An ApiException supplies its details as the title and its message as the text, with
            // the default string when the message is null. Other errors get no title and a message
            // from ContextKt.errorMessage.
            String errorTitle;
            // error somewhere in loading process
            EventRelay<Pair<String, String>> relay = errorEvent;
            String errorMessage;
            if (error instanceof ApiException) {
                errorTitle = ((ApiException) error).getDetails();
                errorMessage = error.getMessage();
                if (errorMessage == null) {
                    errorMessage = resourceManager.getString(R.string.default_error_message);
                }
            } else {
                errorTitle = null;
                errorMessage = ContextKt.errorMessage(error, resourceManager);
            }
            emitEvent(relay, TuplesKt.to(errorTitle, errorMessage));
            error.printStackTrace();
        }));

    }

    /**
     * Sends the pending readings for the apartment at selectedApartmentIndex, which must be valid
     * once apartments are loaded. First, every counter of that apartment that has no pending entry
     * and no current indication gets an empty-string entry, so those counters are part of the
     * request.
     */
    private void submitIndications() {
        if (getApartmentsState() instanceof ApartmentsState.LoadedState) {
            final Apartment apartment = ((ApartmentsState.LoadedState) getApartmentsState()).getApartments().get(selectedApartmentIndex);
            if (getWaterCountersState().getState() instanceof WaterCountersState.LoadedState) {
                // stays true while every counter has an indication and no capacity
                boolean allFilledWithoutCapacity = true;

                // check if counter list has values
                WaterCountersListResponse apartmentCounters = ((WaterCountersState.LoadedState) getWaterCountersState().getState()).getApartmentsAndWaterCounters().get(apartment);

                final List<WaterCounter> waterCountersList;
                if (apartmentCounters == null) {
                    waterCountersList = null;
                } else {
                    waterCountersList = apartmentCounters.getCounters();
                }

                // allFilledWithoutCapacity is not recomputed once it turns false. For example,
                // counters [filled, blank] make it false at the second counter, and [blank,
                // filled] make it false at the first.
                if (waterCountersList != null) {
                    for (WaterCounter counter : waterCountersList) {
                        // add an empty default value for counters without indication
                        if (!indicationsByCounter.containsKey(counter)) {
                            String counterIndication = counter.getCurrentIndication();
                            if ((counterIndication == null || kotlin.text.StringsKt.isBlank(counterIndication))) {
                                indicationsByCounter.put(counter, "");
                            }
                        }
                        if (allFilledWithoutCapacity) {

                            String counterIndication = counter.getCurrentIndication();
                            boolean emptyIndication = counterIndication == null || kotlin.text.StringsKt.isBlank(counterIndication);

                            String counterCapacity = counter.getError();
                            boolean emptyCapacity = counterCapacity == null || kotlin.text.StringsKt.isBlank(counterCapacity);
                            allFilledWithoutCapacity = !emptyIndication && emptyCapacity;

                        }
                    }
                }

                boolean noCounters;
                if (waterCountersList != null && !waterCountersList.isEmpty()) {
                    noCounters = false;
                } else {
                    noCounters = true;
                }

                // When every counter already has a reading and no error and nothing was typed, the
                // map is still empty. The result list is emitted here, and the check below then
                // stops before any request is made.
                if (!noCounters && allFilledWithoutCapacity) {
                    if (indicationsByCounter.isEmpty()) {
                        this.emitCounterList(waterCountersList, apartment);
                    }
                }
            }

            if (indicationsByCounter.isEmpty()) return; // do not send empty indications

            // submitting indications

            WaterMeterAnalytics.trackTransferScreen(logUtils, selectedApartmentIndex);

            // The request is given the map itself, and only onIndicationsSubmitted clears it, so
            // after a failure the same entries are sent again on the next submit.
            addDisposable(waterCounterInteractor.sendWaterIndications(apartment, indicationsByCounter)
                    .doOnSubscribe(item -> {
                        waterCountersState.accept(WaterCountersListState.copyWithDefaults(
                                getWaterCountersState(),
                                null,
                                true,
                                null,
                                5,
                                null)
                        );
                    })
                    .doFinally(() -> {
                        waterCountersState.accept(WaterCountersListState.copyWithDefaults(
                                getWaterCountersState(),
                                null,
                                false,
                                null,
                                5,
                                null)
                        );
                    }).subscribe((item -> {
                                onIndicationsSubmitted(apartment, item);
                            }), (error) -> {
                                onIndicationsSubmitError(error);
                            }
                    ));
        }
    }

    /**
     * With exactly one apartment the paycode is null; with none or with several, the apartment's
     * own paycode is used. currentPeriodState has a default value, so the period check passes and
     * the event fires.
     */
    private void emitCounterList(List<WaterCounter> counters, Apartment apartment) {
        // the paycode is omitted when there is only one apartment
        String apartmentPaycode;
        Collection<Apartment> apartmentsCollection = this.apartments;
        if (apartmentsCollection != null && !apartmentsCollection.isEmpty() && this.apartments.size() == 1) {
            apartmentPaycode = null;
        } else {
            apartmentPaycode = apartment.getPaycode();
        }
        Integer currentPeriod = this.currentPeriodState.getValue();
        if (currentPeriod != null) {

            this.emitEvent(this.getCounterListEvent(), new Triple<>(currentPeriod, apartmentPaycode, counters));
        }
    }


    /**
     * Despite the name, this emits the result list only when every counter has a non-blank
     * indication and a null or blank error, and it also tracks a success screen with the counter
     * count. An empty list passes the check, so it tracks 0 and emits an empty list.
     */
    private void emitCountersIfEmpty(List<WaterCounter> waterCounterList, Apartment apartment) {


        boolean allFilledWithoutCapacity = true;

        for (final WaterCounter counter : waterCounterList) {
            String counterIndication = counter.getCurrentIndication();
            boolean emptyIndication = counterIndication == null || kotlin.text.StringsKt.isBlank(counterIndication);
            if (emptyIndication) {
                allFilledWithoutCapacity = false;
                break;
            }

            String counterCapacity = counter.getError();
            boolean emptyCapacity = counterCapacity == null || kotlin.text.StringsKt.isBlank(counterCapacity);
            if (!emptyCapacity) {
                allFilledWithoutCapacity = false;
                break;
            }
        }
        if (allFilledWithoutCapacity) {
            WaterMeterAnalytics.trackSuccessScreen(logUtils, waterCounterList.size());
            this.emitCounterList(waterCounterList, apartment);
        }
    }

    /**
     * Clears the pending readings first. Then, if the list state is LoadedState, it merges the
     * returned values into that apartment's stored counters and republishes LoadedState; otherwise
     * nothing more happens.
     */
    private void onIndicationsSubmitted(final Apartment apartment, final List<WaterCounter> waterCounterList) {

        indicationsByCounter.clear();
        final WaterCountersState state = getWaterCountersState().getState();
        WaterCountersState.LoadedState countersState;
        if (state instanceof WaterCountersState.LoadedState) {
            countersState = (WaterCountersState.LoadedState) state;
        } else {
            countersState = null;
        }

        if (countersState != null) {

            // Builds a new mutable map, so the map held by the previous LoadedState is not changed
            // in place.
            Map<Apartment, WaterCountersListResponse> countersMap = kotlin.collections.MapsKt.toMutableMap(countersState.getApartmentsAndWaterCounters());

            Iterable<WaterCounter> apartmentWaterCounters = null;
            WaterCountersListResponse apartmentListResponse = countersMap.get(apartment);
            if (apartmentListResponse != null) {
                List<WaterCounter> list = apartmentListResponse.getCounters();
                if (list != null) {
                    apartmentWaterCounters = CollectionsKt.toList(list);
                }
            }

            // Keyed by counter id and kept in insertion order, so the stored order survives and
            // counters with duplicate ids collapse into one entry.
            Map<String, WaterCounter> resultCountersIndication = new LinkedHashMap<>();
            if (apartmentWaterCounters != null) {
                Collection<Unit> results = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(apartmentWaterCounters, 10));
                Iterator<WaterCounter> iterator = apartmentWaterCounters.iterator();
                while (iterator.hasNext()) {
                    // Each stored counter is compared by id with every returned counter. A match
                    // stores a copy with the returned error, current and user indication;
                    // otherwise a plain copy is stored only if that id has no entry yet. For
                    // example, stored [c1, c2] and returned [c2'] gives [c1, c2 with the values of
                    // c2']. Returned counters that match no stored id are dropped.
                    WaterCounter oldWaterCounter = iterator.next();

                    // index is the position in the returned list and is reported to analytics as
                    // that counter's position.
                    int index = 0;
                    Iterator<WaterCounter> submittedIterator = waterCounterList.iterator();
                    while (submittedIterator.hasNext()) {
                        WaterCounter newWaterCounter = submittedIterator.next();
                        int nextIndex = index + 1;
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }

                        WaterCounter counterInfoToSet = WaterCounter.copyWithDefaults(
                                oldWaterCounter,
                                null,
                                null,
                                0,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                16383,
                                null
                        );
                        // take the submitted values from the response for the matching counter
                        if (Objects.equals(oldWaterCounter.getId(), newWaterCounter.getId())) {

                            counterInfoToSet.setError(newWaterCounter.getError());
                            counterInfoToSet.setCurrentIndication(newWaterCounter.getCurrentIndication());
                            counterInfoToSet.setUserIndication(newWaterCounter.getUserIndication());
                            resultCountersIndication.put(counterInfoToSet.getId(), counterInfoToSet);


                            // ------------ analytics ------------
                            String counterNumber = counterInfoToSet.getNumber();
                            String counterCapacity = counterInfoToSet.getError();
                            // The analytics payload records whether the returned counter carries a
                            // non-empty error, and whether the user is authorized.
                            boolean hasNotEmptyCapacity = counterCapacity != null && counterCapacity.length() > 0;
                            Pair<String, String> analyticsPayload = WaterMeterAnalytics.buildIndicationsPayload(
                                    counterNumber,
                                    hasNotEmptyCapacity,
                                    counterInfoToSet.getError(),
                                    index,
                                    waterCounterInteractor.isAuthorized()
                            );
                            logUtils.sendToMetrica(
                                    analyticsPayload.getFirst(),
                                    analyticsPayload.getSecond()
                            );
                        }

                        if (!resultCountersIndication.containsKey(counterInfoToSet.getId()))
                            resultCountersIndication.put(counterInfoToSet.getId(), counterInfoToSet);

                        index = nextIndex;
                    }

                    results.add(Unit.INSTANCE);
                }
            }

            // Keeps the apartment's previous server error and replaces only its counter list with
            // the merged values.
            WaterCountersListResponse previousResponse = countersMap.get(apartment);
            WaterCounterServerError serverError = previousResponse != null ? previousResponse.getError() : null;
            countersMap.put(
                    apartment,
                    new WaterCountersListResponse(
                            serverError,
                            CollectionsKt.toList(resultCountersIndication.values())
                    )
            );
            final WaterCountersState.LoadedState loadedState = new WaterCountersState.LoadedState(countersMap);

            waterCountersState.accept(WaterCountersListState.copyWithDefaults(
                    getWaterCountersState(),
                    loadedState,
                    false,
                    null,
                    6,
                    null
            ));
            // The merged list decides whether the result list is emitted; if any counter is still
            // blank or has an error, no event fires.
            this.emitCountersIfEmpty(CollectionsKt.toList(resultCountersIndication.values()), apartment);

        }
    }

    /**
     * Shows the same generic error as a failed load and reports the numbers of all pending
     * counters with the joined message. The pending map is left unchanged.
     */
    private void onIndicationsSubmitError(Throwable error) {
        emitEvent(errorEvent, new Pair<>(resourceManager.getString(R.string.service_unavailable), resourceManager.getString(R.string.default_error_message)));

        Collection<String> counterNumbers = new ArrayList<>(indicationsByCounter.size());
        for (Map.Entry<WaterCounter, String> entry : indicationsByCounter.entrySet()) {
            counterNumbers.add(entry.getKey().getNumber());
        }

        String message = resourceManager.getString(R.string.service_unavailable) + ". " + resourceManager.getString(R.string.default_error_message);
        WaterMeterAnalytics.sendCounterIndications(
                logUtils,
                CollectionsKt.toList(counterNumbers),
                message,
                waterCounterInteractor.isAuthorized()
        );
    }

    /**
     * Publishes the loaded apartments. If a position was queued by the constructor or by
     * loadWaterCounters, it is emitted once and then cleared; selectedApartmentIndex is not
     * changed here.
     */
    private void setApartments(List<Apartment> apartments) {
        this.apartmentsState.accept(new ApartmentsState.LoadedState(apartments));
        Integer position = this.pendingApartmentPosition;
        if (position != null) {
            int positionValue = position;
            this.apartmentPositionState.accept(positionValue);
            this.pendingApartmentPosition = null;
        }
    }

    /**
     * BehaviorRelay.getValue is nullable in its signature. The default set in the constructor
     * means this exception and the one in the next getter are not reached.
     */
    private ApartmentsState getApartmentsState() {
        ApartmentsState state = this.apartmentsState.getValue();
        if (state == null) {
            throw new NullPointerException();
        }
        return state;
    }

    private WaterCountersListState getWaterCountersState() {
        WaterCountersListState state = this.waterCountersState.getValue();
        if (state == null) {
            throw new NullPointerException();
        }
        return state;
    }


    /**
     * Reports the site transition to analytics and then fires aboutServiceEvent.
     */
    final public void showAboutService() {
        WaterMeterAnalytics.trackSiteTransition(logUtils, "Об услуге");

        emitUnit(this.aboutServiceEvent);
    }

    /**
     * Clears shouldReload before firing refreshEvent, so reloadIfNeeded loads nothing until
     * another apartment reload sets the flag again.
     */
    final public void refresh() {

        this.shouldReload = false;
        emitUnit(this.refreshEvent);
    }

    /**
     * The result screen is tracked only the first time each position is selected, because
     * HashSet.add returns false for repeats. The position is published even before apartments
     * load. selectedApartmentIndex changes only once apartments are loaded, and the list's
     * apartment only once counters are too. apartmentIndex must lie within the loaded list.
     */
    final public void selectApartment(int apartmentIndex) {
        if (shownCounters.add(apartmentIndex)) {
            WaterMeterAnalytics.trackResultScreen(logUtils, apartmentIndex);
        }

        this.apartmentPositionState.accept(apartmentIndex);
        if (getApartmentsState() instanceof ApartmentsState.LoadedState) {
            final Apartment apartment = ((ApartmentsState.LoadedState) getApartmentsState()).getApartments().get(apartmentIndex);
            this.selectedApartmentIndex = apartmentIndex;

            if (getWaterCountersState().getState() instanceof WaterCountersState.LoadedState) {
                this.waterCountersState.accept(WaterCountersListState.copyWithDefaults(this.getWaterCountersState(), null, false, apartment, 3, null));
            }
        }
    }

    /**
     * Reports the site transition to analytics and then fires chooseCenterEvent.
     */
    final public void chooseServiceCenter() {
        WaterMeterAnalytics.trackSiteTransition(logUtils, "Выбрать Центр госуслуг");

        emitUnit(this.chooseCenterEvent);
    }

    /**
     * The server-error tag fires serverErrorEvent, three tags fall through to navigation, and any
     * other value, including TAG_NON_ACTIVE_ERROR, is ignored.
     */
    final public void handleTag(@NonNull String tag) {
        switch (tag) {
            case TAG_SERVER_ERROR:
                emitUnit(serverErrorEvent);
                return;
            case TAG_EMPTY_PAYCODE_OR_FLAT_ERROR:
            case TAG_ERROR:
            case TAG_NAVIGATE_TO_APARTMENT:
                break;
            default:
                return;
        }
        // navigate to the selected apartment
        if (getWaterCountersState().getState() instanceof WaterCountersState.LoadedState) {

            this.shouldReload = false;
            Apartment apartment = this.getWaterCountersState().getApartment();
            if (apartment != null) {
                this.emitEvent(this.navigateToApartmentEvent, apartment.getId());
            }
        }
    }

    /**
     * Passing no id means a newly added apartment, if there is one, becomes selected.
     */
    public final void loadApartments() {
        this.loadApartmentsAndSelect(null);
    }

    /**
     * Acts only once apartments are loaded, and fills the details with the paycode and flat of the
     * apartment at selectedApartmentIndex.
     */
    public final void openCounterDetails(@NonNull WaterCounter waterCounter) {

        if (this.getApartmentsState() instanceof ApartmentsState.LoadedState) {
            Apartment selectedApartment = ((ApartmentsState.LoadedState) this.getApartmentsState()).getApartments().get(this.selectedApartmentIndex);
            WaterMeterAnalytics.trackCounterDetailsOpened(logUtils);
            emitEvent(this.counterDetailsEvent, new WaterCounterInfoData(waterCounter, selectedApartment.getPaycode(), selectedApartment.getFlat()));
        }
    }

    /**
     * If the selected apartment has changed since the last edit, all pending readings are dropped
     * first, so the map holds entries for one apartment only. A blank value, or one equal to the
     * current indication (case-sensitive), removes the entry. For example, with current "120",
     * typing "120" removes it and typing "121" stores it.
     */
    final public void setIndication(@NonNull final WaterCounter waterCounter, @NonNull final String indication) {
        if (this.lastApartmentIndex != this.selectedApartmentIndex) {
            this.indicationsByCounter.clear();
        }
        this.lastApartmentIndex = this.selectedApartmentIndex;


        boolean badValue = kotlin.text.StringsKt.isBlank(indication);
        boolean equalToCurrent = kotlin.text.StringsKt.equals(waterCounter.getCurrentIndication(), indication, false);
        if (!badValue && !equalToCurrent) { // add
            indicationsByCounter.put(waterCounter, indication);

        } else { // remove
            indicationsByCounter.remove(waterCounter);
        }

    }

    final public void onSubmitClick() {
        this.submitIndications();
    }

    /**
     * Runs on every ON_START, adding a new subscription each time. It stores the returned month
     * minus one, so month 3 becomes period 2.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    final public void getCurrentPeriod() {

        this.addDisposable(this.waterCounterInteractor.getIndicationsPeriod()
                .subscribe(indicationsPeriod -> currentPeriodState.accept(indicationsPeriod.getMonth() - 1)));
    }

    /**
     * Loads counters on every call while shouldReload is true; the flag is not reset here.
     */
    public final void reloadIfNeeded() {
        if (this.shouldReload) {
            this.loadWaterCounters();
        }

    }

    /**
     * Every apartment id from the edit stream reloads the apartment list and then selects the
     * apartment with that id.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    public final void onCreate() {
        addDisposable(this.serviceGroupAddPublisher.getEditAptIdStream()
                .subscribe(editAptId -> onServiceGroupAdded(editAptId)));
    }


    private void onServiceGroupAdded(final String editAptId) {
        this.loadApartmentsAndSelect(editAptId);
    }

    @NonNull
    public final Observable<Integer> getCurrentPeriodStream() {
        return this.currentPeriodStream;
    }

    @NonNull
    public final Observable<List<WaterMeterItem>> getWaterCounterItems() {
        return this.waterCounterItems;
    }

    @NonNull
    public final EventRelay<Unit> getAboutServiceEvent() {
        return this.aboutServiceEvent;
    }

    public final EventRelay<Unit> getRefreshEvent() {
        return this.refreshEvent;
    }

    public final EventRelay<String> getNavigateToApartmentEvent() {
        return this.navigateToApartmentEvent;
    }

    public final EventRelay<Unit> getChooseCenterEvent() {
        return this.chooseCenterEvent;
    }

    public final EventRelay<Unit> getServerErrorEvent() {
        return this.serverErrorEvent;
    }

    public final EventRelay<Triple<Integer, String, List<WaterCounter>>> getCounterListEvent() {
        return this.counterListEvent;
    }

    public final EventRelay<Pair<String, String>> getErrorEvent() {
        return this.errorEvent;
    }

    @NonNull
    public final Observable<Integer> getApartmentPositionStream() {
        return this.apartmentPositionStream;
    }

    @NonNull
    public final Observable<List<WaterCountersListItem>> getApartmentItems() {
        return this.apartmentItems;
    }

    /**
     * The setters store optional launch arguments that are read only when create runs, so they
     * must be called before the provider creates the view model; each create builds a new
     * instance.
     */
    public static final class Factory implements ViewModelProvider.Factory {
        private ArrayList<Apartment> apartments;
        private String preselectedCounterId;
        private String district;
        private String serviceCenter;
        private Integer apartmentPosition;
        private final WaterCounterInteractor waterCounterInteractor;
        private final StringProvider resourceManager;
        private final ViewEvents serviceGroupAddPublisher;
        private final EventReporter logUtils;

        public Factory(
                @NonNull WaterCounterInteractor waterCounterInteractor,
                @NonNull StringProvider resourceManager,
                @NonNull ViewEvents serviceGroupAddPublisher,
                @NonNull EventReporter logUtils
        ) {
            this.waterCounterInteractor = waterCounterInteractor;
            this.resourceManager = resourceManager;
            this.serviceGroupAddPublisher = serviceGroupAddPublisher;
            this.logUtils = logUtils;
        }

        public final void setApartmentPosition(@Nullable Integer apartmentPosition) {
            this.apartmentPosition = apartmentPosition;
        }

        public final void setApartments(@Nullable ArrayList<Apartment> apartments) {
            this.apartments = apartments;
        }

        public final void setServiceCenter(@Nullable String serviceCenter) {
            this.serviceCenter = serviceCenter;
        }

        /**
         * The cast ignores modelClass, so create returns a WaterCounterViewModel whichever class
         * is requested.
         */
        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new WaterCounterViewModel(
                    apartments,
                    waterCounterInteractor,
                    resourceManager,
                    serviceGroupAddPublisher,
                    logUtils,
                    preselectedCounterId,
                    district,
                    serviceCenter,
                    apartmentPosition
            );
        }

        public final void setDistrict(@Nullable String district) {
            this.district = district;
        }

        public final void setPreselectedCounterId(@Nullable String preselectedCounterId) {
            this.preselectedCounterId = preselectedCounterId;
        }
    }
}
