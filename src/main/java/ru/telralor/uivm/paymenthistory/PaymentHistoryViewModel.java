/*
 * Drives a paged payment-history screen. A paginator store asks for pages through side effects,
 * and this view model fetches each page from the charges repository and feeds the result back as a
 * paginator action. The paginator's states reach the view through a relay. Authorization is read
 * when the view model is built and again each time the profile-changed signal fires. That flag
 * goes to a second relay and, when true, resets paging. The visible list combines the latest flag
 * and paging state into month headers and rows, or a single empty or error block. One-shot
 * navigation and error messages leave through event relays, and each page result is logged with a
 * running page counter.
 */
package ru.telralor.uivm.paymenthistory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneId;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import com.jakewharton.rxrelay2.BehaviorRelay;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.ext.ContextKt;
import app.events.UnitSignal;
import app.feedback.EventReporter;
import base.core.app.feedback.resources.StringProvider;
import base.core.app.feedback.schedulers.SchedulerProvider;
import app.interactor.ChargesRepository;
import app.interactor.SessionInteractor;

import ru.telralor.ext.ui.fragment.payments.model.PaymentHistory;
import ru.telralor.ext.ui.fragment.payments.model.PaymentHistoryResponse;
import ru.telralor.uivm.mvi.paginator.Paginator2;
import ru.telralor.uivm.mvi.ui.BaseViewModel;
import ru.telralor.uivm.mvi.ui.EventRelay;

public final class PaymentHistoryViewModel extends BaseViewModel {

    private final SessionInteractor sessionInteractor;

    private final ChargesRepository paymentInteractor;

    private final Paginator2.Store<PaymentHistory> paginator;

    private final EventReporter logUtils;

    private final StringProvider resourceManager;

    /**
     * Filled only by the PagingStateRelay listener. Being a BehaviorRelay, it replays the latest
     * state to each new subscriber. The combined streams below emit nothing until both this relay
     * and authorizedRelay hold a value.
     */
    @NotNull
    private final BehaviorRelay<Paginator2.PaginatorState> pagingStateRelay;

    /**
     * Filled only by onAuthorizationChanged. Because of the startWith in the constructor, it
     * receives its first value during construction.
     */
    @NotNull
    private final BehaviorRelay<Boolean> authorizedRelay;

    @NotNull
    private final Observable<Boolean> isAuthorized;

    /**
     * True only while authorized and while paging is Idle or Refresh.
     */
    @NotNull
    private final Observable<Boolean> refreshState;

    @NotNull
    private final Observable<Boolean> hasFullData;

    /**
     * Rebuilt from scratch on every change of either relay. The work runs on the computation
     * scheduler and the result is delivered on the UI scheduler.
     */
    @NotNull
    private final Observable<List<PaymentHistoryState>> items;

    @NotNull
    private final EventRelay<String> errorEvent;

    @NotNull
    private final EventRelay<PaymentHistory> paymentDetailsEvent;

    @NotNull
    private final EventRelay<String> browserUrlEvent;

    @NotNull
    private final EventRelay<Unit> authRequiredEvent;

    /**
     * Used only for the page-view log. It goes up by one after each successful page, stays the
     * same after an error, and only restartPaging sets it back to 1.
     */
    private int pageNumber = 1;

    /**
     * Starts as the default empty-history text. onPageLoaded replaces it when a response carries
     * error code 999 with a message, and buildItems shows it in the EmptyState.
     */
    @NotNull
    private String emptyMessage;

    /**
     * Holds the current page request. loadPage disposes it before starting the next one, so a late
     * reply to an older request cannot dispatch a page.
     */
    @Nullable
    private Disposable loadDisposable;

    public PaymentHistoryViewModel(SessionInteractor sessionInteractor, ChargesRepository paymentInteractor, Paginator2.Store<PaymentHistory> paginator, EventReporter logUtils, StringProvider resourceManager, UnitSignal userProfileChangedPublisher, SchedulerProvider schedulers) {

        Intrinsics.checkNotNullParameter(sessionInteractor, "sessionInteractor");
        Intrinsics.checkNotNullParameter(paymentInteractor, "paymentInteractor");
        Intrinsics.checkNotNullParameter(paginator, "paginator");
        Intrinsics.checkNotNullParameter(logUtils, "logUtils");
        Intrinsics.checkNotNullParameter(resourceManager, "resourceManager");
        Intrinsics.checkNotNullParameter(userProfileChangedPublisher, "userProfileChangedPublisher");
        Intrinsics.checkNotNullParameter(schedulers, "schedulers");

        this.sessionInteractor = sessionInteractor;
        this.paymentInteractor = paymentInteractor;
        this.paginator = paginator;
        this.logUtils = logUtils;
        this.resourceManager = resourceManager;
        this.emptyMessage = this.resourceManager.getString(ru.telralor.app.R.string.payment_history_empty_default_msg);
        BehaviorRelay<Paginator2.PaginatorState> pagingStateRelay = BehaviorRelay.create();
        Intrinsics.checkNotNullExpressionValue(pagingStateRelay, "create<PaginatorId.State>()");
        this.pagingStateRelay = pagingStateRelay;
        BehaviorRelay<Boolean> authorizedRelay = BehaviorRelay.create();
        Intrinsics.checkNotNullExpressionValue(authorizedRelay, "create<Boolean>()");
        this.authorizedRelay = authorizedRelay;
        Observable<Boolean> isAuthorized = this.authorizedRelay.hide();
        Intrinsics.checkNotNullExpressionValue(isAuthorized, "isAuthorized.hide()");
        this.isAuthorized = isAuthorized;
        // combineLatest waits for a first value from both relays, then re-emits on each change of
        // either one.
        Observable<Boolean> refreshState = Observable.combineLatest(this.authorizedRelay.hide(), this.pagingStateRelay.hide(), (t1, t2) -> combineRefreshState(t1, t2));
        Intrinsics.checkNotNullExpressionValue(refreshState, "combineLatest(isAuthoriz\u2026te.Refresh<*>)\n        })");
        this.refreshState = refreshState;
        Observable<Boolean> hasFullData = this.pagingStateRelay.hide().map(PaymentHistoryViewModel::isFullDataState);
        Intrinsics.checkNotNullExpressionValue(hasFullData, "pagingState.hide()\n     \u2026torId.State.FullData<*> }");
        this.hasFullData = hasFullData;
        Observable<List<PaymentHistoryState>> items = Observable.combineLatest(this.authorizedRelay.hide(), this.pagingStateRelay.hide(), (t1, t2) -> combineItems(this, t1, t2)).subscribeOn(schedulers.computation()).observeOn(schedulers.ui());
        Intrinsics.checkNotNullExpressionValue(items, "combineLatest(\n         \u2026bserveOn(schedulers.ui())");
        this.items = items;
        this.errorEvent = new EventRelay<>();
        this.paymentDetailsEvent = new EventRelay<>();
        this.browserUrlEvent = new EventRelay<>();
        this.authRequiredEvent = new EventRelay<>();
        // Runs before the authorization subscription below. This way the paginator listener and
        // side-effect subscription already exist when that subscription dispatches its first
        // Reset.
        this.subscribePaginator();
        // startWith makes the authorization check run once immediately, instead of waiting for the
        // first profile change.
        Disposable disposable = userProfileChangedPublisher.startWith(Unit.INSTANCE).map(it -> checkAuthorized(this, it)).subscribe((param) -> {
            onAuthorizationChanged(this, param);
        });
        Intrinsics.checkNotNullExpressionValue(disposable, "userProfileChangedPublis\u2026          }\n            }");
        this.addDisposable(disposable);
        PaymentHistoryLoggingKt.logHistoryOpened(this.logUtils);
    }

    @NotNull
    public final EventRelay<String> getErrorEvent() {
        return this.errorEvent;
    }

    @NotNull
    public final Observable<Boolean> getAuthorized() {
        return this.isAuthorized;
    }

    @NotNull
    public final Observable<Boolean> getRefreshState() {
        return this.refreshState;
    }

    @NotNull
    public final Observable<Boolean> getHasFullData() {
        return this.hasFullData;
    }

    @NotNull
    public final Observable<List<PaymentHistoryState>> getItems() {
        return this.items;
    }

    @NotNull
    public final EventRelay<PaymentHistory> getPaymentDetailsEvent() {
        return this.paymentDetailsEvent;
    }

    @NotNull
    public final EventRelay<String> getBrowserUrlEvent() {
        return this.browserUrlEvent;
    }

    @NotNull
    public final EventRelay<Unit> getAuthRequiredEvent() {
        return this.authRequiredEvent;
    }

    /**
     * Builds the visible list. The authorization flag is checked before the paging state, so a
     * signed-out user sees only the sign-in block whatever paging holds.
     */
    @NotNull
    private final List<PaymentHistoryState> buildItems(boolean isAuthorized, @NotNull Paginator2.PaginatorState state) {
        List<PaymentHistoryState> list = new ArrayList<>();

        if (!isAuthorized) {
            // The "tag auth" tag set here is the one value onTagClicked reacts to.
            list.add(new PaymentHistoryState.ErrorState(this.resourceManager.getString(ru.telralor.app.R.string.view_payments_not_authorized_title), this.resourceManager.getString(ru.telralor.app.R.string.view_payments_not_authorized_description), this.resourceManager.getString(ru.telralor.app.R.string.view_payments_not_authorized_button_text), "tag auth"));
            return list;
        } else {
            if (state instanceof Paginator2.PaginatorState.Empty) {
                // The EmptyState has no action or tag, so it gives onTagClicked nothing to react
                // to.
                list.add(new PaymentHistoryState.EmptyState(this.resourceManager.getString(ru.telralor.app.R.string.no_charges), this.emptyMessage, null, null));
            } else if (state instanceof Paginator2.PaginatorState.Idle) {
            } else if (state instanceof Paginator2.PaginatorState.EmptyError) {
                // This case yields one ErrorState carrying only a message derived from the
                // failure, with no title, action or tag.
                list.add(new PaymentHistoryState.ErrorState(null, ContextKt.errorMessage(((Paginator2.PaginatorState.EmptyError) state).getError(), this.resourceManager), null, null));
            } else {
                // The four data-carrying states share one path: their loaded items are grouped by
                // month.
                List<PaymentHistory> data;
                if (state instanceof Paginator2.PaginatorState.Data) {
                    data = ((Paginator2.PaginatorState.Data) state).getData();
                } else if (state instanceof Paginator2.PaginatorState.Refresh) {
                    data = ((Paginator2.PaginatorState.Refresh) state).getData();
                } else if (state instanceof Paginator2.PaginatorState.NewPageProgress) {
                    data = ((Paginator2.PaginatorState.NewPageProgress) state).getData();
                } else {
                    if (!(state instanceof Paginator2.PaginatorState.FullData)) {
                        // Any state type not named here yields an empty list, as Idle does.
                        return list;
                    }

                    data = ((Paginator2.PaginatorState.FullData) state).getData();
                }

                CollectionsKt.addAll(list, this.groupByMonth(data));
            }

            return list;
        }
    }

    /**
     * Asks the paginator for the next page and leaves the page counter untouched. restartPaging is
     * the call that starts over from the first page.
     */
    public final void refresh() {
        this.paginator.dispatch(Paginator2.PaginatorAction.LoadNextPage.INSTANCE);
    }

    /**
     * Only the exact tag "tag auth" has an effect. Any other tag is ignored.
     */
    public final void onTagClicked(@NotNull String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        if (Intrinsics.areEqual(tag, "tag auth")) {
            this.emitEvent(this.authRequiredEvent, Unit.INSTANCE);
        }
    }

    public final void onHistoryItemClick(@NotNull PaymentHistory paymentHistory) {
        Intrinsics.checkNotNullParameter(paymentHistory, "paymentHistory");
        this.emitEvent(this.paymentDetailsEvent, paymentHistory);
    }

    /**
     * The counter is reset before Init, so the first page loaded afterwards is logged as page 1.
     */
    public final void restartPaging() {
        this.pageNumber = 1;
        this.paginator.dispatch(Paginator2.PaginatorAction.Init.INSTANCE);
    }

    /**
     * Emits a fixed page address whatever the payment is. The payment is only used for the click
     * event.
     */
    public final void openChargeInProgress(@NotNull PaymentHistory paymentHistory) {
        Intrinsics.checkNotNullParameter(paymentHistory, "paymentHistory");
        this.emitEvent(this.browserUrlEvent, "https://dev.portal.example/template/charge_in_progress");
        PaymentHistoryLoggingKt.logHistoryItemClick(this.logUtils, paymentHistory);
    }

    /**
     * The id "initial_id" means the first page and is sent as a null cursor. Any other id must
     * parse as a double, the last item time that onPageLoaded produced; a non-numeric id throws
     * NumberFormatException here. For example, a time of 1.7E9 becomes the id "1.7E9", which
     * parses back to 1.7E9.
     */
    private final void loadPage(String id) {
        Disposable disposable = this.loadDisposable;
        if (disposable != null) {
            disposable.dispose();
        }

        disposable = this.paymentInteractor.payCharge(Intrinsics.areEqual(id, "initial_id") ? null : Double.valueOf(Double.parseDouble(id))).subscribe((param) -> {
            onPageLoaded(id, this, param);
        }, (param) -> {
            onPageError(id, this, param);
        });
        this.loadDisposable = disposable;
        if (disposable != null) {
            this.addDisposable(disposable);
        }

    }

    /**
     * Walks the items in the given order and inserts a header whenever an item's month differs
     * from the previous kept item's month. Sorted input therefore gets one header per month, while
     * alternating months would repeat headers. Items without a time are dropped entirely.
     */
    private final List<PaymentHistoryState> groupByMonth(List<PaymentHistory> history) {
        ArrayList<PaymentHistoryState> result = new ArrayList<>();
        Iterator<PaymentHistory> iterator = history.iterator();
        YearMonth previousMonth = null;

        while (iterator.hasNext()) {
            PaymentHistory item = iterator.next();
            Double timeUpdated = item.getTimeUpdated();
            if (timeUpdated == null) {
                continue;
            }

            // timeUpdated is given in seconds
            long millis = (long) (timeUpdated.doubleValue() * 1000.0);
            // Seconds are turned into milliseconds, truncating any fraction below a millisecond,
            // and the month is taken in the fixed GMT+3 zone. An item at 22:00 UTC on the last day
            // of a month therefore falls under the next month.
            YearMonth yearMonth = YearMonth.from(Instant.ofEpochMilli(millis).atZone(ZoneId.of("GMT+3")).toLocalDate());
            if (!Intrinsics.areEqual(previousMonth, yearMonth)) {
                Intrinsics.checkNotNullExpressionValue(yearMonth, "yearMonth");
                result.add(new PaymentHistoryState.HeaderState(yearMonth));
                previousMonth = yearMonth;
            }

            result.add(new PaymentHistoryState.DataState(item));
        }

        return result;
    }

    private final void subscribePaginator() {
        // The listener is the only path by which paging states reach pagingStateRelay.
        this.paginator.setListener(new PagingStateRelay());
        Disposable disposable = this.paginator.getSideEffects().subscribe((param) -> {
            handleSideEffect(this, param);
        });
        Intrinsics.checkNotNullExpressionValue(disposable, "paginator.sideEffects.su\u2026)\n            }\n        }");
        this.addDisposable(disposable);
    }

    /**
     * The signal's value is ignored; the current session is asked each time.
     */
    private static final Boolean checkAuthorized(PaymentHistoryViewModel viewModel, Unit it) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        return viewModel.sessionInteractor.isAuthorized();
    }

    /**
     * LoadPage starts a fetch, and ErrorEvent becomes a one-off error message. Any other side
     * effect is ignored.
     */
    private static final void handleSideEffect(PaymentHistoryViewModel viewModel, Paginator2.SideEffect effect) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        if (effect instanceof Paginator2.SideEffect.LoadPage) {
            viewModel.loadPage(((Paginator2.SideEffect.LoadPage) effect).getId());
        } else if (effect instanceof Paginator2.SideEffect.ErrorEvent) {
            Throwable error = ((Paginator2.SideEffect.ErrorEvent) effect).getError();
            viewModel.emitEvent(viewModel.errorEvent, ContextKt.errorMessage(error, viewModel.resourceManager));
        }

    }

    private static final void onAuthorizationChanged(PaymentHistoryViewModel viewModel, Boolean isAuthorized) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        // The relay gets the flag in both cases. Paging is reset only on true. On false, the
        // paging state is left as it is, and buildItems hides it behind the sign-in block.
        viewModel.authorizedRelay.accept(isAuthorized);
        Intrinsics.checkNotNullExpressionValue(isAuthorized, "isAuthorized");
        if (isAuthorized) {
            viewModel.paginator.dispatch(Paginator2.PaginatorAction.Reset.INSTANCE);
        }

    }

    private static final List<PaymentHistoryState> combineItems(PaymentHistoryViewModel viewModel, Boolean t1, Paginator2.PaginatorState t2) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(t1, "t1");
        Intrinsics.checkNotNullParameter(t2, "t2");
        return viewModel.buildItems(t1, t2);
    }

    private static final Boolean combineRefreshState(Boolean t1, Paginator2.PaginatorState t2) {
        Intrinsics.checkNotNullParameter(t1, "t1");
        Intrinsics.checkNotNullParameter(t2, "t2");
        // Example: authorized with a Data state gives false, and authorized while Refresh gives
        // true.
        return t1 && (t2 instanceof Paginator2.PaginatorState.Idle || t2 instanceof Paginator2.PaginatorState.Refresh);
    }

    private static final Boolean isFullDataState(Paginator2.PaginatorState it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it instanceof Paginator2.PaginatorState.FullData;
    }

    /**
     * Sends back the same id so the paginator can tie the error to the request. The counter is not
     * advanced, so a retry logs the same page number. The status text is a fixed prefix followed
     * by the exception message.
     */
    private static final void onPageError(String id, PaymentHistoryViewModel viewModel, Throwable e) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Paginator2.Store<PaymentHistory> paginator = viewModel.paginator;
        Intrinsics.checkNotNullExpressionValue(e, "e");
        paginator.dispatch(new Paginator2.PaginatorAction.PageError(id, e));
        PaymentHistoryLoggingKt.logPageViewed(viewModel.logUtils, viewModel.pageNumber, Intrinsics.stringPlus("\u041e\u0448\u0438\u0431\u043a\u0430: ", e.getMessage()));
    }

    private static final void onPageLoaded(String id, PaymentHistoryViewModel viewModel, PaymentHistoryResponse it) {
        Intrinsics.checkNotNullParameter(id, "$id");
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        // Error code 999 only swaps the empty-state text. The page items are still processed below
        // as a normal page.
        if (it.getErrorCode() == 999) {
            String errorMessage = it.getErrorMessage();
            if (errorMessage != null) {
                viewModel.emptyMessage = errorMessage;
            }
        }

        List<PaymentHistory> pageItems = it.getResult();
        // The next cursor is the text of the last item's time. If the page is empty, or its last
        // item has no time, the old id is kept, so the next request asks again from the same
        // point.
        PaymentHistory anchorItem = CollectionsKt.lastOrNull(pageItems);
        String nextId = id;
        if (anchorItem != null) {
            Double timeUpdated = anchorItem.getTimeUpdated();
            String timeId = timeUpdated == null ? null : timeUpdated.toString();
            if (timeId != null) {
                nextId = timeId;
            }
        }
        viewModel.paginator.dispatch(new Paginator2.PaginatorAction.NewPage<>(nextId, pageItems));
        PaymentHistoryLoggingKt.logPageViewed(viewModel.logUtils, viewModel.pageNumber, pageItems.isEmpty() ? "\u041d\u0435\u0442 \u0438\u0441\u0442\u043e\u0440\u0438\u0438" : "\u0415\u0441\u0442\u044c \u0438\u0441\u0442\u043e\u0440\u0438\u044f");
         // Incremented after logging, so the page just logged keeps its own number.
         ++viewModel.pageNumber;
    }


    /**
     * Adapts this view model to the Kotlin one-argument function the paginator takes as its
     * listener. invoke casts its argument to PaginatorState, so any other value type throws
     * ClassCastException.
     */
    private final class PagingStateRelay extends Lambda<Unit> implements Function1<Object, Unit> {

        public PagingStateRelay() {
            super(1);
        }

        public final void onState(@NotNull Paginator2.PaginatorState it) {
            Intrinsics.checkNotNullParameter(it, "it");
            PaymentHistoryViewModel.this.pagingStateRelay.accept(it);
        }

        @Override
        public Unit invoke(Object value) {
            this.onState((Paginator2.PaginatorState) value);
            return Unit.INSTANCE;
        }
    }

    /**
     * Captures the constructor's dependencies so the Android ViewModel machinery can build the
     * view model.
     */
    public static final class PaymentHistoryViewModelFactory implements ViewModelProvider.Factory {
        private final SessionInteractor sessionInteractor;
        private final ChargesRepository paymentInteractor;
        private final Paginator2.Store<PaymentHistory> paginator;
        private final EventReporter logUtils;
        private final StringProvider resourceManager;
        private final UnitSignal userProfileChangedPublisher;
        private final SchedulerProvider schedulers;

        public PaymentHistoryViewModelFactory(SessionInteractor sessionInteractor, ChargesRepository paymentInteractor, Paginator2.Store<PaymentHistory> paginator, EventReporter logUtils, StringProvider resourceManager, UnitSignal userProfileChangedPublisher, SchedulerProvider schedulers) {
            Intrinsics.checkNotNullParameter(sessionInteractor, "sessionInteractor");
            Intrinsics.checkNotNullParameter(paymentInteractor, "paymentInteractor");
            Intrinsics.checkNotNullParameter(paginator, "paginator");
            Intrinsics.checkNotNullParameter(logUtils, "logUtils");
            Intrinsics.checkNotNullParameter(resourceManager, "resourceManager");
            Intrinsics.checkNotNullParameter(userProfileChangedPublisher, "userProfileChangedPublisher");
            Intrinsics.checkNotNullParameter(schedulers, "schedulers");
            this.sessionInteractor = sessionInteractor;
            this.paymentInteractor = paymentInteractor;
            this.paginator = paginator;
            this.logUtils = logUtils;
            this.resourceManager = resourceManager;
            this.userProfileChangedPublisher = userProfileChangedPublisher;
            this.schedulers = schedulers;
        }

        @NotNull
        @Override
        public <T extends ViewModel> T create(@NotNull Class<T> modelClass) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            // modelClass is only null-checked. Every call builds a new PaymentHistoryViewModel on
            // the same shared dependencies, including the same paginator store, and returns it
            // through an unchecked cast.
            return (T) new PaymentHistoryViewModel(this.sessionInteractor, this.paymentInteractor, this.paginator, this.logUtils, this.resourceManager, this.userProfileChangedPublisher, this.schedulers);
        }
    }
}
