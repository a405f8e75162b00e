/*
 * Drives a search screen that shows chat matches above paged article results, or history and
 * popular queries when no search is shown. A query arriving on the shared string relay is logged,
 * stored in queryRelay, resets the paginator, starts a chat search and, if not blank, is added to
 * history; the paginator's LoadPage side effects then load article pages for the stored query.
 * Four relays (paginator state, chats, top queries, history) are merged with combineLatest, and
 * each change rebuilds the whole SearchState list on the computation scheduler, delivered on the
 * UI scheduler. One-shot navigation, query and error messages leave through EventRelays, and the
 * nested Factory builds the model from its six dependencies.
 */
package ru.telralor.uivm.search;

import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import app.chat.model.Chat;
import app.data.feed.Article;
import app.events.StringRelay;
import app.ext.ContextKt;
import app.interactor.SearchInteractor;
import app.feedback.EventReporter;
import base.core.app.feedback.resources.StringProvider;
import base.core.app.feedback.schedulers.SchedulerProvider;

import ru.telralor.app.R;
import ru.telralor.uivm.mvi.paginator.Paginator;
import ru.telralor.uivm.mvi.ui.BaseViewModel;
import ru.telralor.uivm.mvi.ui.EventRelay;

public final class SearchViewModel extends BaseViewModel {
    private final SearchInteractor searchInteractor;
    private final Paginator.Store<Article> paginator;
    private final StringProvider resourceManager;
    private final StringRelay searchQueryPublisher;
    private final EventReporter logUtils;
    /**
     * Starts empty; replaced by each observeHistory emission and emptied at once when the
     * clear-history tag is clicked.
     */
    private final BehaviorRelay<List<String>> historyQueries;
    /**
     * Starts as Loading, which makes buildItems show query placeholders until top queries arrive.
     */
    private final BehaviorRelay<TopQueriesState> topQueriesState;
    /**
     * The chat search currently running; findChats disposes it before starting the next so an
     * older query's chats cannot overwrite newer ones.
     */
    private Disposable chatsDisposable;
    private final Observable<List<SearchState>> searchItemsStream;
    /**
     * Seeded with an empty string so getValue is never null; onSideEffect, onChatSelected and
     * submitQuery rely on this for their non-null checks.
     */
    private final BehaviorRelay<String> queryRelay;
    /**
     * Created without a default, so the combined item stream emits nothing until the paginator's
     * state listener delivers a first state.
     */
    private final BehaviorRelay<Paginator.State> paginatorStateRelay;
    private final BehaviorRelay<List<Chat>> chatsRelay;
    private final EventRelay<String> errorEvents;
    private final EventRelay<String> queryEvents;
    private final EventRelay<Chat> chatEvents;
    private final EventRelay<String> searchItemEvents;
    /**
     * The article page request in flight; loadPage disposes it before each new request so only the
     * latest page result reaches the paginator.
     */
    private Disposable pageDisposable;
    /**
     * distinctUntilChanged drops repeats, so sending the same query twice in a row reaches
     * subscribers once.
     */
    private final Observable<String> queryStream;

    /**
     * All relays are created before the combined stream that reads them. The paginator is wired
     * before the query publisher is subscribed, so a Reset caused by an incoming query already
     * reaches the state listener and side-effect handler. History and top queries are fetched
     * last, once their relays exist.
     */
    public SearchViewModel(SearchInteractor searchInteractor, Paginator.Store<Article> paginator, StringProvider resourceManager, SchedulerProvider schedulers, StringRelay searchQueryPublisher, EventReporter logUtils) {
        super();
        Intrinsics.checkNotNullParameter(searchInteractor, "searchInteractor");
        Intrinsics.checkNotNullParameter(paginator, "paginator");
        Intrinsics.checkNotNullParameter(resourceManager, "resourceManager");
        Intrinsics.checkNotNullParameter(schedulers, "schedulers");
        Intrinsics.checkNotNullParameter(searchQueryPublisher, "searchQueryPublisher");
        Intrinsics.checkNotNullParameter(logUtils, "logUtils");
        this.searchInteractor = searchInteractor;
        this.paginator = paginator;
        this.resourceManager = resourceManager;
        this.searchQueryPublisher = searchQueryPublisher;
        this.logUtils = logUtils;
        BehaviorRelay<List<String>> historyQueries = BehaviorRelay.<List<String>>createDefault(CollectionsKt.emptyList());
        Intrinsics.checkNotNullExpressionValue(historyQueries, "createDefault<List<String>>(emptyList())");
        this.historyQueries = historyQueries;
        BehaviorRelay<TopQueriesState> topQueriesState = BehaviorRelay.<TopQueriesState>createDefault(TopQueriesState.Loading.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(topQueriesState, "createDefault<TopQueries…(TopQueriesState.Loading)");
        this.topQueriesState = topQueriesState;
        BehaviorRelay<String> queryRelay = BehaviorRelay.createDefault("");
        Intrinsics.checkNotNullExpressionValue(queryRelay, "createDefault(\"\")");
        this.queryRelay = queryRelay;
        BehaviorRelay<Paginator.State> paginatorStateRelay = BehaviorRelay.create();
        Intrinsics.checkNotNullExpressionValue(paginatorStateRelay, "create<Paginator.State>()");
        this.paginatorStateRelay = paginatorStateRelay;
        BehaviorRelay<List<Chat>> chatsRelay = BehaviorRelay.<List<Chat>>createDefault(CollectionsKt.emptyList());
        Intrinsics.checkNotNullExpressionValue(chatsRelay, "createDefault<List<Chat>>(emptyList())");
        this.chatsRelay = chatsRelay;
        Observable<String> observableDistinctUntilChanged = this.queryRelay.hide().distinctUntilChanged();
        Intrinsics.checkNotNullExpressionValue(observableDistinctUntilChanged, "queryRelay.hide().distinctUntilChanged()");
        this.queryStream = observableDistinctUntilChanged;
        // combineLatest waits until all four sources have a value; three have defaults, so the
        // first list appears on the first paginator state. After that, a change in any one source
        // rebuilds the full list from the latest four values.
        Observable<List<SearchState>> observableObserveOn = Observable.combineLatest(paginatorStateRelay.hide(), chatsRelay.hide(), topQueriesState.hide(), historyQueries.hide(), (state, chats, topQueries, queries) -> combineItems(this, state, chats, topQueries, queries))
                .subscribeOn(schedulers.computation()).observeOn(schedulers.ui());
        Intrinsics.checkNotNullExpressionValue(observableObserveOn, "combineLatest(\n         …bserveOn(schedulers.ui())");
        this.searchItemsStream = observableObserveOn;
        this.errorEvents = new EventRelay<>();
        this.queryEvents = new EventRelay<>();
        this.chatEvents = new EventRelay<>();
        this.searchItemEvents = new EventRelay<>();
        observePaginator();
        Disposable disposableSubscribe = searchQueryPublisher.subscribe(query -> onSearchQuery(this, query));
        Intrinsics.checkNotNullExpressionValue(disposableSubscribe, "searchQueryPublisher\n   …          }\n            }");
        addDisposable(disposableSubscribe);
        fetchHistoryQueries();
        fetchTopQueries();
    }

    /**
     * Turns the latest paginator state, chats, top queries and history into the flat list the
     * screen shows. States that carry results put chats first and articles after them. Empty shows
     * history and popular queries, or placeholders while top queries load. A paginator state not
     * matched by any branch yields an empty list.
     */
    private final List<SearchState> buildItems(Paginator.State paginatorState, List<Chat> chats, TopQueriesState topQueriesState, List<String> historyQueries) {
        List result = new ArrayList();
        // Data: chat rows followed by one news row for each loaded article.
        if (paginatorState instanceof Paginator.State.Data) {
            Collection chatItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(chats, 10));
            Iterator<Chat> it = chats.iterator();
            while (it.hasNext()) {
                chatItems.add(new SearchState.SearchResultChat(it.next()));
            }
            CollectionsKt.addAll(result, chatItems);
            Iterable articles = ((Paginator.State.Data) paginatorState).getItems();
            Collection newsItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(articles, 10));
            Iterator articleIterator = articles.iterator();
            while (articleIterator.hasNext()) {
                newsItems.add(new SearchState.SearchResultNews((Article) articleIterator.next()));
            }
            CollectionsKt.addAll(result, newsItems);
        } else if (paginatorState instanceof Paginator.State.Empty) {
            // Empty with top queries loaded: an optional history section, then a popular header
            // only if the list is non-empty, then one row per top query. For example, two history
            // entries and three top queries give 1 + 2 + 1 + 3 = 7 items.
            if (!(topQueriesState instanceof TopQueriesState.Loading)) {
                if (topQueriesState instanceof TopQueriesState.Data) {
                    if (!historyQueries.isEmpty()) {
                        String lastTitle = this.resourceManager.getString(R.string.last);
                        String clearTitle = this.resourceManager.getString(R.string.clear);
                        // The third argument is the tag that onTagClick compares against to clear
                        // history, so both strings must stay equal.
                        result.add(new SearchState.QueryHeader(lastTitle, clearTitle, "clear history"));
                        List historyItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(historyQueries, 10));
                        Iterator it = historyQueries.iterator();
                        while (it.hasNext()) {
                            historyItems.add(new SearchState.Query((String) it.next()));
                        }
                        CollectionsKt.addAll(result, historyItems);
                    }
                    // The popular header is skipped for an empty top list, so no header appears
                    // with nothing under it.
                    if (!((TopQueriesState.Data) topQueriesState).getData().isEmpty()) {
                        result.add(new SearchState.QueryHeader(this.resourceManager.getString(R.string.popular), null, null));
                    }
                    Iterable topQueries = ((TopQueriesState.Data) topQueriesState).getData();
                    Collection topItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(topQueries, 10));
                    Iterator it = topQueries.iterator();
                    while (it.hasNext()) {
                        topItems.add(new SearchState.Query((String) it.next()));
                    }
                    CollectionsKt.addAll(result, topItems);
                } else if ((topQueriesState instanceof TopQueriesState.Error) && (!historyQueries.isEmpty())) {
                    String lastTitle = this.resourceManager.getString(R.string.last);
                    String clearTitle = this.resourceManager.getString(R.string.clear);
                    result.add(new SearchState.QueryHeader(lastTitle, clearTitle, "clear history"));
                    List historyItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(historyQueries, 10));
                    Iterator it = historyQueries.iterator();
                    while (it.hasNext()) {
                        historyItems.add(new SearchState.Query((String) it.next()));
                    }
                    CollectionsKt.addAll(result, historyItems);
                }
            } else {
                // Top queries still loading: history, if any, is followed by a popular header that
                // sits above the placeholders; without history the placeholders stand alone.
                if (!historyQueries.isEmpty()) {
                    String lastTitle = this.resourceManager.getString(R.string.last);
                    String clearTitle = this.resourceManager.getString(R.string.clear);
                    result.add(new SearchState.QueryHeader(lastTitle, clearTitle, "clear history"));
                    List historyItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(historyQueries, 10));
                    Iterator it = historyQueries.iterator();
                    while (it.hasNext()) {
                        historyItems.add(new SearchState.Query((String) it.next()));
                    }
                    CollectionsKt.addAll(result, historyItems);
                    result.add(new SearchState.QueryHeader(this.resourceManager.getString(R.string.popular), null, null));
                }
                // IntRange is inclusive, so 0..9 gives ten placeholders with indices 0 to 9.
                Iterable range = new IntRange(0, 9);
                Collection queryPlaceholders = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                Iterator it = range.iterator();
                while (it.hasNext()) {
                    queryPlaceholders.add(new SearchState.QueryPlaceholder(((IntIterator) it).nextInt()));
                }
                CollectionsKt.addAll(result, queryPlaceholders);
            }
        } else if (paginatorState instanceof Paginator.State.EmptyError) {
            // EmptyError: with no chat matches either, a single not-found error row is shown;
            // otherwise the chat rows alone replace the message.
            if (chats.isEmpty()) {
                String message = this.resourceManager.getString(R.string.nothing_found_search);
                result.add(new SearchState.ErrorState(null, message, null, null));
            } else {
                Collection chatItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(chats, 10));
                Iterator<Chat> it = chats.iterator();
                while (it.hasNext()) {
                    chatItems.add(new SearchState.SearchResultChat(it.next()));
                }
                CollectionsKt.addAll(result, chatItems);
            }
        } else if (paginatorState instanceof Paginator.State.EmptyProgress) {
            // First page loading: chat rows that have already arrived, then three search
            // placeholders (the inclusive range 0..2).
            Collection chatItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(chats, 10));
            Iterator<Chat> it = chats.iterator();
            while (it.hasNext()) {
                chatItems.add(new SearchState.SearchResultChat(it.next()));
            }
            CollectionsKt.addAll(result, chatItems);
            Iterable range = new IntRange(0, 2);
            Collection searchPlaceholders = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
            Iterator indexIterator = range.iterator();
            while (indexIterator.hasNext()) {
                searchPlaceholders.add(new SearchState.SearchPlaceholder(((IntIterator) indexIterator).nextInt()));
            }
            CollectionsKt.addAll(result, searchPlaceholders);
        } else if (paginatorState instanceof Paginator.State.Refresh) {
            // Refresh keeps showing the items it carries, laid out like Data.
            Collection chatItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(chats, 10));
            Iterator<Chat> it = chats.iterator();
            while (it.hasNext()) {
                chatItems.add(new SearchState.SearchResultChat(it.next()));
            }
            CollectionsKt.addAll(result, chatItems);
            Iterable<Article> articles = ((Paginator.State.Refresh) paginatorState).getItems();
            Collection newsItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(articles, 10));
            for (Article article : articles) {
                newsItems.add(new SearchState.SearchResultNews(article));
            }
            CollectionsKt.addAll(result, newsItems);
        } else if (paginatorState instanceof Paginator.State.FullData) {
            // FullData adds a trailing EmptyState marker after the last article, which Data and
            // NewPageProgress do not.
            Collection chatItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(chats, 10));
            Iterator<Chat> it = chats.iterator();
            while (it.hasNext()) {
                chatItems.add(new SearchState.SearchResultChat(it.next()));
            }
            CollectionsKt.addAll(result, chatItems);
            Iterable<Article> articles = ((Paginator.State.FullData) paginatorState).getItems();
            Collection newsItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(articles, 10));
            for (Article article : articles) {
                newsItems.add(new SearchState.SearchResultNews(article));
            }
            CollectionsKt.addAll(result, newsItems);
            result.add(SearchState.EmptyState.EMPTY);
        } else if (paginatorState instanceof Paginator.State.NewPageProgress) {
            // NewPageProgress shows the items loaded so far and adds no progress row of its own.
            Collection chatItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(chats, 10));
            Iterator<Chat> it = chats.iterator();
            while (it.hasNext()) {
                chatItems.add(new SearchState.SearchResultChat(it.next()));
            }
            CollectionsKt.addAll(result, chatItems);
            Iterable<Article> articles = ((Paginator.State.NewPageProgress) paginatorState).getItems();
            Collection newsItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(articles, 10));
            for (Article article : articles) {
                newsItems.add(new SearchState.SearchResultNews(article));
            }
            CollectionsKt.addAll(result, newsItems);
        }
        return result;
    }

    /**
     * retryWhen handler: each error notification is delayed five seconds, and each delayed item
     * makes retryWhen subscribe to getTopQueries again.
     */
    private static final ObservableSource afterFiveSeconds(Observable observable) {
        Intrinsics.checkNotNullParameter(observable, "it");
        return observable.delay(5L, TimeUnit.SECONDS);
    }

    /**
     * Publishes an Error state, which makes buildItems show only the history section.
     */
    private static final void onTopQueriesError(SearchViewModel searchViewModel, Throwable th) {
        Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
        BehaviorRelay<TopQueriesState> topQueriesState = searchViewModel.topQueriesState;
        Intrinsics.checkNotNullExpressionValue(th, "it");
        topQueriesState.accept(new TopQueriesState.Error(th));
    }

    /**
     * Runs when a new chat search is subscribed and empties the chat list at once, so the previous
     * query's chats are not shown next to new results.
     */
    private static final void onChatsSubscribe(SearchViewModel searchViewModel, Disposable disposable) {
        Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
        searchViewModel.chatsRelay.accept(CollectionsKt.emptyList());
    }

    /**
     * Passes the failure to the paginator together with the page that failed.
     */
    private static final void onPageError(int page, SearchViewModel searchViewModel, Throwable th) {
        Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
        Paginator.Store<Article> store = searchViewModel.paginator;
        Intrinsics.checkNotNullExpressionValue(th, "it");
        store.proceed(new Paginator.Action.PageError(page, th));
    }

    /**
     * Publishes the loaded list as Data, which replaces the placeholders in the empty-query view.
     */
    private static final void onTopQueriesLoaded(SearchViewModel searchViewModel, List list) {
        Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
        BehaviorRelay<TopQueriesState> topQueriesState = searchViewModel.topQueriesState;
        Intrinsics.checkNotNullExpressionValue(list, "it");
        topQueriesState.accept(new TopQueriesState.Data(list));
    }

    /**
     * Each emission from observeHistory replaces the whole history list.
     */
    private static final void onHistoryLoaded(SearchViewModel searchViewModel, List list) {
        Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
        searchViewModel.historyQueries.accept(list);
    }

    /**
     * History errors are only logged, so the history list keeps its last value, which is empty
     * before the first load.
     */
    private static final void onHistoryError(Throwable th) {
        Log.d("SearchViewModel", "fetchHistoryQueries: error", th);
    }

    /**
     * Only page 1 of a non-blank query treats an empty list as an error, so an empty later page is
     * dispatched as NewPage. A blank query with an empty first page is also dispatched as NewPage.
     */
    private static final void onPageLoaded(String query, int page, SearchViewModel searchViewModel, List list) {
        Intrinsics.checkNotNullParameter(query, "$query");
        Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
        // an empty first page for a non-blank query is reported as a paging error
        if (!StringsKt.isBlank(query) && page == 1 && list.isEmpty()) {
            searchViewModel.paginator.proceed(new Paginator.Action.PageError(page, new RuntimeException()));
        } else {
            Paginator.Store<Article> store = searchViewModel.paginator;
            Intrinsics.checkNotNullExpressionValue(list, "it");
            // The list is passed on as is; a blank query's first page reaches here even when
            // empty.
            store.proceed(new Paginator.Action.NewPage<>(page, list));
        }
    }

    private static final void onChatsFound(SearchViewModel searchViewModel, List list) {
        Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
        searchViewModel.chatsRelay.accept(list);
    }

    /**
     * Handles every query from the shared publisher, typed or pushed by clearQuery and
     * onTopQuerySelected.
     */
    private static final void onSearchQuery(SearchViewModel searchViewModel, String query) {
        Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
        EventReporter logUtils = searchViewModel.logUtils;
        Intrinsics.checkNotNullExpressionValue(query, "query");
        SearchLogKt.logQuerySent(logUtils, query);
        // The scroll event describes the previous query's list, so it is logged before the state
        // is reset. No state yet or Empty logs nothing; FullData counts as scrolled to the end
        // and every other state as not.
        Paginator.State value = searchViewModel.paginatorStateRelay.getValue();
        if (value != null && !(value instanceof Paginator.State.Empty)) {
            if (value instanceof Paginator.State.FullData) {
                SearchLogKt.logScrollEnd(searchViewModel.logUtils, true);
            } else {
                SearchLogKt.logScrollEnd(searchViewModel.logUtils, false);
            }
        }
        // Must run before Reset, because any LoadPage side effect that follows reads the query
        // from queryRelay.
        searchViewModel.queryRelay.accept(query);
        searchViewModel.paginator.proceed(Paginator.Action.Reset.INSTANCE);
        // The chat search runs for every query, blank ones included, in parallel with the article
        // paging.
        searchViewModel.findChats(query);
        // Blank queries are never added to history; for example, the empty string from clearQuery
        // is skipped.
        if (!StringsKt.isBlank(query)) {
            searchViewModel.searchInteractor.addToHistory(query);
        }
    }

    /**
     * Static accessor used by the StateRenderer inner class to reach the private state relay.
     */
    public static final BehaviorRelay getPaginatorStateRelay(SearchViewModel searchViewModel) {
        return searchViewModel.paginatorStateRelay;
    }

    /**
     * Maps paginator side effects to work: LoadPage starts a request for the stored query,
     * ErrorEvent turns the error into a message on errorEvents, and Finish is ignored.
     */
    private static final void onSideEffect(SearchViewModel searchViewModel, Paginator.SideEffect effect) {
        Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
        if (effect instanceof Paginator.SideEffect.LoadPage) {
            int page = ((Paginator.SideEffect.LoadPage) effect).getPage();
            // queryRelay is seeded with an empty string, so this value is present even before the
            // first query arrives.
            String query = searchViewModel.queryRelay.getValue();
            Intrinsics.checkNotNull(query);
            Intrinsics.checkNotNullExpressionValue(query, "queryRelay.value!!");
            searchViewModel.loadPage(page, query);
        } else if (effect instanceof Paginator.SideEffect.ErrorEvent) {
            // The text comes from ContextKt.errorMessage using the string provider, and the UI
            // receives it as a one-shot event.
            searchViewModel.emitEvent(searchViewModel.errorEvents, ContextKt.errorMessage(((Paginator.SideEffect.ErrorEvent) effect).getError(), searchViewModel.resourceManager));
        } else if (effect instanceof Paginator.SideEffect.Finish) {
            // nothing to do
        }
    }

    /**
     * Connects the paginator both ways: each state it reports is pushed into paginatorStateRelay
     * to feed the combined list, and its side-effect stream is subscribed and kept with the
     * model's disposables.
     */
    private final void observePaginator() {
        // Function1 wrapper that the paginator calls with each new state; invoke casts the
        // argument and returns Unit as Kotlin function types require.
        final class StateRenderer extends Lambda implements Function1 {
            StateRenderer() {
                super(1);
            }

            public final void onState(Paginator.State state) {
                Intrinsics.checkNotNullParameter(state, "state");
                SearchViewModel.getPaginatorStateRelay(SearchViewModel.this).accept(state);
            }

            @Override
            public Object invoke(Object state) {
                onState((Paginator.State) state);
                return Unit.INSTANCE;
            }
        }
        this.paginator.setStateListener(new StateRenderer());
        Disposable disposableSubscribe = this.paginator.getSideEffects().subscribe(effect -> onSideEffect(this, effect));
        Intrinsics.checkNotNullExpressionValue(disposableSubscribe, "paginator.sideEffects\n  …          }\n            }");
        addDisposable(disposableSubscribe);
    }

    /**
     * Replaces any running chat search with one for the given query; the new subscription also
     * goes into the model's disposables so it ends with the model.
     */
    private final void findChats(String query) {
        Disposable disposable = this.chatsDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        this.chatsDisposable = this.searchInteractor.searchChats(query)
                .doOnSubscribe(subscription -> onChatsSubscribe(this, subscription))
                .subscribe(list -> onChatsFound(this, list), th -> onChatsError(th));
        Disposable chatsDisposable = this.chatsDisposable;
        if (chatsDisposable != null) {
            addDisposable(chatsDisposable);
        }
    }

    /**
     * Subscribes once for the model's lifetime; every later history change from the interactor
     * flows into historyQueries.
     */
    private final void fetchHistoryQueries() {
        Disposable disposableSubscribe = this.searchInteractor.observeHistory().subscribe(list -> onHistoryLoaded(this, list), th -> onHistoryError(th));
        Intrinsics.checkNotNullExpressionValue(disposableSubscribe, "searchInteractor.observe…ror\", it) }\n            )");
        addDisposable(disposableSubscribe);
    }

    /**
     * Because failures are retried every five seconds, the top-queries state can stay Loading
     * across repeated errors until a load succeeds.
     */
    private final void fetchTopQueries() {
        Disposable disposableSubscribe = this.searchInteractor.getTopQueries()
                .retryWhen(observable -> afterFiveSeconds(observable))
                .subscribe(list -> onTopQueriesLoaded(this, list), th -> onTopQueriesError(this, th));
        Intrinsics.checkNotNullExpressionValue(disposableSubscribe, "searchInteractor.getTopQ…rror(it)) }\n            )");
        addDisposable(disposableSubscribe);
    }

    /**
     * Starts the request for one page; the result goes to the paginator as NewPage or PageError
     * via onPageLoaded and onPageError.
     */
    private final void loadPage(final int page, final String query) {
        Disposable disposable = this.pageDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        Disposable disposableSubscribe = this.searchInteractor.searchResults(page, query)
                .subscribe(list -> onPageLoaded(query, page, this, list), th -> onPageError(page, this, th));
        this.pageDisposable = disposableSubscribe;
        if (disposableSubscribe != null) {
            addDisposable(disposableSubscribe);
        }
    }

    /**
     * combineLatest combiner; it only null-checks the four latest values and delegates to
     * buildItems.
     */
    private static final List<SearchState> combineItems(SearchViewModel searchViewModel, Paginator.State state, List<Chat> chats, TopQueriesState topQueriesState, List<String> historyQueries) {
        Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
        Intrinsics.checkNotNullParameter(state, "t1");
        Intrinsics.checkNotNullParameter(chats, "t2");
        Intrinsics.checkNotNullParameter(topQueriesState, "t3");
        Intrinsics.checkNotNullParameter(historyQueries, "t4");
        return searchViewModel.buildItems(state, chats, topQueriesState, historyQueries);
    }

    public final EventRelay<String> getErrorEvents() {
        return this.errorEvents;
    }

    /**
     * Sends the navigation event first, then logs it with the query currently stored in
     * queryRelay.
     */
    public final void onChatSelected(Chat chat) {
        Intrinsics.checkNotNullParameter(chat, "chat");
        emitEvent(this.chatEvents, chat);
        EventReporter logUtils = this.logUtils;
        String query = this.queryRelay.getValue();
        Intrinsics.checkNotNull(query);
        Intrinsics.checkNotNullExpressionValue(query, "queryRelay.value!!");
        SearchLogKt.logOpenChat(logUtils, query, chat);
    }

    private static final void onChatsError(Throwable th) {
        Log.d("SearchViewModel", "findChats: error", th);
    }

    /**
     * Pushes an empty string through the shared publisher, so clearing follows the normal query
     * path: logging, reset, chat search, and no history entry.
     */
    public final void clearQuery() {
        this.searchQueryPublisher.accept("");
    }

    /**
     * Any tag other than the clear-history one is ignored. The local list is emptied before the
     * interactor call, so the screen updates without waiting for the history stream.
     */
    public final void onTagClick(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        if (Intrinsics.areEqual(tag, "clear history")) {
            this.historyQueries.accept(CollectionsKt.emptyList());
            this.searchInteractor.clearHistory();
        }
    }

    /**
     * Asks the paginator to load the next page again, for example after an error page.
     */
    public final void onRetry() {
        this.paginator.proceed(Paginator.Action.LoadNext.INSTANCE);
    }

    /**
     * Sends the chosen text through the shared publisher like a typed query. It is logged as a
     * top-query selection only if the current state is Data and its list contains the exact
     * string, so a stale or loading state logs nothing here.
     */
    public final void onTopQuerySelected(String topQuery) {
        Intrinsics.checkNotNullParameter(topQuery, "topQuery");
        this.searchQueryPublisher.accept(topQuery);
        TopQueriesState viewState = this.topQueriesState.getValue();
        if (!(viewState instanceof TopQueriesState.Data)) {
            viewState = null;
        }
        List<String> queries;
        if (viewState != null && (queries = ((TopQueriesState.Data) viewState).getData()) != null && queries.contains(topQuery)) {
            SearchLogKt.logTopQuerySelected(this.logUtils, topQuery);
        }
    }

    /**
     * Emits the stored query as a one-shot event; it does not start a search, since searching is
     * driven by the publisher.
     */
    public final void submitQuery() {
        EventRelay<String> queryEvents = this.queryEvents;
        String query = this.queryRelay.getValue();
        Intrinsics.checkNotNull(query);
        Intrinsics.checkNotNullExpressionValue(query, "queryRelay.value!!");
        emitEvent(queryEvents, query);
    }

    /**
     * An article with a null URL emits no navigation event but is still logged as opened.
     */
    public final void onSearchResultClick(Article searchResultItem) {
        Intrinsics.checkNotNullParameter(searchResultItem, "searchResultItem");
        String url = searchResultItem.getUrl();
        if (url != null) {
            emitEvent(getSearchItemEvents(), url);
        }
        SearchLogKt.logOpenMaterial(this.logUtils, searchResultItem);
    }

    public final EventRelay<Chat> getChatEvents() {
        return this.chatEvents;
    }

    public final EventRelay<String> getSearchItemEvents() {
        return this.searchItemEvents;
    }

    public final EventRelay<String> getQueryEvents() {
        return this.queryEvents;
    }

    public final Observable<String> getQueryStream() {
        return this.queryStream;
    }

    /**
     * The combined list stream built in the constructor; subscribers receive items on the UI
     * scheduler.
     */
    public final Observable<List<SearchState>> getSearchItems() {
        return this.searchItemsStream;
    }

    /**
     * Keeps the dependencies and passes the same instances to every model it creates.
     */
    public static final class Factory implements ViewModelProvider.Factory {
        private final SearchInteractor searchInteractor;
        private final Paginator.Store<Article> paginator;
        private final StringProvider resourceManager;
        private final SchedulerProvider schedulers;
        private final StringRelay searchQueryPublisher;
        private final EventReporter logUtils;

        public Factory(SearchInteractor searchInteractor, Paginator.Store<Article> paginator, StringProvider resourceManager, SchedulerProvider schedulers, StringRelay searchQueryPublisher, EventReporter logUtils) {
            Intrinsics.checkNotNullParameter(searchInteractor, "searchInteractor");
            Intrinsics.checkNotNullParameter(paginator, "paginator");
            Intrinsics.checkNotNullParameter(resourceManager, "resourceManager");
            Intrinsics.checkNotNullParameter(schedulers, "schedulers");
            Intrinsics.checkNotNullParameter(searchQueryPublisher, "searchQueryPublisher");
            Intrinsics.checkNotNullParameter(logUtils, "logUtils");
            this.searchInteractor = searchInteractor;
            this.paginator = paginator;
            this.resourceManager = resourceManager;
            this.schedulers = schedulers;
            this.searchQueryPublisher = searchQueryPublisher;
            this.logUtils = logUtils;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            return (T) new SearchViewModel(this.searchInteractor, this.paginator, this.resourceManager, this.schedulers, this.searchQueryPublisher, this.logUtils);
        }
    }
}
