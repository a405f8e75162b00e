/*
 * Loads the subcategories of a parent category and shows them as CategoryItems through showItems.
 * setMaxLength starts the load, passing its argument on as the parent category id. The request
 * runs on the IO scheduler and its result is delivered on the main thread. With no network, the
 * view is sent back only if one is attached; a request error always calls view.onBack. onDestroy
 * disposes the request before the base cleanup.
 */
package app.list.presenter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import app.network.catalog.CatalogApi;
import app.chat.repository.WebsocketSessionRepository;
import app.ui.services.CategoryItem;
import app.network.catalog.response.CatalogCategory;
import app.presenter.view.input.LimitedTextView;
import adapterkit.item.AdapterItem;

public class PageListPresenter extends SearchBasePresenter implements LimitedTextView {

    private Disposable loadDisposable;

    public PageListPresenter(CatalogApi repository, WebsocketSessionRepository storage) {
        this.repository = repository;
        this.storage = storage;
    }

    /**
     * Keeps the response order, one item per category; an empty list gives an empty list.
     */
    private List<AdapterItem> toItems(List<CatalogCategory> categories) {
        List<AdapterItem> result = new ArrayList<>();
        for (CatalogCategory c : categories) {
            result.add(new CategoryItem(c));
        }

        return result;
    }

    private void onPageLoaded(List<CatalogCategory> items) {
        showItems(toItems(items));
    }

    private void onPageError(Throwable error) {
        view.onBack();
    }

    private void fetchPage(int parentCategoryId) {
        if (isNetworkAvailable()) {
            loadDisposable = repository.subcategories(parentCategoryId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onPageLoaded, this::onPageError);
        } else {
            // This branch can run before a view is attached, so it checks for null; the error
            // callback does not check.
            if (view != null) {
                view.onBack();
            }
        }
    }

    @Override
    public void setMaxLength(int length) {
        // The argument is used directly as the parent category id.
        fetchPage(length);
    }

    @Override
    public void onDestroy() {
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        super.onDestroy();
    }
}
