/*
 * Exercises search from two entry points. In the full-screen input, typing shows suggestions and
 * the keyboard's search key returns to the search tab with results. In the tab's own list, a
 * popular query is tapped, searched and then kept in recent history until cleared. Results come
 * from the local server's articles list and, in the last test, also from the chat list the app
 * loads at start.
 */
package ru.telralor.uivm.home;

import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.uivm.home2.MainFragment;
import ru.telralor.uivm.search2.SearchInputFragment;

/** The search tab: a query typed in the full-screen input is searched and its results listed. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends HomeTestBase {

    @Test
    public void aSubmittedQueryListsTheMatchingArticles() {
        hold("articles", "[{'id': '1', 'title': 'Каток в парке', 'url': 'https://portal.example/news/1'},"
                + " {'id': '2', 'title': 'Ремонт дорог', 'url': 'https://portal.example/news/2'}]");
        EditText query = searchInput();
        // Two letters bring up the suggestion list before any search is submitted.
        query.setText("Ка");
        await("the suggestion", () -> withText(activity.findViewById(R.id.rv_suggestions), "Каток в парке") != null);
        // Submitted in lower case; the result wait checks that the capitalised title still
        // matches.
        RecyclerView results = search(query, "каток");
        await("the result", () -> withText(results, "Каток в парке") != null);
        assertTrue(withText(results, "Ремонт дорог") == null);
    }

    @Test
    public void aQueryWithNoMatchSaysNothingWasFound() {
        hold("articles", "[{'id': '1', 'title': 'Каток в парке', 'url': 'https://portal.example/news/1'}]");
        RecyclerView results = search(searchInput(), "бассейн");
        await("the message", () -> withText(results, "Ничего не найдено") != null);
        assertTrue(withText(results, "Каток в парке") == null);
    }

    @Test
    public void aTappedTopQueryIsSearchedAndKeptInHistoryUntilCleared() {
        hold("articles", "[{'id': '1', 'title': 'Каток в парке', 'url': 'https://portal.example/news/1'}]");
        // A logged query with a count is what the popular heading lists.
        hold("search_log", "[{'query': 'каток', 'count': 3}]");
        hold("chats", "[{'chat_id': 'sport', 'title': 'Каток и спорт', 'description': 'Катки города', 'allowed': true, 'enabled': true}]");
        homeShows("help");
        launch(null);
        // The search finds chats in the chat list the home tab loads once the chat server answers.
        await("the chat list", () -> MosruApp.getInstance().getChatLauncher().createEvent("sport") != null);
        tab(R.id.tab_search);
        RecyclerView list = activity.findViewById(R.id.rv_search);
        await("the top query", () -> withText(list, "Популярное") != null && withText(list, "каток") != null);

        tap(withText(list, "каток"));
        await("the matching chat and article", () -> withText(list, "Каток и спорт") != null && withText(list, "Каток в парке") != null);
        // Clearing the query shows the recent history, which now holds the tapped query.
        tap(activity.findViewById(R.id.btn_clear_query));
        await("the history", () -> withText(list, "Недавние") != null);
        tap(withText(list, "Очистить"));
        // Clearing the history removes its heading while the popular block stays.
        await("the history cleared", () -> withText(list, "Недавние") == null && withText(list, "Популярное") != null);
    }

    /** The app from the launcher, on its search tab. */
    private void openSearchTab() {
        homeShows("help");
        launch(null);
        tab(R.id.tab_search);
    }

    /** The search tab's full-screen input, opened from the app's start. */
    private EditText searchInput() {
        openSearchTab();
        // Tapping the search field opens a separate input fragment; its query field is looked up
        // once that fragment is shown.
        tap(activity.findViewById(R.id.view_search));
        await("the search input", () -> shown() instanceof SearchInputFragment);
        return activity.findViewById(R.id.et_query);
    }

    /** Submits the query from the keyboard; the results list of the search tab, once it is back. */
    private RecyclerView search(EditText query, String text) {
        query.setText(text);
        // Fires the keyboard's search action directly, and idling the looper runs the work it
        // posts.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        await("the search tab back", () -> shown() instanceof MainFragment && activity.findViewById(R.id.rv_search) != null);
        // Looked up again rather than kept from before, since the tab's list is read only once the
        // main fragment is back.
        return activity.findViewById(R.id.rv_search);
    }
}
