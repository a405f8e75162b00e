/*
 * Loads the catalog categories once a view is attached and lists them, one CategoryItem per
 * category, through showItems. showSuggestions runs the categories request on the IO scheduler and
 * delivers the result on the main thread. With no network, or on a failed request, the view is
 * sent back. The subscription is held so that onDestroy can dispose it before the base class
 * disposes any running search.
 */
package app.list.presenter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import app.ui.services.CategoryItem;
import app.chat.repository.WebsocketSessionRepository;
import app.network.catalog.CatalogApi;
import app.network.catalog.response.CatalogCategory;
import app.presenter.view.input.SuggestInputView;
import app.mvp.view.DetailsScreen;
import adapterkit.item.AdapterItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HistoryPresenter extends SearchBasePresenter implements SuggestInputView {

    private Disposable historyDisposable;

    public HistoryPresenter(CatalogApi repository, WebsocketSessionRepository storage) {
        this.repository = repository;
        this.storage = storage;
    }


    /**
     * Keeps the response order; an empty list gives an empty list.
     */
    private List<AdapterItem> toItems(List<CatalogCategory> categories) {
        List<AdapterItem> result = new ArrayList<>();
        for (CatalogCategory c : categories) {
            result.add(new CategoryItem(c));
        }

        return result;
    }

    private void onHistoryLoaded(List<CatalogCategory> catalogCategories) {
        showItems(toItems(catalogCategories));
    }

    private void onHistoryError(Throwable e) {
        view.onBack();
    }

    @Override
    public void onDestroy() {
        if (historyDisposable != null && !historyDisposable.isDisposed()) {
            historyDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void showSuggestions() {
        if (isNetworkAvailable()) {
            // The disposable is stored so that onDestroy can cancel a request still in flight.
            historyDisposable = repository.categories()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onHistoryLoaded, this::onHistoryError);
        } else {
            view.onBack();
        }
    }

    @Override
    public void attachView(DetailsScreen view) {
        // The view is attached before the request starts, because the offline branch and the
        // callbacks call view.
        super.attachView(view);
        showSuggestions();
    }
}
