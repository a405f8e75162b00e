/*
 * Loads the service entries of one catalog category and shows them as a list. Calling setMaxLines
 * starts the request, passing its argument on as the category id. The result arrives on the main
 * thread, becomes one SubcategoryItem per entry and goes to showItems from SearchBasePresenter.
 * With no network, or when the request fails, the view is sent back instead. The subscription is
 * kept so that onDestroy can cancel it before the base class disposes its own search.
 */
package app.list.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import app.ui.services.SubcategoryItem;
import app.chat.repository.WebsocketSessionRepository;
import app.network.catalog.CatalogApi;
import app.network.catalog.response.CatalogServiceEntry;
import app.presenter.view.input.MultilineInputView;
import adapterkit.item.AdapterItem;

public class CategoryPresenter extends SearchBasePresenter implements MultilineInputView {

    private Disposable loadDisposable;

    public CategoryPresenter(CatalogApi repository, WebsocketSessionRepository storage) {
        this.repository = repository;
        this.storage = storage;
    }

    /**
     * Keeps the response order, one item per entry; an empty list yields an empty list.
     */
    private List<AdapterItem> toItems(List<CatalogServiceEntry> entries) {
        List<AdapterItem> result = new ArrayList<>();
        for (CatalogServiceEntry e : entries) {
            result.add(new SubcategoryItem(e));
        }

        return result;
    }

    private void onCategoriesLoaded(List<CatalogServiceEntry> items) {
        showItems(toItems(items));
    }

    private void onCategoriesError(Throwable error) {
        view.onBack();
    }

    private void fetchCategories(int categoryId) {
        if (isNetworkAvailable()) {
            loadDisposable = repository.services(categoryId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onCategoriesLoaded, this::onCategoriesError);
        } else {
            view.onBack();
        }
    }

    @Override
    public void setMaxLines(int lines) {
        // The argument is used directly as the category id for the services request.
        fetchCategories(lines);
    }

    @Override
    public void onDestroy() {
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        super.onDestroy();
    }
}
