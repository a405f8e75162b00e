/*
 * Serves search features. It searches stored chats through ChatListRepository, gets suggestions,
 * results and top queries from RxSearchApi, and keeps a short query history as JSON in
 * SharedPreferences. Repository and network work subscribes on io and delivers on ui. Top queries
 * are cache-first: a saved response is emitted before the network one, and each successful network
 * response is saved for the next call. addToHistory and clearHistory write the history, and
 * observeHistory emits it at once and again whenever the HISTORY key changes.
 */
package app.interactor;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.chat.model.Chat;
import app.chat.repository.ChatListRepository;
import app.chat.repository.TopQueryRepository;
import app.data.feed.Article;
import app.data.feed.Choice;
import app.data.feed.DefaultList;
import app.network.search.RxSearchApi;
import app.network.search.request.SearchRequest;
import base.core.app.feedback.schedulers.SchedulerProvider;

import ru.telralor.app.execution.network.api.search.response.SearchListResponse;
import ru.telralor.app.execution.network.api.search.response.SearchResponse;
import ru.telralor.app.execution.network.api.search.response.TopQueryResponse;

public final class SearchInteractor {
    /**
     * The preference key under which the history JSON is stored; onHistoryChanged compares change
     * events against it.
     */
    private static final String KEY_HISTORY = "HISTORY";

    private final RxSearchApi api;

    private final SchedulerProvider schedulers;
    private final ChatListRepository chatsRepository;
    private final TopQueryRepository favoriteCacheRepository;

    private final SharedPreferences preferences;
    /**
     * Built once in the constructor. Gson uses this reflective list type both to write the history
     * and to read it back as a list of strings.
     */
    private final Type historyType;
    private final Gson gson;

    public SearchInteractor(RxSearchApi api, final SchedulerProvider schedulers, final ChatListRepository chatsRepository,
                     final TopQueryRepository favoriteCacheRepository, final SharedPreferences preferences, final Gson gson) {
        this.api = api;
        this.schedulers = schedulers;
        this.chatsRepository = chatsRepository;
        this.favoriteCacheRepository = favoriteCacheRepository;
        this.preferences = preferences;
        this.gson = gson;
        historyType = new TypeToken<List<? extends String>>() {
        }.getType();
    }

    /**
     * Flattens the response: each DefaultList is iterated as a collection of objects and only
     * String entries are kept, in order. For example, data [["a", 5], ["b"]] yields ["a", "b"].
     */
    private static List<String> extractTopQueries(final TopQueryResponse response) {
        final List<String> searchSuggestions = new ArrayList<>();
        for (final DefaultList defaultList : response.getData()) {
            for (final Object defaultListItem : defaultList) {
                if (defaultListItem instanceof String) {
                    searchSuggestions.add(defaultListItem.toString());
                }
            }
        }
        return searchSuggestions;
    }

    /**
     * A missing key and a parse failure both yield an empty list, the failure being logged first,
     * so reading history does not throw to callers.
     */
    private List<String> readHistory() {
        final String jsonHistory = preferences.getString(KEY_HISTORY, null);
        if (jsonHistory == null) {
            return CollectionsKt.emptyList();
        }
        try {
            return gson.fromJson(jsonHistory, historyType);
        } catch (Throwable error) {
            Log.e("SearchInteractor", "getHistoryQueries: error", error);
            return CollectionsKt.emptyList();
        }
    }

    /**
     * Runs once per subscriber, so each subscription gets its own listener. The current history is
     * emitted first; later writes to HISTORY then re-emit through the listener, and setCancellable
     * removes it on disposal.
     */
    private static void subscribeHistory(SearchInteractor interactor, ObservableEmitter<List<String>> emitter) {
        final SharedPreferences.OnSharedPreferenceChangeListener listener = (sharedPreferences, key) -> onHistoryChanged(interactor, emitter, sharedPreferences, key);

        emitter.setCancellable(() -> unregisterListener(interactor, listener));

        List<String> history = interactor.readHistory();
        if (!emitter.isDisposed()) {
            emitter.onNext(history);
        }

        interactor.preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Changes to any other key are ignored. The disposed check keeps a late change event from
     * emitting into a finished stream.
     */
    private static void onHistoryChanged(SearchInteractor interactor, ObservableEmitter<List<String>> emitter, @SuppressWarnings("unused") SharedPreferences sharedPreferences, String key) {
        if (Intrinsics.areEqual(key, KEY_HISTORY)) {
            List<String> history = interactor.readHistory();
            if (!emitter.isDisposed()) {
                emitter.onNext(history);
            }
        }
    }

    private static void unregisterListener(SearchInteractor interactor, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        interactor.preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Removing the key raises a change event for HISTORY, so active observeHistory streams re-read
     * it and receive an empty list.
     */
    public final void clearHistory() {
        preferences.edit().remove(KEY_HISTORY).apply();
    }

    @SuppressWarnings("unchecked")
    public final Single<List<Chat>> searchChats(String query) {
        // defer makes the repository search run at subscription on io, not on the caller's thread
        // when this method is called.
        return Single
                .defer(() -> findChatsForQuery(query, this))
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui());
    }

    /**
     * A blank query (empty or only whitespace) returns an empty list without a request.
     */
    public final Single<List<Choice>> searchSuggestions(String query) {
        Single<List<Choice>> observable;
        if (StringsKt.isBlank(query)) {
            observable = Single.just(CollectionsKt.emptyList());
        } else {
            // onErrorReturnItem sits after the map, so both a request error and an error in
            // extracting the data become an empty list instead of a failure.
            observable = api.suggests(query).map(data -> extractData(data)).onErrorReturnItem(CollectionsKt.emptyList()).subscribeOn(schedulers.io()).observeOn(schedulers.ui());
        }
        return observable;
    }

    public final Observable<List<String>> getTopQueries() {
        // doOnSuccess saves only successful responses, each replacing the cached one.
        final Observable<TopQueryResponse> source = api.topQueries().doOnSuccess(response -> cacheTopQueries(this, response))
                .toObservable();
        // The cache is read when this method is called, on the caller's thread, not on io at
        // subscription.
        final TopQueryResponse favoriteCache = favoriteCacheRepository.load();
        final Observable<TopQueryResponse> cache = favoriteCache == null ? null : Observable.just(favoriteCache);
        // startWith puts the cached response ahead of the network one. For example, cache ["a"]
        // and network ["a", "b"] emit ["a"] and then ["a", "b"]; with no cache, only the network
        // list is emitted, and a network error follows the cached emission.
        return source.startWith(cache == null ? Observable.empty() : cache)
                .map(tops -> extractTopQueries(tops))
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui());
    }

    /**
     * Observable.create runs subscribeHistory on io for each subscriber, and its emissions are
     * delivered on ui.
     */
    public final Observable<List<String>> observeHistory() {
        return Observable.<List<String>>create(emitter -> subscribeHistory(this, emitter))
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui());
    }

    public final void addToHistory(String query) {
        // The new query goes first; the set drops repeats, and only the latest three are kept.
        Collection<String> resultSet = new LinkedHashSet<>();
        resultSet.add(query);
        CollectionsKt.addAll(resultSet, readHistory());

        // Example: history ["b", "a", "c"] with query "a" gives the set {a, b, c}, stored as ["a",
        // "b", "c"]. With query "d" instead, the set {d, b, a, c} is cut to ["d", "b", "a"].
        final String json = gson.toJson(CollectionsKt.take(resultSet, 3), historyType);
        // apply writes asynchronously and raises a HISTORY change event, which makes
        // observeHistory streams emit the new list.
        preferences.edit().putString(KEY_HISTORY, json).apply();
    }

    /**
     * offset goes unchanged into SearchRequest. Unlike searchSuggestions, request errors reach the
     * subscriber here.
     */
    public final Single<List<Article>> searchResults(int offset, String searchField) {
        Single<List<Article>> observable;
        if (StringsKt.isBlank(searchField)) {
            observable = Single.just(CollectionsKt.emptyList());
        } else {
            observable = this.api
                    .search(new SearchRequest(offset, searchField))
                    .map(data -> extractResults(data))
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui());
        }
        return observable;
    }

    private static List<Choice> extractData(SearchListResponse data) {
        return data.getData();
    }

    private static List<Article> extractResults(SearchResponse data) {
        return data.getResults();
    }

    /**
     * A blank query returns an empty list without calling searchItems; otherwise the repository's
     * result is returned as it stands.
     */
    private static SingleSource<List<Chat>> findChatsForQuery(String query, SearchInteractor interactor) {
        List<Chat> result = StringsKt.isBlank(query) ? CollectionsKt.emptyList() : interactor.chatsRepository.searchItems(query);
        return Single.just(result);
    }

    private static void cacheTopQueries(SearchInteractor interactor, TopQueryResponse response) {
        interactor.favoriteCacheRepository.save(response);
    }

}
