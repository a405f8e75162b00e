/*
 * Shows vet clinics on a map and loads the actions for one clinic. loadRoutes takes the clinic
 * items straight from the optional filter, or fetches them from the interactor when the filter has
 * none. showRoutes then emits the list together with a bounds builder fed with every item's
 * coordinates. loadClinic sends a request tagged with the current session's user and session ids
 * and pairs the reply with the tapped item. Request failures and an empty clinic list go out on
 * the error relay, and each subscription is passed to addDisposable. The nested factory reads its
 * filter only inside create, so setFilter must run before the model is created.
 */
package ru.telralor.uivm.vet_map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.location.select.SelectLocationData;
import app.interactor.SessionInteractor;
import app.interactor.VetClinicInteractor;
import app.form.Control;
import app.request.ItemDetails;
import app.request.ItemRequest;
import app.request.ItemSummary;

import io.reactivex.disposables.Disposable;

import kotlin.Pair;
import kotlin.Unit;

import ru.telralor.uivm.mvi.ui.BaseViewModel;
import ru.telralor.uivm.mvi.ui.EventRelay;
import ru.telralor.uivm.vet_map.location.LatLngBoundsBuilder;

public final class VetMapViewModel extends BaseViewModel {

    private final VetClinicInteractor interactor;
    private final SessionInteractor sessionInteractor;
    /**
     * Optional selection passed in from the factory; when null, loadRoutes fetches with an empty
     * title and context, and loadClinic falls back to an empty context.
     */
    private final SelectLocationData filter;

    /**
     * Carries the clinics to show and a builder that already includes each clinic's position, so
     * the view can frame them all.
     */
    private final EventRelay<Pair<List<ItemDetails>, LatLngBoundsBuilder>> routesEvent = new EventRelay<>();
    private final EventRelay<Unit> errorEvent = new EventRelay<>();
    /**
     * Pairs a result handed in through postResult with the context string that came with it.
     */
    private final EventRelay<Pair<Serializable, String>> messageEvent = new EventRelay<>();
    /**
     * Pairs the item that was asked about with the controls returned for it, so a reply can be
     * matched to its clinic.
     */
    private final EventRelay<Pair<ItemDetails, List<Control>>> itemsEvent = new EventRelay<>();

    public VetMapViewModel(@NonNull VetClinicInteractor interactor,
                    @NonNull SessionInteractor sessionInteractor,
                    @Nullable SelectLocationData filter) {
        this.interactor = interactor;
        this.sessionInteractor = sessionInteractor;
        this.filter = filter;
    }

    public EventRelay<Pair<List<ItemDetails>, LatLngBoundsBuilder>> getRoutesEvent() {
        return routesEvent;
    }

    public EventRelay<Pair<Serializable, String>> getMessageEvent() {
        return messageEvent;
    }

    public EventRelay<Pair<ItemDetails, List<Control>>> getItemsEvent() {
        return itemsEvent;
    }

    public EventRelay<Unit> getErrorEvent() {
        return errorEvent;
    }

    public void postResult(@NonNull Serializable result, @NonNull String messageContext) {
        emitEvent(messageEvent, new Pair<>(result, messageContext));
    }

    public void loadClinic(@NonNull ItemDetails item) {
        ItemRequest request = new ItemRequest();
        // Item context first, then the filter's context, else empty
        String context;
        // The assignments sit inside the conditions, so each check stores what it read; item
        // context "a" gives "a", a null item context with filter context "b" gives "b", and no
        // filter or two nulls give "".
        if ((context = item.getContext()) == null)
            if (filter == null || (context = filter.getContext()) == null)
                context = "";
        request.setContext(context);
        request.setItemId(item.getItemId());

        // Both ids are read from the session at call time, not when the model was built.
        request.setUserId(sessionInteractor.getSession().getUserId());
        request.setSessionId(sessionInteractor.getSession().getId());
        // A successful reply is paired with the original item argument; any error emits only Unit,
        // so the view learns nothing about the cause.
        Disposable disposable = interactor.loadActions(request)
                .subscribe(it -> emitEvent(itemsEvent, new Pair<>(item, it)), e -> emitUnit(errorEvent));
        addDisposable(disposable);
    }

    public void loadRoutes() {
        // A filter that already holds items skips the network call; a non-null but empty item list
        // still reaches showRoutes and so ends on the error relay.
        if (filter == null || filter.getItems() == null) {
            ItemSummary summary = new ItemSummary();
            // Null title or context is sent as an empty string rather than null.
            summary.setTitle(filter == null || filter.getTitle() == null ? "" : filter.getTitle());
            summary.setContext(filter == null || filter.getContext() == null ? "" : filter.getContext());
            Disposable disposable = interactor.loadClinics(summary).subscribe(
                it -> showRoutes(it), e -> emitUnit(errorEvent)
            );
            addDisposable(disposable);
        } else showRoutes(filter.getItems());
    }

    private void showRoutes(@NonNull List<ItemDetails> list) {
        // An empty list yields no bounds at all, so it is reported as an error instead of a routes
        // event.
        if (list.isEmpty()) emitUnit(errorEvent);
        else {
            LatLngBoundsBuilder builder = new LatLngBoundsBuilder();
            // Sized to the list so the loop below does not grow the collection.
            Collection<LatLng> points = new ArrayList<>(list.size());
            for (ItemDetails item : list) points.add(new LatLng(item.getLatitude(), item.getLongitude()));
            builder.includeAll(points);
            emitEvent(routesEvent, new Pair<>(list, builder));
        }
    }

    public static final class VetMapViewModelFactory implements ViewModelProvider.Factory {

        private final VetClinicInteractor interactor;
        private final SessionInteractor sessionInteractor;

        /**
         * Not final so it can be set after construction; its value at the moment create runs is
         * the one the model keeps.
         */
        private SelectLocationData filter;

        public VetMapViewModelFactory(@NonNull VetClinicInteractor interactor,
                               @NonNull SessionInteractor sessionInteractor) {
            this.interactor = interactor;
            this.sessionInteractor = sessionInteractor;
        }

        public void setFilter(@Nullable SelectLocationData filter) {
            this.filter = filter;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Builds a VetMapViewModel whatever class is asked for, so callers must request this
            // class or the cast fails where the result is used.
            return (T) new VetMapViewModel(interactor, sessionInteractor, filter);
        }
    }
}
