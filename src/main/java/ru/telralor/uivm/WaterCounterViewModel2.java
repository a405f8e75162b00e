/*
 * View model for the water meter flow. It loads apartment addresses, passes deep links on,
 * refreshes WebView session cookies and runs QR authorization, reporting results through
 * EventRelay fields that the screen reads via the getters, using emitEvent and emitUnit from
 * BaseViewModel. openWaterCounters and loadDetails share loadApartments, which calls its callback
 * with a non-empty list; on an empty list it emits addApartmentEvent and waits on
 * serviceGroupAddPublisher to load again. The apartment-added watch and the pending deep link are
 * kept in fields and disposed in onCleared, while other subscriptions go to addDisposable.
 */
package ru.telralor.uivm;

import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.CookieManager;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.lorlavan.api.response.AccessCookie;
import app.lorlavan.api.response.AccessCookieResponse;
import app.events.DeviceDataListRelay;
import app.events.UnitRelay;
import app.events.ViewEvents;
import app.ext.CookieManagerKt;
import app.ext.TextLinksKt;
import app.feedback.EventReporter;
import app.feedback.OneTimeValue;
import base.core.app.feedback.resources.StringProvider;
import app.interactor.QrAuthInteractor;
import app.interactor.SessionInteractor;
import app.interactor.WaterCounterInteractor;

import ru.telralor.app.execution.network.api.common_rx.response.Apartment;
import ru.telralor.uivm.mvi.ui.BaseViewModel;
import ru.telralor.uivm.mvi.ui.EventRelay;
import ru.telralor.uivm.qr_auth.QrAuthAnalytics;
import ru.telralor.uivm.water_meter.WaterMeterAnalytics;
import ru.telralor.uivm.water_meter.details.WaterCounterDetailsData;

public final class WaterCounterViewModel2 extends BaseViewModel {
    /**
     * Deep links wait for this relay to emit before they reach uriEvent.
     */
    private final UnitRelay aBTestFetchedPublisher;
    /**
     * Watch for the apartment-added signal, set up when a load returns no apartments; a newer
     * empty result disposes it and replaces it.
     */
    private Disposable apartmentsDisposable;
    /**
     * Carries a copy of the apartment list and the index of the apartment matching the requested
     * paycode, or null.
     */
    private final EventRelay<Pair<ArrayList<Apartment>, Integer>> apartmentsEvent = new EventRelay<>();
    private final EventRelay<Unit> authRequiredEvent = new EventRelay<>();
    private final SharedPreferences prefs;
    /**
     * Only bit 0 of mask is read: mask 1 turns the call into openWaterCounters(null), while mask 0
     * keeps the paycode. marker is ignored.
     */
    public static void openWaterCountersWithDefaults(WaterCounterViewModel2 viewModel, String paycode, int mask, Object marker) {
        if ((mask & 1) != 0) {
            paycode = null;
        }
        viewModel.openWaterCounters(paycode);
    }

    /**
     * At most one deep link waits at a time, since handleDeepLink cancels this subscription before
     * subscribing again.
     */
    private Disposable deepLinkDisposable;
    private final QrAuthInteractor interactor;
    private final EventReporter logUtils;
    private final DeviceDataListRelay qrCodePublisher;
    private final StringProvider resourceManager;
    private final SessionInteractor sessionInteractor;
    private final ViewEvents serviceGroupAddPublisher;
    private final WaterCounterInteractor waterCounterInteractor;

    public WaterCounterViewModel2(QrAuthInteractor interactor, WaterCounterInteractor waterCounterInteractor, SessionInteractor sessionInteractor, StringProvider resourceManager, DeviceDataListRelay qrCodePublisher, ViewEvents serviceGroupAddPublisher, EventReporter logUtils, SharedPreferences prefs, UnitRelay aBTestFetchedPublisher) {
        Intrinsics.checkNotNullParameter(interactor, "interactor");
        Intrinsics.checkNotNullParameter(waterCounterInteractor, "waterCounterInteractor");
        Intrinsics.checkNotNullParameter(sessionInteractor, "sessionInteractor");
        Intrinsics.checkNotNullParameter(resourceManager, "resourceManager");
        Intrinsics.checkNotNullParameter(qrCodePublisher, "qrCodePublisher");
        Intrinsics.checkNotNullParameter(serviceGroupAddPublisher, "serviceGroupAddPublisher");
        Intrinsics.checkNotNullParameter(logUtils, "logUtils");
        Intrinsics.checkNotNullParameter(prefs, "prefs");
        Intrinsics.checkNotNullParameter(aBTestFetchedPublisher, "aBTestFetchedPublisher");
        this.interactor = interactor;
        this.waterCounterInteractor = waterCounterInteractor;
        this.sessionInteractor = sessionInteractor;
        this.resourceManager = resourceManager;
        this.qrCodePublisher = qrCodePublisher;
        this.serviceGroupAddPublisher = serviceGroupAddPublisher;
        this.logUtils = logUtils;
        this.prefs = prefs;
        this.aBTestFetchedPublisher = aBTestFetchedPublisher;
    }

    /**
     * Static bridge that lets ApartmentMatchCallback and the details callback emit through this
     * view model.
     */
    public static final void postEvent(WaterCounterViewModel2 viewModel, EventRelay relay, Object value) {
        viewModel.emitEvent(relay, value);
    }

    /**
     * The paycode is used twice: by the callback to find the matching apartment, and by
     * loadApartments to repeat the same request after an apartment is added.
     */
    public final void openWaterCounters(String paycode) {
        loadApartments(paycode, new ApartmentMatchCallback(paycode, this));
    }

    private final void loadApartments(String paycode, Function1<? super List<Apartment>, Unit> onLoaded) {
        // Success goes to onApartmentsLoaded with the callback and paycode, and failure goes to
        // onApartmentsError. The subscription is registered with the base class through
        // addDisposable.
        Disposable disposable = this.waterCounterInteractor.getAddresses().subscribe(list -> onApartmentsLoaded(this, onLoaded, paycode, list), error -> onApartmentsError(this, error));
        Intrinsics.checkNotNullExpressionValue(disposable, "waterCounterInteractor.g\u2026ackTrace()\n            })");
        addDisposable(disposable);
    }

    /**
     * Same mask rule as openWaterCountersWithDefaults: bit 0 replaces paycode with null.
     * loadDetails passes 1.
     */
    static void loadApartmentsWithDefaults(WaterCounterViewModel2 viewModel, String paycode, Function1 onLoaded, int mask, Object marker) {
        viewModel.loadApartments((mask & 1) != 0 ? null : paycode, onLoaded);
    }

    private static final void onApartmentsLoaded(WaterCounterViewModel2 viewModel, Function1 navToWaterCounters, String paycode, List list) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(navToWaterCounters, "$navToWaterCounters");
        if (list.isEmpty()) {
            // Without apartments the user is asked to add one; loading is retried once that happened
            if (viewModel.apartmentsDisposable != null) {
                viewModel.apartmentsDisposable.dispose();
            }
            // Subscribing before emitting addApartmentEvent means the listener is already in place
            // when the add screen reports back.
            viewModel.apartmentsDisposable = viewModel.serviceGroupAddPublisher.getVisibilityStream().subscribe(isFromAddApartment -> onApartmentAdded(viewModel, paycode, navToWaterCounters, isFromAddApartment));
            viewModel.emitUnit(viewModel.addApartmentEvent);
        } else {
            // A non-empty result ends any pending watch, so later add signals no longer trigger a
            // reload. The field keeps the disposed reference.
            Disposable disposable = viewModel.apartmentsDisposable;
            if (disposable != null) {
                disposable.dispose();
            }
            Intrinsics.checkNotNullExpressionValue(list, "apartmentsList");
            navToWaterCounters.invoke(list);
        }
    }

    private static final void onApartmentAdded(WaterCounterViewModel2 viewModel, String paycode, Function1 navToWaterCounters, Boolean isFromAddApartment) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(navToWaterCounters, "$navToWaterCounters");
        Intrinsics.checkNotNullExpressionValue(isFromAddApartment, "isFromAddApartment");
        // Only true triggers a reload, with the original paycode and callback. A reload that is
        // empty again sets up a fresh watch in onApartmentsLoaded.
        if (isFromAddApartment) {
            viewModel.loadApartments(paycode, navToWaterCounters);
        }
    }

    private static final void onApartmentsError(WaterCounterViewModel2 viewModel, Throwable error) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        WaterMeterAnalytics.trackServiceUnavailable(viewModel.logUtils);
        // The error dialog event carries a title, a message and the tag "tagAptFailureDialog". The
        // callback is not invoked, so no apartments or details event follows.
        viewModel.emitEvent(viewModel.getErrorDialogEvent(), new Triple<>(viewModel.resourceManager.getString(ru.telralor.app.R.string.service_unavailable), viewModel.resourceManager.getString(ru.telralor.app.R.string.was_technical_error), "tagAptFailureDialog"));
        error.printStackTrace();
    }

    public final void loadDetails(WaterCounterDetailsData details) {
        Intrinsics.checkNotNullParameter(details, "details");
        // Hands the loaded apartments over to the details screen
        final class DetailsCallback extends Lambda implements Function1 {
            DetailsCallback() {
                super(1);
            }

            /**
             * Copies the loaded apartments into a new ArrayList set on details, then posts that
             * same details object on detailsEvent.
             */
            public final void handleApartments(List<Apartment> apartmentsList) {
                Intrinsics.checkNotNullParameter(apartmentsList, "apartmentsList");
                WaterCounterViewModel2 viewModel = WaterCounterViewModel2.this;
                EventRelay<WaterCounterDetailsData> detailsEvent = viewModel.getDetailsEvent();
                ArrayList<Apartment> arrayList = new ArrayList<>();
                arrayList.addAll(apartmentsList);
                details.setApartments(arrayList);
                Unit unit = Unit.INSTANCE;
                WaterCounterViewModel2.postEvent(viewModel, detailsEvent, details);
            }

            @Override
            public Object invoke(Object o) {
                handleApartments((List) o);
                return Unit.INSTANCE;
            }
        }
        // Mask 1 makes the paycode null, so an empty result followed by an added apartment reloads
        // without a paycode before the details are posted.
        loadApartmentsWithDefaults(this, null, new DetailsCallback(), 1, null);
    }

    // The link is passed on once the A/B test publisher emits
    public final void handleDeepLink(Uri data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Dropping any earlier pending link means only the newest one is delivered.
        cancelDeepLink();
        // The subscription stays active after emitting, so each further emission of the relay
        // posts the same Uri again until cancelDeepLink or onCleared disposes it.
        this.deepLinkDisposable = this.aBTestFetchedPublisher.subscribe(unit -> onDeepLinkReady(this, data, unit));
    }

    private static final void onDeepLinkReady(WaterCounterViewModel2 viewModel, Uri data, Unit unit) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(data, "$data");
        viewModel.emitEvent(viewModel.getUriEvent(), data);
    }

    public final void loadSessionCookies() {
        // Failures are only printed; the cookies and the stored timestamp stay as they were.
        Disposable disposable = this.sessionInteractor.requestAccessCookie().subscribe(response -> onAccessCookieLoaded(this, response), error -> onAccessCookieError(error));
        Intrinsics.checkNotNullExpressionValue(disposable, "sessionInteractor.loadAc\u2026race()\n                })");
        addDisposable(disposable);
    }

    private static final void onAccessCookieLoaded(WaterCounterViewModel2 viewModel, AccessCookieResponse response) {
        AccessCookie result;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        // Nothing happens unless the response, its result, the host and the css value are all
        // present.
        if (!(response == null || (result = response.getResult()) == null)) {
            if (result.getHost() != null && result.getCss() != null) {
                // The last stored time, or 0 when none was saved, decides the branch. When
                // isSessionExpired reports expiry, cookies are written outright; otherwise they
                // are written only when hasDomainCookie finds one for the host and profile host.
                if (CookieManagerKt.isSessionExpired(viewModel.prefs.getLong("argAccessCookieExp", 0L))) {
                    CookieManager instance = CookieManager.getInstance();
                    Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
                    CookieManagerKt.setCookies(instance, result.getCss(), result.getHost(), result.getProfileHost());
                } else {
                    CookieManager instance = CookieManager.getInstance();
                    Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
                    if (CookieManagerKt.hasDomainCookie(instance, result.getHost(), result.getProfileHost())) {
                        CookieManager cookieManager = CookieManager.getInstance();
                        Intrinsics.checkNotNullExpressionValue(cookieManager, "getInstance()");
                        CookieManagerKt.setCookies(cookieManager, result.getCss(), result.getHost(), result.getProfileHost());
                    }
                }
                // The current time is stored whenever host and css are present, in both branches,
                // even when the second branch wrote no cookies.
                viewModel.prefs.edit().putLong("argAccessCookieExp", org.joda.time.DateTime.now().getMillis()).apply();
            }
        }
    }

    private static final void onAccessCookieError(Throwable error) {
        error.printStackTrace();
    }

    /**
     * An unauthorized session gets authRequiredEvent, and no request is sent.
     */
    public final void authenticateQr(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        if (this.sessionInteractor.isAuthorized()) {
            Disposable disposable = this.interactor.qrAuth(token).subscribe(list -> onQrAuthSuccess(this, token, list), error -> onQrAuthError(this, error));
            Intrinsics.checkNotNullExpressionValue(disposable, "interactor.qrAuth(token)\u2026      }\n                )");
            addDisposable(disposable);
            return;
        }
        emitUnit(this.authRequiredEvent);
    }

    private static final void onQrAuthSuccess(WaterCounterViewModel2 viewModel, String token, ArrayList list) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(token, "$token");
        QrAuthAnalytics.logScanned(viewModel.logUtils, true);
        // The list, the token and TRUE go out wrapped in a OneTimeValue on qrCodePublisher rather
        // than on an EventRelay.
        viewModel.qrCodePublisher.accept(new OneTimeValue(new Triple<>(list, token, Boolean.TRUE)));
    }

    private static final void onQrAuthError(WaterCounterViewModel2 viewModel, Throwable error) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        error.printStackTrace();
        // getQrAuthErrorRes maps the error message to a pair of string resource ids, the first for
        // the title and the second for the message. It is called once for each.
        String title = viewModel.resourceManager.getString(((Number) TextLinksKt.getQrAuthErrorRes(error.getMessage()).getFirst()).intValue());
        String message = viewModel.resourceManager.getString(((Number) TextLinksKt.getQrAuthErrorRes(error.getMessage()).getSecond()).intValue());
        QrAuthAnalytics.logScanError(viewModel.logUtils, title, message);
        // The tag differs from the one on the apartment failure dialog, so the two dialogs carry
        // different tags.
        viewModel.emitEvent(viewModel.getErrorDialogEvent(), new Triple<>(title, message, "tagFailureDialog"));
    }

    /**
     * The null check covers calls made before any deep link. The field keeps the disposed
     * reference.
     */
    public final void cancelDeepLink() {
        Disposable disposable = this.deepLinkDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Only the two subscriptions kept in fields are disposed here; the rest were registered
        // through addDisposable.
        Disposable disposable = this.apartmentsDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        Disposable deepLinkDisposable = this.deepLinkDisposable;
        if (deepLinkDisposable != null) {
            deepLinkDisposable.dispose();
        }
    }

    public final EventRelay<Unit> getAddApartmentEvent() {
        return this.addApartmentEvent;
    }

    public final EventRelay<WaterCounterDetailsData> getDetailsEvent() {
        return this.detailsEvent;
    }

    public final EventRelay<Pair<ArrayList<Apartment>, Integer>> getApartmentsEvent() {
        return this.apartmentsEvent;
    }

    public final EventRelay<Uri> getUriEvent() {
        return this.uriEvent;
    }

    public final EventRelay<Unit> getAuthRequiredEvent() {
        return this.authRequiredEvent;
    }

    public final EventRelay<Triple<String, String, String>> getErrorDialogEvent() {
        return this.errorDialogEvent;
    }

    /**
     * Instance initializers run before the constructor body whatever their position, so these
     * relays exist before any getter is called.
     */
    private final EventRelay<Unit> addApartmentEvent = new EventRelay<>();
    private final EventRelay<WaterCounterDetailsData> detailsEvent = new EventRelay<>();
    private final EventRelay<Triple<String, String, String>> errorDialogEvent = new EventRelay<>();
    private final EventRelay<Uri> uriEvent = new EventRelay<>();

    /**
     * Holds the same nine dependencies and passes them unchanged to each new view model.
     */
    public static final class Factory implements ViewModelProvider.Factory {
        private final UnitRelay aBTestFetchedPublisher;
        private final QrAuthInteractor interactor;
        private final EventReporter logUtils;
        private final DeviceDataListRelay qrCodePublisher;
        private final StringProvider resourceManager;
        private final SessionInteractor sessionInteractor;
        private final SharedPreferences prefs;
        private final ViewEvents serviceGroupAddPublisher;
        private final WaterCounterInteractor waterCounterInteractor;

        public Factory(QrAuthInteractor interactor, WaterCounterInteractor waterCounterInteractor, SessionInteractor sessionInteractor, StringProvider resourceManager, DeviceDataListRelay qrCodePublisher, ViewEvents serviceGroupAddPublisher, EventReporter logUtils, SharedPreferences prefs, UnitRelay aBTestFetchedPublisher) {
            Intrinsics.checkNotNullParameter(interactor, "interactor");
            Intrinsics.checkNotNullParameter(waterCounterInteractor, "waterCounterInteractor");
            Intrinsics.checkNotNullParameter(sessionInteractor, "sessionInteractor");
            Intrinsics.checkNotNullParameter(resourceManager, "resourceManager");
            Intrinsics.checkNotNullParameter(qrCodePublisher, "qrCodePublisher");
            Intrinsics.checkNotNullParameter(serviceGroupAddPublisher, "serviceGroupAddPublisher");
            Intrinsics.checkNotNullParameter(logUtils, "logUtils");
            Intrinsics.checkNotNullParameter(prefs, "prefs");
            Intrinsics.checkNotNullParameter(aBTestFetchedPublisher, "aBTestFetchedPublisher");
            this.interactor = interactor;
            this.waterCounterInteractor = waterCounterInteractor;
            this.sessionInteractor = sessionInteractor;
            this.resourceManager = resourceManager;
            this.qrCodePublisher = qrCodePublisher;
            this.serviceGroupAddPublisher = serviceGroupAddPublisher;
            this.logUtils = logUtils;
            this.prefs = prefs;
            this.aBTestFetchedPublisher = aBTestFetchedPublisher;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            // A WaterCounterViewModel2 is built whatever modelClass names and is cast unchecked to
            // T, so the factory suits only requests for that class.
            return (T) new WaterCounterViewModel2(this.interactor, this.waterCounterInteractor, this.sessionInteractor, this.resourceManager, this.qrCodePublisher, this.serviceGroupAddPublisher, this.logUtils, this.prefs, this.aBTestFetchedPublisher);
        }
    }
}
