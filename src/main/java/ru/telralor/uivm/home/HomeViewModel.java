/*
 * Runs the home screen: one HomeViewState sits in a BehaviorRelay, and every loader publishes
 * changed copies of it. Derived streams map and de-duplicate that state for the view: the card
 * list, the settings or sign-in action, and two booleans. Data comes from the interactors (news
 * zipped with a banner, the main-screen order, widgets, A/B tests, access cookies) and from socket
 * events, which are observed only between onStart and onStop. QR-auth events are observed only
 * between onResume and onPause. User taps become one-shot EventRelay emissions. The constructor
 * starts the first loads, and each later profile change reloads everything.
 */
package ru.telralor.uivm.home;

import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.webkit.CookieManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import java.util.function.Function;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.chat.model.Chat;
import app.mainscreen.model.Ad;
import app.mainscreen.model.Charity;
import app.mainscreen.model.Children;
import app.mainscreen.model.Help;
import app.mainscreen.model.News;
import app.mainscreen.model.Order;
import app.mainscreen.model.WidgetCard;
import app.mainscreen.model.Widgets;
import app.events.DeviceDataListRelay;
import app.events.UnitRelay;
import app.events.UnitSignal;
import app.ext.CookieManagerKt;
import app.ext.MapEqualsKt;
import app.ext.RxKt;
import app.interactor.AbTestInteractor;
import app.interactor.MainScreenInteractor;
import app.interactor.NewsInteractor;
import app.interactor.SessionInteractor;
import app.interactor.YandexBannerSource;
import app.network.catalog.response.ChatAction;
import app.lorlavan.api.response.AccessCookie;
import app.chat.factory.ChatSocket;
import app.chat.factory.SocketEvent;
import app.chat.request.base.UserIdRequestBase;
import app.feedback.EventReporter;
import app.feedback.RxObjectWrapper;

import ru.telralor.app.data.entity.impl.profile.UserProfileMetadata;
import ru.telralor.app.execution.websocket.response.ChatListResponse;
import ru.telralor.app.execution.websocket.response.ProfileResponse;
import ru.telralor.app.execution.websocket.response.WidgetResponse;
import ru.telralor.uivm.banner.YandexBannerAd;
import ru.telralor.uivm.mvi.ui.BaseViewModel;
import ru.telralor.uivm.mvi.ui.EventRelay;
import ru.telralor.uivm.qr_auth.DeviceData;
import ru.telralor.uivm.water_meter.details.WaterCounterDetailsData;

/**
 * Implements LifecycleObserver, so the annotated onStart/onStop/onResume/onPause methods run only
 * once the class is registered on a lifecycle. The factory nested at the end builds it from the
 * same eleven dependencies.
 */
public final class HomeViewModel extends BaseViewModel implements LifecycleObserver {

    /**
     * Shared socket: it is passed to the widget, hide and chat-message calls, it is written to
     * directly by loadAllChats, and its event stream drives onStart.
     */
    private final ChatSocket connector;
    private final SessionInteractor sessionInteractor;
    private final NewsInteractor newsInteractor;
    private final MainScreenInteractor mainScreenInteractor;
    private final AbTestInteractor abTestInteractor;
    private final EventReporter logUtils;
    private final YandexBannerSource bannerInteractor;
    private final DeviceDataListRelay qrCodePublisher;
    private final UnitRelay abTestFetchedPublisher;
    private final SharedPreferences prefs;
    /**
     * Each loader keeps its latest subscription here so that its next call can dispose the one
     * before it. connectionDisposable and qrAuthDisposable are opened and closed by lifecycle
     * callbacks instead.
     */
    private Disposable newsBannerDisposable;
    private Disposable widgetsDisposable;
    private Disposable connectionDisposable;
    private Disposable viewOrderDisposable;
    private Disposable qrAuthDisposable;

    /**
     * Single source of state for the screen. createDefault means it always holds a value, which
     * getViewState relies on.
     */
    private final BehaviorRelay<HomeViewState> viewState;
    /**
     * Rebuilt by buildHomeItems on every state change; distinctUntilChanged drops lists equal to
     * the previous one.
     */
    private final Observable<List<HomeCard>> homeItems;

    private final Observable<Boolean> bannerFlag;
    private final Observable<HomeAction> settingsOrSignInState;
    /**
     * Despite its name, this emits the state's isTiramisuNotificationsRequestNeeded flag through
     * getWidgetsReady.
     */
    private final Observable<Boolean> authState;
    /**
     * One-shot event relays for the view. Several getters below return a relay whose field name
     * differs from the getter's name, so go by the field each getter returns.
     */
    private final EventRelay<Unit> getSettingsOpenEvent = new EventRelay<>();
    private final EventRelay<String> getMapEvent = new EventRelay<>();
    private final EventRelay<WaterCounterDetailsData> checkupEvent = new EventRelay<>();
    private final EventRelay<String> chatIdEvent = new EventRelay<>();
    private final EventRelay<Unit> openNewsEvent = new EventRelay<>();
    private final EventRelay<ChatAction> getOpenHelpEvent = new EventRelay<>();
    private final EventRelay<String> getChatIdEventAlt = new EventRelay<>();
    private final EventRelay<String> chatListEvent = new EventRelay<>();
    private final EventRelay<Unit> getNewsIdEvent = new EventRelay<>();
    private final EventRelay<Uri> deleteWidget = new EventRelay<>();
    private final EventRelay<String> getUrlEvent = new EventRelay<>();
    private final EventRelay<Triple<ArrayList<DeviceData>, String, Boolean>> getQrAuthEvent = new EventRelay<>();
    private final EventRelay<Unit> getOpenNewsEvent = new EventRelay<>();
    /**
     * Banner targeting map passed to createBannerAd. It stays null until a CONNECTED or
     * GET_USER_PROFILE_METADATA socket event sets it, so the constructor's first banner request
     * goes out with null.
     */
    private Map<String, String> targetingData;

    /**
     * All fields, including viewState, must be assigned before the load calls at the end. Those
     * loads call viewState.accept and getViewState, possibly before this constructor returns.
     */
    public HomeViewModel(ChatSocket connector,
                         SessionInteractor sessionInteractor,
                         YandexBannerSource bannerInteractor,
                         UnitSignal userProfileChangedPublisher,
                         NewsInteractor newsInteractor,
                         MainScreenInteractor mainScreenInteractor,
                         AbTestInteractor abTestInteractor,
                         EventReporter logUtils,
                         DeviceDataListRelay qrCodePublisher,
                         SharedPreferences prefs, UnitRelay aBTestFetchedPublisher) {

        this.connector = connector;
        this.sessionInteractor = sessionInteractor;
        this.bannerInteractor = bannerInteractor;
        this.newsInteractor = newsInteractor;
        this.mainScreenInteractor = mainScreenInteractor;
        this.abTestInteractor = abTestInteractor;
        this.logUtils = logUtils;
        this.qrCodePublisher = qrCodePublisher;
        this.prefs = prefs;
        this.abTestFetchedPublisher = aBTestFetchedPublisher;

        // The trailing bit mask marks the arguments that keep their default (or current) values.
        viewState = BehaviorRelay.createDefault(
                new HomeViewState(
                        mainScreenInteractor.getCachedMainScreen(),
                        sessionInteractor.isAuthorized(),
                        false,
                        false,
                        null,
                        null,
                        null, false, 252, null)
        );

        // hide() exposes the relay only as an Observable, so subscribers cannot push state into
        // it.
        homeItems = viewState.hide()
                .map(this::mapViewStateToAuthState)
                .distinctUntilChanged();

        bannerFlag = viewState.hide()
                .map(this::getBannerFlag)
                .distinctUntilChanged();

        // SETTINGS for an authorized state and SIGN_IN otherwise. Because of distinctUntilChanged,
        // only an auth change emits again.
        settingsOrSignInState = viewState.hide()
                .map(viewState1 -> {
                    if (viewState1.isAuthorized()) {
                        return HomeAction.SETTINGS;
                    } else {
                        return HomeAction.SIGN_IN;
                    }
                })
                .distinctUntilChanged();

        authState = viewState.hide()
                .map(this::getWidgetsReady)
                .distinctUntilChanged();

        // The first view-order load is forced. The socket reconnect path later calls it unforced,
        // which does not cancel a load still in progress.
        loadViewOrder(true);
        loadNewsAndBanner();
        loadAbTest();

        // On each profile change, authorization is read again and all data is reloaded. Widgets
        // load unforced, so any widgets already shown are replaced by an Empty state rather than
        // kept as Refreshing. Cookies are requested only when signed in.
        Disposable disposable = userProfileChangedPublisher.subscribe(it -> {
            boolean authorized = this.sessionInteractor.isAuthorized();
            this.viewState.accept(HomeViewState.copy(getViewState(), null, authorized, false, false, null, null, null, false, 245, null));
            loadViewOrder(true);
            loadNewsAndBanner();
            loadWidgets(false);
            loadAbTest();
            if (this.sessionInteractor.isAuthorized()) {
                loadAccountCookies();
            }
        });
        // Registers the profile subscription with the base class, which is the only place that
        // keeps hold of it.
        addDisposable(disposable);
    }

    /**
     * Zips news with the banner and shows both together in a NewsState. Any earlier request still
     * running is disposed first, so only the newest result can reach the state.
     */
    private void loadNewsAndBanner() {
        if (newsBannerDisposable != null) {
            newsBannerDisposable.dispose();
        }
        // zipWith emits only once both sides succeed. loadBanner turns banner failures into an
        // empty wrapper, so in practice only a news failure reaches the error handler below.
        Disposable newsBannerSeparateDisposable = newsInteractor.getNewsMain()
                .zipWith(loadBanner(), HomeViewModel::zipNewsAndBanner)
                .doOnSubscribe(it -> {
                    // Before loading: Empty becomes Initial, Loaded is kept so the old news stays
                    // visible during the reload, and Initial stays Initial.
                    NewsState newsState;
                    NewsState currentState = getViewState().getNewsState();
                    if (currentState instanceof NewsState.Empty) {
                        newsState = NewsState.Initial.INSTANCE;
                    } else if (currentState instanceof NewsState.Loaded) {
                        newsState = getViewState().getNewsState();
                    } else if (currentState instanceof NewsState.Initial) {
                        newsState = NewsState.Initial.INSTANCE;
                    } else {
                        // Reached only by a NewsState subtype other than the three checked above.
                        throw new NoWhenBranchMatchedException();
                    }
                    viewState.accept(HomeViewState.copy(getViewState(), null, false, false, false, newsState, null, null, false, 239, null));
                })
                .subscribe(
                        tuple -> {
                            List news = tuple.getFirst();
                            RxObjectWrapper<YandexBannerAd> tBanner = tuple.getSecond();

                            // When the banner request failed, the wrapper's value is null, so the
                            // Loaded state carries news without a banner.
                            NewsState newsState = new NewsState.Loaded(news, tBanner.getValue());

                            viewState.accept(HomeViewState.copy(getViewState(), null, false, false, false, newsState, null, null, false, 239, null));
                        },
                        it -> {
                            // Any error from the news request leaves the Empty state. On
                            // CONNECTED, onStart reloads news only when it finds this state.
                            NewsState newsState = NewsState.Empty.INSTANCE;
                            viewState.accept(HomeViewState.copy(getViewState(), null, false, false, false, newsState, null, null, false, 239, null));
                        }
                );
        // Kept so the next call can dispose this subscription; it is also handed to addDisposable.
        newsBannerDisposable = newsBannerSeparateDisposable;
        addDisposable(newsBannerDisposable);
    }

    private void loadViewOrder(boolean forceRefresh) {
        // An unforced load (on reconnect) leaves a load still under way to bring its screen: it
        // would make no call within the hour of that load's answer, which would then be lost.
        if (!forceRefresh && viewOrderDisposable != null && !viewOrderDisposable.isDisposed()) {
            return;
        }
        // A forced call, or a call made after the previous load finished, cancels the old
        // subscription so its result cannot overwrite the new one.
        if (viewOrderDisposable != null) {
            viewOrderDisposable.dispose();
        }
        // Only success changes the state. On error the previous view order stays in place and the
        // error is only logged.
        Disposable viewOrderSeparateDisposable = mainScreenInteractor.getMainScreen(forceRefresh)
                .subscribe(
                        mainScreen -> {
                            Log.d("HomeViewModel", "loadViewOrder: " + mainScreen);
                            viewState.accept(HomeViewState.copy(getViewState(), mainScreen, false, false, false, null, null, null, false, 254, null));
                        },
                        it -> Log.d("HomeViewModel", "loadViewOrder", it)
                );
        viewOrderDisposable = viewOrderSeparateDisposable;
        addDisposable(viewOrderDisposable);
    }

    /**
     * Turns the state into the ordered card list. Order entries are sorted by position, and each
     * type adds its card only when the parameters object is non-null, that section is non-null and
     * its hidden flag is exactly false. A null flag therefore hides the card. Example: NEWS at
     * position 2 and WIDGETS at position 1, with widgets Data [a, b], yields [WidgetCard a,
     * WidgetCard b, NewsCard].
     */
    private List<HomeCard> buildHomeItems(HomeViewState viewState) {
        List<HomeCard> homeItems = new ArrayList<>();
        // A Loading card leads the list while the user is signed out and the auth call is not yet
        // closed.
        if (!viewState.isAuthorized() && !viewState.getAuthCallClosed()) {
            homeItems.add(HomeCard.Loading.INSTANCE);
        }
        // getViewOrder() is dereferenced without a check, so the state must always hold a view
        // order. A null order list yields at most the Loading card.
        List<Order> viewOrder = viewState.getViewOrder().getOrder();
        if (viewOrder != null) {
            List<Order> sortedOrder = CollectionsKt.sortedWith(viewOrder, new PriorityComparator<>());
            for (Order order : sortedOrder) {
                Order.OrderType type = order.getType();
                // Entries without a type are skipped. A type with no case below adds nothing.
                if (type == null) {
                    continue;
                }
                switch (type) {
                    case NEWS:
                        if (viewState.getViewOrder().getParameters() != null) {
                            News news = viewState.getViewOrder().getParameters().getNews();
                            if (news != null) {
                                boolean hidden = Intrinsics.areEqual(news.getHidden(), false);
                                if (hidden) {
                                    homeItems.add(new HomeCard.NewsCard(viewState.getNewsState()));
                                }
                            }
                        }
                        break;
                    case CHILDREN:
                        if (viewState.getViewOrder().getParameters() != null) {
                            Children children = viewState.getViewOrder().getParameters().getChildren();
                            if (children != null) {
                                boolean hidden = Intrinsics.areEqual(children.getHidden(), false);
                                if (hidden) {
                                    homeItems.add(new HomeCard.ChildrenCard(viewState.getViewOrder().getParameters().getChildren()));
                                }
                            }
                        }
                        break;
                    case HELP:
                        if (viewState.getViewOrder().getParameters() != null) {
                            Help help = viewState.getViewOrder().getParameters().getHelp();
                            if (help != null) {
                                boolean hidden = Intrinsics.areEqual(help.getHidden(), false);
                                if (hidden) {
                                    // A visible HELP section adds the HomeCard.Hidden singleton,
                                    // not a card carrying the Help data.
                                    homeItems.add(HomeCard.Hidden.INSTANCE);
                                }
                            }
                        }
                        break;
                    case WIDGETS:
                        if (viewState.getViewOrder().getParameters() != null) {
                            Widgets widget = viewState.getViewOrder().getParameters().getWidgets();
                            if (widget != null) {
                                boolean hidden = Intrinsics.areEqual(widget.getHidden(), false);
                                if (hidden) {
                                    WidgetsState widgetListState = viewState.getWidgetsState();
                                    // continue moves on to the next order entry. With widgets in
                                    // the Empty state, or in any state other than Data or
                                    // Refreshing, no card is added, not even the placeholder.
                                    if (widgetListState instanceof WidgetsState.Empty) {
                                        continue;
                                    }
                                    List<WidgetCard> widgets;
                                    if (widgetListState instanceof WidgetsState.Data) {
                                        widgets = ((WidgetsState.Data) viewState.getWidgetsState()).getWidgets();
                                    } else if (widgetListState instanceof WidgetsState.Refreshing) {
                                        widgets = ((WidgetsState.Refreshing) viewState.getWidgetsState()).getWidgets();
                                    } else {
                                        continue;
                                    }
                                    // Refreshing still carries the old widgets, so they stay on
                                    // screen while a forced reload is running.
                                    addWidgetCards(homeItems, viewState, widgets);
                                }
                            }
                        }
                        break;
                    case AD:
                        if (viewState.getViewOrder().getParameters() != null) {
                            Ad ad = viewState.getViewOrder().getParameters().getAd();
                            if (ad != null) {
                                boolean hidden = Intrinsics.areEqual(ad.getHidden(), false);
                                if (hidden) {
                                    // An ad without an image becomes a plain AdCard. An ad with an
                                    // image becomes an AdCardImage built from that image and the
                                    // ad's URL.
                                    if (viewState.getViewOrder().getParameters().getAd().getImage() == null) {
                                        homeItems.add(new HomeCard.AdCard(viewState.getViewOrder().getParameters().getAd()));
                                    } else {
                                        homeItems.add(new HomeCard.AdCardImage(viewState.getViewOrder().getParameters().getAd().getImage(), viewState.getViewOrder().getParameters().getAd().getUrl()));
                                    }
                                }
                            }
                        }
                        break;
                    case CHARITY:
                        // This case reads the charity state from the relay's current value and
                        // authorization from the session, not from the state passed in. The Idle
                        // card is added only when the user is signed in, the section is visible,
                        // and the A/B test has loaded with showCharityCard true. Empty and Failure
                        // states add nothing.
                        CharityState charityState = getViewState().getAbTestState();
                        if (sessionInteractor.isAuthorized()) {
                            if (viewState.getViewOrder().getParameters() != null) {
                                Charity charity = viewState.getViewOrder().getParameters().getCharity();
                                if (charity != null) {
                                    boolean hidden = Intrinsics.areEqual(charity.getHidden(), false);
                                    if (hidden) {
                                        if (charityState instanceof CharityState.Loaded && ((CharityState.Loaded) charityState).getShowCharityCard()) {
                                            homeItems.add(HomeCard.Idle.INSTANCE);
                                        }
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        }
        return homeItems;
    }

    /**
     * A non-empty list adds one WidgetCard per widget, in list order. An empty list adds a single
     * Placeholder, but only when signed in; signed out, it adds nothing.
     */
    private void addWidgetCards(List<HomeCard> homeItems, HomeViewState viewState, List<WidgetCard> widgets) {
        if (!widgets.isEmpty()) {
            // collectionSizeOrDefault only sets the initial capacity; for a collection it is the
            // list's size.
            List<HomeCard.WidgetCard> widgetCards = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(widgets, 10));
            for (WidgetCard widgetCard : widgets) {
                widgetCards.add(new HomeCard.WidgetCard(widgetCard));
            }
            CollectionsKt.addAll(homeItems, widgetCards);
        } else if (viewState.isAuthorized()) {
            homeItems.add(HomeCard.Placeholder.INSTANCE);
        }
    }

    /**
     * Requests widgets over the socket. The result handler below only logs. In this class a Data
     * state is set only by proceedWidgetsResponse, when a GET_WIDGETS socket event arrives, and by
     * onWidgetHidden.
     */
    private void loadWidgets(boolean forceRefresh) {
        HomeViewState currentState = getViewState();
        // A forced call, as on each CONNECTED event, is ignored while a refresh is already
        // pending. This keeps repeated reconnects from restarting it.
        if (forceRefresh && currentState.getWidgetsState() instanceof WidgetsState.Refreshing) {
            return;
        }
        if (widgetsDisposable != null) {
            widgetsDisposable.dispose();
        }
        Disposable widgetSeparateDisposable = mainScreenInteractor.getWidgets(connector)
                .doOnSubscribe(it -> {
                    WidgetsState widgetsState;
                    // A forced reload over existing Data switches to Refreshing and keeps those
                    // widgets visible. Every other case clears them to Empty until the socket
                    // answers.
                    if (forceRefresh && currentState.getWidgetsState() instanceof WidgetsState.Data) {
                        WidgetsState.Data oldState = (WidgetsState.Data) currentState.getWidgetsState();
                        widgetsState = new WidgetsState.Refreshing(oldState.getWidgets());
                    } else {
                        widgetsState = WidgetsState.Empty.INSTANCE;
                    }
                    // Copies currentState, the snapshot taken when this method was entered, not a
                    // fresh read of the relay.
                    viewState.accept(HomeViewState.copy(currentState, null, false, false, false, null, widgetsState, null, false, 223, null));
                })
                .subscribe(
                        it -> {
                            Log.d("HomeViewModel", "loadWidgetsSuccess");
                        },
                        it -> Log.d("HomeViewModel", "loadWidgetsError", it)
                );
        widgetsDisposable = widgetSeparateDisposable;
        addDisposable(widgetsDisposable);
    }

    public final Observable<HomeAction> getSettingsEvent() {
        return settingsOrSignInState;
    }

    /**
     * Asks the server to hide one widget. It is called only after onWidgetHidden has already
     * removed the widget locally, and a failure here is only logged, so the local list is not
     * restored.
     */
    private void deleteWidget(WidgetCard widgetCard) {
        Disposable widgetDisposable = mainScreenInteractor.hideWidget(connector, widgetCard.getWidgetId())
                .subscribe(
                        it -> Log.d("HomeViewModel", "onWidgetDelete: Success"),
                        it -> Log.d("HomeViewModel", "onWidgetDelete: Error", it)
                );
        addDisposable(widgetDisposable);
    }

    public final Observable<Boolean> getAuthState() {
        return authState;
    }

    /**
     * Sets only the boolean that goes into the copy's last flag argument; every other field keeps
     * its current value.
     */
    public final void setViewStateFlag(boolean flag) {
        viewState.accept(HomeViewState.copy(getViewState(), null, false, false, false, null, null, null, flag, 127, null));
    }

    public final Observable<Boolean> getBannerFlagState() {
        return bannerFlag;
    }

    private Boolean getWidgetsReady(HomeViewState viewState) {
        return viewState.isTiramisuNotificationsRequestNeeded();
    }

    private Boolean getBannerFlag(HomeViewState viewState) {
        return viewState.isVoiceAssistantEnabled();
    }

    public final void handleUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        if (StringsKt.startsWith(url, "mos.mobile://", false)) {
            Uri uri = Uri.parse(url);
            Intrinsics.checkNotNullExpressionValue(uri, "parse(this)");
            emitEvent(deleteWidget, uri);
        } else {
            emitEvent(getUrlEvent, url);
        }
    }

    /**
     * Emits on openNewsEvent, the relay that getMapEventAlt returns.
     */
    public final void openMap() {
        emitEvent(openNewsEvent, Unit.INSTANCE);
    }

    public final EventRelay<Unit> getNewsIdEvent() {
        return getNewsIdEvent;
    }

    public final Observable<List<HomeCard>> getHomeItems() {
        return homeItems;
    }

    /**
     * requireNonNull cannot throw here because the relay was created with a default value.
     */
    private HomeViewState getViewState() {
        return Objects.requireNonNull(this.viewState.getValue());
    }

    /**
     * Logs each state before building the list; this is the mapper behind getHomeItems.
     */
    private List<HomeCard> mapViewStateToAuthState(HomeViewState viewState) {
        Log.d("HomeViewModel", "viewState: " + viewState);
        return buildHomeItems(viewState);
    }

    public final EventRelay<String> getNewsEvent() {
        return getUrlEvent;
    }

    public final EventRelay<Uri> getUriEventAlt() {
        return deleteWidget;
    }

    public final EventRelay<String> getChatIdEventAlt() {
        return getChatIdEventAlt;
    }

    public final EventRelay<Unit> getOpenNewsEvent() {
        return getOpenNewsEvent;
    }

    /**
     * Tracks the tap, then emits a fixed chat id on chatIdEvent, which is exposed by
     * checkupEvent(). onChatsClosed emits a different fixed id on the same relay.
     */
    public final void onChatsClicked() {
        MainScreenTracker.trackElectronicSchoolTap(logUtils);
        emitEvent(chatIdEvent, "f30ce822-a21e-44e7-bf25-5af70eedc0de");
    }

    /**
     * Publishes a copy with true for one of the boolean arguments and the others left unchanged.
     * It does not start a widget load itself.
     */
    public final void onWidgetsRefresh() {
        viewState.accept(HomeViewState.copy(getViewState(), null, false, false, true, null, null, null, false, 247, null));
    }

    public final void onChatsClosed() {
        MainScreenTracker.trackNeedHelpTap(logUtils);
        emitEvent(chatIdEvent, "3a2ebae9-bb08-4ad5-80d9-e3135f5550d2");
    }

    /**
     * Only widget cards report their show-stats payload; every other card type is ignored.
     */
    public final void onHomeItemClicked(HomeCard homeItem) {
        Intrinsics.checkNotNullParameter(homeItem, "homeItem");
        if (homeItem instanceof HomeCard.WidgetCard) {
            logUtils.reportPayload(((HomeCard.WidgetCard) homeItem).getWidgetCard().getShowStatsData());
        }
    }

    /**
     * A news item without a preferred URL does nothing. Otherwise the URL is emitted on the
     * getChatIdEventAlt relay.
     */
    public final void onNewsClicked(news.model.News news) {
        Intrinsics.checkNotNullParameter(news, "news");
        String newsUrl = news.getPreferredUrl();
        if (newsUrl != null) {
            emitEvent(getChatIdEventAlt(), newsUrl);
        }
    }

    public final EventRelay<Unit> getMapEventAlt() {
        return openNewsEvent;
    }

    public final void openNews() {
        MainScreenTracker.trackSignInWithMosRuTap(logUtils);
        emitEvent(getOpenNewsEvent, Unit.INSTANCE);
    }

    public final void openHelp() {
        emitEvent(getNewsIdEvent, Unit.INSTANCE);
    }

    public final void onSettingsClicked() {
        MainScreenTracker.trackPersonalAccountTap(logUtils);
        emitEvent(getSettingsOpenEvent, Unit.INSTANCE);
    }

    public final void onSignInClicked() {
        MainScreenTracker.trackSignInIconTap(logUtils);
        emitEvent(getSettingsOpenEvent, Unit.INSTANCE);
    }

    public final EventRelay<Unit> getSettingsOpenEvent() {
        return getSettingsOpenEvent;
    }

    public final EventRelay<String> checkupEvent() {
        return chatIdEvent;
    }

    public final EventRelay<ChatAction> getWidgetCardEvent() {
        return getOpenHelpEvent;
    }

    public final void openChatList() {
        emitEvent(chatListEvent, "77e152fd-2d28-4943-9b07-8307088ab78f");
    }

    public final EventRelay<String> getPaycodeEvent() {
        return getMapEvent;
    }

    public final EventRelay<String> getChatListEvent() {
        return chatListEvent;
    }

    /**
     * The deeplink is matched as text. String.valueOf turns a null deeplink into "null", which
     * matches neither marker, so the card falls through to the action branch. The enter marker is
     * checked first, so a link containing both markers takes that branch.
     */
    public final void onWidgetCardClicked(WidgetCard widgetCard) {
        Intrinsics.checkNotNullParameter(widgetCard, "widgetCard");
        boolean containsAlt = StringsKt.contains(String.valueOf(widgetCard.getDeeplink()), "wc-enter-widget", false);
        if (containsAlt) {
            EventRelay<String> mapEvent = getMapEvent;
            Uri uri = Uri.parse(widgetCard.getDeeplink());
            Intrinsics.checkNotNullExpressionValue(uri, "parse(this)");
            String paycode = uri.getQueryParameter("paycode");
            // A missing query parameter becomes an empty string rather than null. For example, a
            // deeplink containing wc-enter-widget with ?paycode=123 emits "123", and one without
            // paycode emits "".
            if (paycode == null) {
                paycode = "";
            }
            emitEvent(mapEvent, paycode);
        } else if (StringsKt.contains(String.valueOf(widgetCard.getDeeplink()), "wc-checkup-widget", false)) {
            Uri uri = Uri.parse(widgetCard.getDeeplink());
            Intrinsics.checkNotNullExpressionValue(uri, "parse(this)");
            String counterId = uri.getQueryParameter("counter_id");
            if (counterId == null) {
                counterId = "";
            }
            String paycode = uri.getQueryParameter("paycode");
            if (paycode == null) {
                paycode = "";
            }
            String flat = uri.getQueryParameter("flat");
            if (flat == null) {
                flat = "";
            }
            emitEvent(getWaterCounterEvent(), new WaterCounterDetailsData(counterId, paycode, flat));
        } else {
            // A card without an action emits nothing, but its selection stats are reported either
            // way. Cards in the two deeplink branches above report no stats.
            ChatAction action = widgetCard.getAction();
            if (action != null) {
                emitEvent(getWidgetCardEvent(), action);
            }
            logUtils.reportPayload(widgetCard.getSelectionStatsData());
        }
    }

    /**
     * Removes the widget locally first and then asks the server. The Data or Refreshing kind is
     * kept. Example: Data [id1, id2, id3], hiding id2, becomes Data [id1, id3]. In the Empty state
     * nothing is removed and no server call is made.
     */
    public final void onWidgetHidden(WidgetCard widgetCard) {
        Intrinsics.checkNotNullParameter(widgetCard, "widgetCard");
        HomeViewState currentState = getViewState();
        List<WidgetCard> newWidgets;
        WidgetsState newWidgetListState;
        WidgetsState widgetsState = currentState.getWidgetsState();
        if (widgetsState instanceof WidgetsState.Empty) {
            return;
        } else if (widgetsState instanceof WidgetsState.Data) {
            // Every card whose widget id matches is filtered out, not just the first one.
            newWidgets = CollectionsKt.filter(((WidgetsState.Data) currentState.getWidgetsState()).getWidgets(), it -> it.getWidgetId() != widgetCard.getWidgetId());
            newWidgetListState = new WidgetsState.Data(newWidgets);
        } else if (widgetsState instanceof WidgetsState.Refreshing) {
            newWidgets = CollectionsKt.filter(((WidgetsState.Refreshing) currentState.getWidgetsState()).getWidgets(), it -> it.getWidgetId() != widgetCard.getWidgetId());
            newWidgetListState = new WidgetsState.Refreshing(newWidgets);
        } else {
            return;
        }
        viewState.accept(HomeViewState.copy(currentState, null, false, false, false, null, newWidgetListState, null, false, 223, null));
        deleteWidget(widgetCard);
    }

    public final void reloadBanner() {
        loadNewsAndBanner();
    }

    /**
     * Pairs the zipped results. Both must be non-null or the Kotlin parameter check throws.
     */
    private static Pair<List, RxObjectWrapper<YandexBannerAd>> zipNewsAndBanner(List news, RxObjectWrapper<YandexBannerAd> banner) {
        Intrinsics.checkNotNullParameter(news, "news");
        Intrinsics.checkNotNullParameter(banner, "banner");
        return TuplesKt.to(news, banner);
    }

    /**
     * Wraps the banner so that onErrorReturnItem can replace any failure with an empty wrapper.
     * This Single therefore always succeeds and never fails the zip in loadNewsAndBanner.
     */
    private Single<RxObjectWrapper<YandexBannerAd>> loadBanner() {
        // Sends the targetingData held at call time; a change made later affects only later
        // requests.
        return bannerInteractor.createBannerAd(targetingData, true)
                .map(RxObjectWrapper::new)
                .doOnError(it -> Log.d("HomeViewModel", "loadAd: error", it))
                .doOnSuccess(it -> Log.d("HomeViewModel", "loadAd: success: " + it))
                .onErrorReturnItem(new RxObjectWrapper<>(null));
    }

    /**
     * Each start opens a new socket-event subscription, and onStop disposes it, so events that
     * arrive while the screen is stopped are not handled here. It is not handed to addDisposable.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        connectionDisposable = RxKt.observeEvents(connector)
                .subscribe(
                        it -> {
                            SocketEvent socketEvent = it.getFirst();
                            Serializable serializable = it.getSecond();
                            // Each event carries a type and a Serializable payload. Payloads of an
                            // unexpected class are ignored, as are event types with no case here.
                            switch (socketEvent) {
                                case CONNECTED: {
                                    // On reconnect, news is reloaded only after an earlier
                                    // failure. Loaded or Initial news is left alone.
                                    if (getViewState().getNewsState() instanceof NewsState.Empty) {
                                        loadNewsAndBanner();
                                    }
                                    loadAllChats();
                                    loadWidgets(true);
                                    // Widgets reload forced but view order unforced: widgets keep
                                    // showing their old data as Refreshing, and a view-order load
                                    // still in progress is not restarted.
                                    loadViewOrder(false);
                                    UserProfileMetadata metadata = sessionInteractor.getUserProfile();
                                    // This is assigned after loadNewsAndBanner() above has already
                                    // built its banner request. So a reload triggered on connect
                                    // still uses the previous targeting map. The profile metadata
                                    // branch below also writes this field.
                                    targetingData =
                                            metadata == null
                                                    ? null
                                                    : metadata.getTargetingData();
                                    break;
                                }
                                case GET_ALL_CHATS: {
                                    ChatListResponse chatList =
                                            serializable instanceof ChatListResponse
                                                    ? (ChatListResponse) serializable : null;
                                    if (chatList != null) {
                                        boolean storyChatFound = false;
                                        // The flag becomes true only when signed in and the list
                                        // contains the fixed chat id. A signed-out user always
                                        // gets false, even if the chat is present.
                                        if (sessionInteractor.isAuthorized()) {
                                            List<Chat> items = chatList.getItems();
                                            for (Chat chat : items) {
                                                if (Intrinsics.areEqual(chat.getChatId(), "77e152fd-2d28-4943-9b07-8307088ab78f")) {
                                                    storyChatFound = true;
                                                    break;
                                                }
                                            }
                                        }
                                        // Only the flag computed above changes in this copy.
                                        viewState.accept(HomeViewState.copy(getViewState(), null, false, storyChatFound, false, null, null, null, false, 251, null));
                                    }
                                    break;
                                }
                                // The widget payload goes through updateWidgetsVisibility before
                                // it reaches the state.
                                case GET_WIDGETS: {
                                    Object widgetResponse = serializable instanceof WidgetResponse ? serializable : null;
                                    if (widgetResponse != null) {
                                        proceedWidgetsResponse((WidgetResponse) widgetResponse);
                                    }
                                    break;
                                }
                                case GET_USER_PROFILE_METADATA:
                                    // Any exception thrown while handling profile metadata is
                                    // printed and swallowed inside this case, so it does not reach
                                    // the subscriber.
                                    try {
                                        ProfileResponse profileResponse = serializable instanceof ProfileResponse ? ((ProfileResponse) serializable) : null;
                                        if (profileResponse != null) {
                                            UserProfileMetadata metadata = profileResponse.getResult();
                                            if (metadata != null) {
                                                Map<String, String> newTargetingData = metadata.getTargetingData();
                                                // A reload happens only when the server sends a
                                                // non-null map that differs from the stored one.
                                                // The new map is stored before the reload, so the
                                                // banner request and later comparisons use it.
                                                if (newTargetingData != null && !MapEqualsKt.mapsEqual(newTargetingData, targetingData)) {
                                                    targetingData = newTargetingData;
                                                    loadNewsAndBanner();
                                                }
                                            }
                                        }
                                    } catch (Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                );
    }

    /**
     * The only place a socket widget response turns into a Data state. It replaces any Empty or
     * Refreshing state with the filtered list.
     */
    private void proceedWidgetsResponse(WidgetResponse widgetResponse) {
        Disposable widgetsListDisposable = mainScreenInteractor.updateWidgetsVisibility(connector, widgetResponse)
                .subscribe(
                        widgets -> viewState.accept(HomeViewState.copy(getViewState(), null, false, false, false, null, new WidgetsState.Data(widgets), null, false, 223, null)),
                        it -> Log.d("HomeViewModel", "proceedWidgetsResponse: error", it)
                );
        addDisposable(widgetsListDisposable);
    }

    /**
     * Sends the chat-keywords request over the socket, then subscribes to the last-message load.
     * Both results are only logged.
     */
    private void loadAllChats() {
        connector.send(SocketEvent.GET_CHAT_KEYWORDS, new UserIdRequestBase());
        Disposable chatsDisposable = mainScreenInteractor.loadChatLastMessages(connector)
                .subscribe(
                        it -> Log.d("HomeViewModel", "loadAllChats: success"),
                        it -> Log.d("HomeViewModel", "loadAllChats: error", it)
                );
        addDisposable(chatsDisposable);
    }

    /**
     * The charity state is reset to Empty when the request starts. Success gives Loaded, shown
     * only when getCharityMainScreen is exactly true, so null counts as false. Failure gives
     * Failure with the error.
     */
    private void loadAbTest() {
        Disposable abTestDisposable = abTestInteractor.getAbTests()
                .doOnSubscribe(it -> viewState.accept(
                        HomeViewState.copy(getViewState(), null, false, false, false, null, null, CharityState.Empty.INSTANCE, false, 191, null))
                )
                .subscribe(
                        it -> {
                            // Both the success and the error path signal abTestFetchedPublisher
                            // before updating the state, so listeners hear that the fetch ended
                            // either way.
                            abTestFetchedPublisher.accept(Unit.INSTANCE);
                            viewState.accept(HomeViewState.copy(getViewState(), null, false, false, false, null, null, new CharityState.Loaded(Intrinsics.areEqual(it.getCharityMainScreen(), true)), false, 191, null));
                        },
                        it -> {
                            abTestFetchedPublisher.accept(Unit.INSTANCE);
                            it.printStackTrace();
                            viewState.accept(HomeViewState.copy(getViewState(), null, false, false, false, null, null, new CharityState.Failure(it), false, 191, null));
                        }
                );
        addDisposable(abTestDisposable);
    }

    /**
     * Stops quietly if the response, the result, the css value or the host is null. profileHost is
     * passed on even when it is null.
     */
    private void loadAccountCookies() {
        Disposable accessCookieDisposable = sessionInteractor.requestAccessCookie()
                .subscribe(it -> {
                            if (it == null) {
                                return;
                            }
                            AccessCookie accessCookie = it.getResult();
                            if (accessCookie == null || accessCookie.getCss() == null || accessCookie.getHost() == null) {
                                return;
                            }

                            CookieManager cookieManager = CookieManager.getInstance();
                            Intrinsics.checkNotNullExpressionValue(cookieManager, "getInstance()");
                            CookieManagerKt.setCookies(cookieManager, accessCookie.getCss(), accessCookie.getHost(), accessCookie.getProfileHost());

                            // Stores the current time in milliseconds, read from joda-time, under
                            // this preferences key once the cookies are set.
                            prefs.edit().putLong(
                                    "argAccessCookieExp",
                                    org.joda.time.DateTime.now().getMillis()
                            ).apply();
                        },
                        Throwable::printStackTrace);
        addDisposable(accessCookieDisposable);
    }

    /**
     * The field is not reset to null, so a second stop disposes the same subscription again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onStop() {
        if (connectionDisposable != null) {
            connectionDisposable.dispose();
        }
    }

    /**
     * Every resume opens a new subscription, which the next onPause disposes. It is not handed to
     * addDisposable.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onResume() {
        Disposable qrAuthDisposable = qrCodePublisher.subscribe(it -> {
            Triple<ArrayList<DeviceData>, String, Boolean> singleEvent =
                    it.take();
            // Emits only when take() returns a non-null triple; null results are skipped.
            if (singleEvent != null) {
                emitEvent(getQrAuthEvent(), singleEvent);
            }
        });
        this.qrAuthDisposable = qrAuthDisposable;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
        if (qrAuthDisposable != null) {
            qrAuthDisposable.dispose();
        }
    }

    public final EventRelay<Triple<ArrayList<DeviceData>, String, Boolean>> getQrAuthEvent() {
        return getQrAuthEvent;
    }

    public final EventRelay<WaterCounterDetailsData> getWaterCounterEvent() {
        return checkupEvent;
    }

    /**
     * Orders are compared by position only; any element that is not an Order throws
     * ClassCastException. The remaining methods delegate to Comparator's defaults.
     */
    private static final class PriorityComparator<T> implements Comparator {
        /**
         * Kotlin's compareValues puts a null position before any non-null one. sortedWith is
         * stable, so entries with equal positions keep their input order. Example: positions 3,
         * null, 1 sort as null, 1, 3.
         */
        @Override
        public final int compare(Object a, Object b) {
            return ComparisonsKt.compareValues(((Order) a).getPosition(), ((Order) b).getPosition());
        }

        @Override
        public Comparator reversed() {
            return Comparator.super.reversed();
        }

        @Override
        public Comparator thenComparing(Function function) {
            return Comparator.super.thenComparing(function);
        }

        @Override
        public Comparator thenComparing(Function function, Comparator comparator) {
            return Comparator.super.thenComparing(function, comparator);
        }

        @Override
        public Comparator thenComparing(Comparator comparator) {
            return Comparator.super.thenComparing(comparator);
        }

        @Override
        public Comparator thenComparingDouble(ToDoubleFunction toDoubleFunction) {
            return Comparator.super.thenComparingDouble(toDoubleFunction);
        }

        @Override
        public Comparator thenComparingInt(ToIntFunction toIntFunction) {
            return Comparator.super.thenComparingInt(toIntFunction);
        }

        @Override
        public Comparator thenComparingLong(ToLongFunction toLongFunction) {
            return Comparator.super.thenComparingLong(toLongFunction);
        }
    }

    /**
     * Creates HomeViewModel instances for ViewModelProvider; it only stores the dependencies and
     * passes them on.
     */
    public static final class HomeViewModelFactory implements ViewModelProvider.Factory {

        private final ChatSocket connector;
        private final SessionInteractor sessionInteractor;
        private final YandexBannerSource bannerInteractor;
        private final UnitSignal userProfileChangedPublisher;
        private final NewsInteractor newsInteractor;
        private final MainScreenInteractor mainScreenInteractor;
        private final AbTestInteractor abTestInteractor;
        private final EventReporter logUtils;
        private final DeviceDataListRelay qrCodePublisher;
        private final SharedPreferences prefs;
        private final UnitRelay aBTestFetchedPublisher;

        public HomeViewModelFactory(ChatSocket connector,
                                    SessionInteractor sessionInteractor,
                                    YandexBannerSource bannerInteractor,
                                    UnitSignal userProfileChangedPublisher,
                                    NewsInteractor newsInteractor,
                                    MainScreenInteractor mainScreenInteractor,
                                    AbTestInteractor abTestInteractor,
                                    EventReporter logUtils,
                                    DeviceDataListRelay qrCodePublisher,
                                    SharedPreferences prefs, UnitRelay aBTestFetchedPublisher) {
            // Each dependency is checked eagerly, so a null fails when the factory is built, not
            // later inside the view model.
            Intrinsics.checkNotNullParameter(connector, "connector");
            Intrinsics.checkNotNullParameter(sessionInteractor, "sessionInteractor");
            Intrinsics.checkNotNullParameter(bannerInteractor, "bannerInteractor");
            Intrinsics.checkNotNullParameter(userProfileChangedPublisher, "userProfileChangedPublisher");
            Intrinsics.checkNotNullParameter(newsInteractor, "newsInteractor");
            Intrinsics.checkNotNullParameter(mainScreenInteractor, "mainScreenInteractor");
            Intrinsics.checkNotNullParameter(abTestInteractor, "abTestInteractor");
            Intrinsics.checkNotNullParameter(logUtils, "logUtils");
            Intrinsics.checkNotNullParameter(qrCodePublisher, "qrCodePublisher");
            Intrinsics.checkNotNullParameter(prefs, "prefs");
            Intrinsics.checkNotNullParameter(aBTestFetchedPublisher, "aBTestFetchedPublisher");

            this.connector = connector;
            this.sessionInteractor = sessionInteractor;
            this.bannerInteractor = bannerInteractor;
            this.userProfileChangedPublisher = userProfileChangedPublisher;
            this.newsInteractor = newsInteractor;
            this.mainScreenInteractor = mainScreenInteractor;
            this.abTestInteractor = abTestInteractor;
            this.logUtils = logUtils;
            this.qrCodePublisher = qrCodePublisher;
            this.prefs = prefs;
            this.aBTestFetchedPublisher = aBTestFetchedPublisher;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> tClass) {
            // tClass is checked only for null. Every call builds a new HomeViewModel from the same
            // stored dependencies, whatever class is requested, and casts it to T.
            Intrinsics.checkNotNullParameter(tClass, "modelClass");
            return (T) (new HomeViewModel(
                    this.connector,
                    this.sessionInteractor,
                    this.bannerInteractor,
                    this.userProfileChangedPublisher,
                    this.newsInteractor,
                    this.mainScreenInteractor,
                    this.abTestInteractor,
                    this.logUtils,
                    this.qrCodePublisher,
                    this.prefs,
                    this.aBTestFetchedPublisher));
        }
    }

}
