/*
 * Loads the main-screen layout over HTTP and keeps the last good copy in SelectedItemHolder,
 * falling back to that copy or to the lazily built default. Fetches are throttled by
 * lastRefreshTime. Widget hiding goes over the chat socket: hideWidget records an id in
 * FavoriteIdsStore and sends it, and updateWidgetsVisibility later filters a server widget list
 * against those ids, prunes them and sends the remaining ones again. Payment-badge reads and
 * writes and the chat last-message sync are thin wrappers that run on the io scheduler where one
 * is set and deliver on the ui scheduler.
 */
package app.interactor;

import io.reactivex.Completable;
import io.reactivex.Single;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import app.chat.factory.ChatSocket;
import app.chat.factory.SocketEvent;
import app.chat.repository.FavoriteIdsStore;
import app.chat.repository.SelectedItemHolder;
import app.chat.repository.WebsocketSessionRepository;
import app.chat.request.ChatSyncRequest;
import app.chat.request.HideWidgetsRequest;
import app.chat.request.base.UserIdRequestBase;
import app.domain.chat.LastMessageStore;
import app.ext.RxKt;
import base.core.app.feedback.schedulers.SchedulerProvider;
import app.mainscreen.model.MainScreen;
import app.mainscreen.model.WidgetCard;
import app.network.api.ApiService;
import app.network.api.request.MainScreenRequest;

import ru.telralor.app.execution.network.api.common_rx.response.BaseResponse;
import ru.telralor.app.execution.websocket.response.WidgetResponse;

public final class MainScreenInteractor {

    /**
     * Epoch milliseconds of the last successful main-screen fetch. It starts at 0, so the first
     * getMainScreen call always passes the age check.
     */
    private long lastRefreshTime;
    private final ApiService api;
    private final SchedulerProvider schedulers;
    private final WebsocketSessionRepository sessionRepo;
    private final SelectedItemHolder mainScreenRepo;
    private final LastMessageStore chatLastMessagesRepo;
    /**
     * Ids of widgets the user asked to hide. hideWidget appends to it, and updateWidgetsVisibility
     * prunes it to ids the server still returns.
     */
    private final FavoriteIdsStore widgetsToDeleteRepo;
    /**
     * Holds DefaultMainScreenFactory, so the default layout is built only on first use.
     */
    private final Lazy defaultMainScreen;

    public MainScreenInteractor(
            ApiService api,
            SchedulerProvider schedulers,
            WebsocketSessionRepository sessionRepo,
            SelectedItemHolder mainScreenRepo,
            LastMessageStore chatLastMessagesRepo,
            FavoriteIdsStore widgetsToDeleteRepo
    ) {
        this.api = api;
        this.schedulers = schedulers;
        this.sessionRepo = sessionRepo;
        this.mainScreenRepo = mainScreenRepo;
        this.chatLastMessagesRepo = chatLastMessagesRepo;
        this.widgetsToDeleteRepo = widgetsToDeleteRepo;
        this.defaultMainScreen = LazyKt.lazy(DefaultMainScreenFactory.INSTANCE);
    }

    /**
     * The last-message map is read when this method is called, not when the returned Single is
     * subscribed.
     */
    public final Single<Boolean> loadChatLastMessages(ChatSocket connector) {
        return RxKt.sendRequest(connector, SocketEvent.GET_ALL_CHATS, new ChatSyncRequest(chatLastMessagesRepo.getMap()))
                .hide()
                .observeOn(schedulers.ui());
    }

    public final Single<MainScreen> getMainScreen(boolean forceUpdate) {

        // Captured once. The same value is compared with lastRefreshTime and, on success, stored,
        // so the next window counts from when the request started rather than when the response
        // arrived.
        final long now = new Date().getTime();

        Single<MainScreen> request;
        // Refreshes at most once per hour unless forced
        if (forceUpdate || now - lastRefreshTime >= 3600 * 1000) {
            // On any error the chain emits the cached or default screen instead of failing. That
            // fallback is evaluated here, while the chain is built, so it reflects the cache as it
            // stands at this call.
            request = api
                    .postMainScreen(new MainScreenRequest(sessionRepo.load().getUserId(), sessionRepo.load().getId()))
                    .map(MainScreenInteractor::unwrapMainScreen)
                    .doOnSuccess(it -> {
                        // Both updates happen only on success, so a failed fetch leaves the
                        // timestamp unchanged and the next call tries again.
                        lastRefreshTime = now;
                        mainScreenRepo.setSelected(it);
                    })
                    .onErrorReturnItem(getCachedMainScreen())
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui());
        } else {
            // Inside the hour callers get an error, not the cached screen, and must read that
            // error as nothing new to show.
            request = Single.error(new RuntimeException("Doesn't need refreshing main screen"));
        }

        return request;
    }

    public final Single<Boolean> getWidgets(ChatSocket connector) {
        return RxKt.sendRequest(connector, SocketEvent.GET_WIDGETS, new UserIdRequestBase())
                .observeOn(schedulers.ui());
    }

    /**
     * Never null: when no screen is cached, the default layout is returned instead.
     */
    public final MainScreen getCachedMainScreen() {
        MainScreen cached = mainScreenRepo.getSelected();
        return cached == null ? getDefaultMainScreen() : cached;
    }

    public final Single<Boolean> getPaymentsBadge(String userID) {
        return api
                .getPaymentsBadge(userID)
                .map(MainScreenInteractor::extractPaymentsBadge)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui());
    }

    /**
     * The id is stored as pending before the request is sent, so even if the socket call fails,
     * the next updateWidgetsVisibility still hides that widget and sends the id again. Duplicates
     * are not checked, so hiding the same id twice stores it twice.
     */
    public final Single<Boolean> hideWidget(ChatSocket connector, long id) {
        List<Long> ids = widgetsToDeleteRepo.getIds();
        widgetsToDeleteRepo.setIds(CollectionsKt.plus(ids, id));

        return RxKt.sendRequest(connector, SocketEvent.HIDE_WIDGETS,
                        new HideWidgetsRequest(sessionRepo.load().getUserId(), CollectionsKt.listOf(id)))
                .observeOn(schedulers.ui());
    }

    public final Single<List<WidgetCard>> updateWidgetsVisibility(
            ChatSocket connector,
            WidgetResponse widgets
    ) {
        List<WidgetCard> widgetList = widgets == null ? null : widgets.getResult();
        if (widgetList == null) {
            widgetList = CollectionsKt.emptyList();
        }
        // Sized to the widget count. The list only serves the membership tests below.
        List<Long> widgetIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(widgetList, 10));
        for (WidgetCard widget : widgetList) {
            widgetIds.add(widget.getWidgetId());
        }

        // Keep only pending ids whose widgets are still present
        List<Long> storedIds = widgetsToDeleteRepo.getIds();
        List<Long> idsToDelete = new ArrayList<>();
        for (Long storedId : storedIds) {
            if (widgetIds.contains(storedId)) {
                idsToDelete.add(storedId);
            }
        }

        // Ids of widgets the server no longer returns are dropped here, so stale entries don't
        // build up.
        widgetsToDeleteRepo.setIds(idsToDelete);

        // Filtering uses storedIds as read before pruning. Every widget still pending a hide is
        // left out of the result, whether or not the hide request below succeeds.
        List<WidgetCard> resultList = new ArrayList<>();
        for (WidgetCard widget : widgetList) {
            if (!storedIds.contains(widget.getWidgetId())) {
                resultList.add(widget);
            }
        }

        // A failed hide is swallowed and the filtered list is still emitted, while the pending ids
        // stay stored for the next update. With stored ids [3, 7] and widgets 1, 3 and 5, the
        // store becomes [3], a hide is sent for [3], and widgets 1 and 5 are emitted.
        return hideWidgets(connector, idsToDelete)
                .onErrorReturnItem(Boolean.TRUE)
                .map(ignored -> resultList);
    }

    public final Completable setPaymentsBadge(boolean showBadge, String userID) {
        return api
                .setPaymentsBadge(userID, new ApiService.ChargesStatus(showBadge))
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui());
    }

    private Single<Boolean> hideWidgets(
            ChatSocket connector,
            List<Long> ids
    ) {

        // An empty list skips the socket round trip and succeeds at once.
        if (ids.isEmpty()) {
            return Single.just(Boolean.TRUE);
        }

        return RxKt.sendRequest(connector, SocketEvent.HIDE_WIDGETS, new HideWidgetsRequest(sessionRepo.load().getUserId(), ids))
                .observeOn(schedulers.ui());
    }

    /**
     * The hide result leaves the list as it is: widgets are emitted whether or not the hide went through.
     */
    static void withResult(List<WidgetCard> widgets, Boolean hidden) {
    }

    private MainScreen getDefaultMainScreen() {
        return (MainScreen) defaultMainScreen.getValue();
    }

    /**
     * If getResult returns null, RxJava's map signals an error, which getMainScreen's fallback
     * turns into the cached screen.
     */
    private static MainScreen unwrapMainScreen(BaseResponse<MainScreen> it) {
        return it.getResult();
    }

    /**
     * A missing flag yields false.
     */
    private static Boolean extractPaymentsBadge(ApiService.ChargesStatus it) {
        Boolean showPaymentsBadge = it.getShowPaymentsBadge();
        return showPaymentsBadge == null ? false : showPaymentsBadge.booleanValue();
    }
}
