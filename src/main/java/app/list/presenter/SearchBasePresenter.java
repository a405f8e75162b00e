/*
 * Shared base for the catalog list presenters. It holds the CatalogApi and
 * WebsocketSessionRepository that subclasses assign in their constructors, runs the text search,
 * and remembers the last list passed to showItems so that clear can show it again. setPlaceholder
 * checks connectivity and then calls setValue, which trims the query, cancels any running search
 * and starts a new one on the IO scheduler with the result delivered on the main thread. Search
 * results put chat-linked services first, then the remaining services under category headers.
 * Subclasses dispose their own requests in onDestroy and then call this one.
 */
package app.list.presenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import core.presenter.AbstractPresenter;
import app.ui.services.CategoryHeaderItem;
import app.ui.services.ServiceItem;
import app.chat.model.Chat;
import app.chat.repository.WebsocketSessionRepository;
import app.network.catalog.CatalogApi;
import app.network.catalog.response.CatalogSearchResponse;
import app.network.catalog.response.CatalogSearchResult;
import app.presenter.view.input.TextInputView;
import app.mvp.view.DetailsScreen;
import adapterkit.item.AdapterItem;

import ru.telralor.app.app.environment.MosruApp;

public abstract class SearchBasePresenter extends AbstractPresenter<DetailsScreen> implements TextInputView {

    /**
     * Assigned by the subclass constructors; every request in the subclasses and the search go
     * through it.
     */
    protected CatalogApi repository;

    protected WebsocketSessionRepository storage;

    private Disposable disposable;
    /**
     * The last list given to showItems. It is null until showItems first runs, and clear shows it
     * again.
     */
    private List<AdapterItem> items;

    /**
     * Sorts services in one pass. An entry whose chat action has a chat id equal to a chat in the
     * response gets that chat and goes to fillChat; every other entry is bucketed by its category
     * string, keeping response order. For example, a(chat found), b(cat X), c(cat Y), d(cat X)
     * gives a, header X, b, d, header Y, c. HashMap iteration order is unspecified, so the X and Y
     * sections may come in either order.
     */
    private List<AdapterItem> buildListItems(CatalogSearchResponse response) {
        List<CatalogSearchResult> all = response.getServices();
        List<CatalogSearchResult> fillChat = new ArrayList<>();
        List<Chat> chats = response.getChats();

        List<AdapterItem> result = new ArrayList<>();
        Map<String, List<CatalogSearchResult>> byCategory = new HashMap<>();

        // 1. search service with chat
        for (CatalogSearchResult entry : all) {
            boolean added = false;
            if (entry.getChatAction() != null && entry.getChatAction().getChatId() != null) {
                for (Chat c : chats) {
                    if (entry.getChatAction().getChatId().equals(c.getChatId())) {
                        entry.setChat(c);
                        fillChat.add(entry);
                        added = true;
                        // Stops at the first matching chat, so any later chats with the same id
                        // are ignored.
                        break;
                    }
                }
            }

            if (added) {
                continue;
            }

            // 2. rest of services sort by category
            if (byCategory.get(entry.getCategory()) != null) {
                byCategory.get(entry.getCategory()).add(entry);
            } else {
                List<CatalogSearchResult> next = new ArrayList<>();
                next.add(entry);
                byCategory.put(entry.getCategory(), next);
            }
        }

        // 3. fill
        // 3.1 services with chat at begin
        for (CatalogSearchResult r : fillChat) {
            result.add(new ServiceItem(r));
        }

        // 3.2 services by categories
        for (String category : byCategory.keySet()) {
            result.add(new CategoryHeaderItem(category));
            if (byCategory.get(category) != null) {
                for (CatalogSearchResult r : byCategory.get(category)) {
                    result.add(new ServiceItem(r));
                }
            }
        }

        return result;
    }

    private void showLoading() {
        view.showEmpty();
    }

    /**
     * A non-empty services list switches to content and shows the built entries; a null or empty
     * list calls showProgressDialog instead.
     */
    private void onItemsLoaded(CatalogSearchResponse response) {
        if (response.getServices() != null && !response.getServices().isEmpty()) {
            view.showContent();
            view.showEntries(buildListItems(response));
        } else {
            view.showProgressDialog();
        }

    }

    private void onLoadError(Throwable error) {
        view.onBack();
    }

    @Override
    public void setPlaceholder(CharSequence value) {
        if (isNetworkAvailable()) {
            // Connectivity is checked only on this path; calling setValue directly skips it.
            setValue(value);
        } else {
            view.onBack();
        }
    }

    @Override
    public void setValue(CharSequence value) {
        // A null, empty or blank query returns early and leaves any running search untouched.
        // Otherwise the query is trimmed, so "  abc " searches "abc".
        if (value == null || value.toString().trim().isEmpty()) {
            return;
        }

        view.hideProgressDialog();

        // Disposing the previous search first means only the latest query's callbacks reach the
        // view.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // doFinally runs showLoading after onItemsLoaded or onLoadError, and also when the search
        // is disposed by a newer query, by clear or by onDestroy.
        disposable = repository.search(value.toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> showLoading())
                .subscribe(this::onItemsLoaded, this::onLoadError);
    }

    @Override
    public void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        super.onDestroy();
    }

    /**
     * Gets the connectivity service from the application component's context. A missing service,
     * or no active network, counts as offline, while a network that is still connecting counts as
     * available.
     */
    protected boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) MosruApp.getAppComponent().getContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    protected void showItems(List<AdapterItem> items) {
        // The list is stored before it is shown, so that clear can restore it later.
        this.items = items;
        view.showEntries(items);
    }

    @Override
    public void clear() {
        // Cancelling first keeps a late search result from replacing the restored list; if
        // showItems has never run, the view receives null.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        view.showEntries(items);
    }
}
