/*
 * Turns typed search text into a list of suggestions, and turns a chosen suggestion or a submitted
 * query into a published search query. Text enters through onQueryChanged into the query relay.
 * The constructor's chain reads that relay, asks the interactor for matches, pairs each match with
 * the text it answered and stores the list in the suggestions state. onSuggestionClick and
 * onSearchSubmitted both push a final string to queryPublisher and then fire an empty event, so
 * one subscriber to getEvents can react to either path. The subscription lasts from construction
 * until onCleared.
 */
package ru.telralor.uivm.search2;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.data.feed.Choice;
import app.events.StringRelay;
import app.interactor.SearchInteractor;

import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.text.StringsKt;

import ru.telralor.uivm.mvi.ui.BaseViewModel;
import ru.telralor.uivm.mvi.ui.EventRelay;
import ru.telralor.uivm.mvi.ui.StateRelay;

/**
 * Implements searching functionality on top of introduced elsewhere search query and its processing.
 */
public final class SearchViewModel extends BaseViewModel {

    private final SearchInteractor interactor;
    private final StringRelay queryPublisher;

    private final StateRelay<List<Pair<Choice, String>>> suggestions = new StateRelay<>();
    private final EventRelay<Unit> events = new EventRelay<>();

    private final BehaviorRelay<String> query;
    private final Disposable disposable;

    public SearchViewModel(SearchInteractor searchInteractor, StringRelay searchQueryPublisher, String initialQuery) {
        interactor = searchInteractor;
        queryPublisher = searchQueryPublisher;

        // Seeded with the initial query so the chain below starts a lookup for it without waiting
        // for typing; the relay also keeps the latest text for onSearchSubmitted to read.
        query = BehaviorRelay.createDefault(initialQuery);
        // Each query is looked up and its suggestions, paired with the query, are published
        disposable = query.hide()
                .debounce(500L, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .switchMapSingle(s -> searchSuggestions(this, s))
                .subscribe(list -> publishSuggestions(this, list));
    }

    /**
     * Every Choice from the interactor is paired with the same query string, e.g. query "pa" with
     * choices c1 and c2 gives [(c1, "pa"), (c2, "pa")]; an empty result stays an empty list.
     */
    private static SingleSource<List<Pair<Choice, String>>> searchSuggestions(SearchViewModel viewModel, String query) {
        return viewModel.interactor.searchSuggestions(query).map(list -> pairWithQuery(query, list))
                .onErrorReturnItem(new ArrayList<>());
    }

    private static List<Pair<Choice, String>> pairWithQuery(String query, List<Choice> list) {
        List<Pair<Choice, String>> result = new ArrayList<>(list.size());
        for (Choice choice : list) result.add(new Pair<>(choice, query));

        return result;
    }

    private static void publishSuggestions(SearchViewModel viewModel, List<Pair<Choice, String>> list) {
        viewModel.setState(viewModel.suggestions, list);
    }

    public EventRelay<Unit> getEvents() {
        return events;
    }

    public StateRelay<List<Pair<Choice, String>>> getSuggestions() {
        return suggestions;
    }

    @Override
    protected void onCleared() {
        disposable.dispose();
    }

    public void onSuggestionClick(Choice suggestion) {
        // A suggestion without a usable name is ignored entirely: nothing is published and no
        // event fires.
        if (suggestion.getName() == null || StringsKt.isBlank(suggestion.getName())) return;

        queryPublisher.accept(suggestion.getName());
        emitEvent(events, Unit.INSTANCE);
    }

    public void onQueryChanged(String text) {
        query.accept(StringsKt.trim(text).toString());
    }

    public void onSearchSubmitted() {
        // The initial query reaches the relay without passing through onQueryChanged, so it may
        // still carry spaces; trimming here covers that case as well as typed text.
        queryPublisher.accept(StringsKt.trim(query.getValue()).toString());
        emitEvent(events, Unit.INSTANCE);
    }

    public static final class Factory implements ViewModelProvider.Factory {

        private final SearchInteractor searchInteractor;
        private final StringRelay queryPublisher;

        public String initialQuery;

        public Factory(SearchInteractor searchInteractor, StringRelay searchQueryPublisher) {
            this.searchInteractor = searchInteractor;
            this.queryPublisher = searchQueryPublisher;
        }

        public void setInitialQuery(String initialQuery) {
            this.initialQuery = initialQuery;
        }

        public String getInitialQuery() {
            return initialQuery;
        }

        /**
         * modelClass is not checked, so this factory always builds a SearchViewModel with whatever
         * initialQuery holds at that moment; setInitialQuery must come first or null is passed.
         */
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            //noinspection unchecked
            return (T) new SearchViewModel(searchInteractor, queryPublisher, getInitialQuery());
        }
    }
}
