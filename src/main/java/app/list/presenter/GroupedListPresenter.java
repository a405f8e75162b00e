/*
 * Requests the popular services as soon as a view is attached and turns the response into a
 * grouped list: a header per service group, the services of that group, and a closing
 * AllServicesItem. While building, each service whose chat action names a chat id is linked to the
 * Chat with that id from the same response. send runs the request on the IO scheduler and delivers
 * the result on the main thread; with no network, or on error, the view is sent back. onDestroy
 * cancels the pending request before the base cleanup runs.
 */
package app.list.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import app.ui.services.AllServicesItem;
import app.ui.services.CategoryGreatHeaderItem;
import app.ui.services.PopularServiceItem;
import app.chat.model.Chat;
import app.chat.repository.WebsocketSessionRepository;
import app.network.catalog.CatalogApi;
import app.network.catalog.response.CatalogPopularResponse;
import app.network.catalog.response.CatalogService;
import app.network.catalog.response.CatalogServiceGroup;
import app.presenter.view.input.ComposeInputView;
import app.mvp.view.DetailsScreen;
import adapterkit.item.AdapterItem;

public class GroupedListPresenter extends SearchBasePresenter implements ComposeInputView {

    private Disposable groupsDisposable;

    public GroupedListPresenter(CatalogApi repository, WebsocketSessionRepository storage) {
        this.repository = repository;
        this.storage = storage;
    }

    private List<AdapterItem> buildGroupedItems(CatalogPopularResponse response) {
        List<AdapterItem> result = new ArrayList<>();
        for (CatalogServiceGroup group : response.getServicesGroups()) {
            // mark the last service of the previous group
            if (!result.isEmpty() && result.get(result.size() - 1) instanceof PopularServiceItem) {
                PopularServiceItem popularServiceItem =
                        (PopularServiceItem) result.get(result.size() - 1);
                if (popularServiceItem != null) {
                    popularServiceItem.getModel().setSelected(true);
                }
            }
            result.add(new CategoryGreatHeaderItem(group.getTitle()));

            for (CatalogService s : group.getServices()) {
                // Every chat is compared without stopping, so if several chats share the id, the
                // last match is the one set. Services with no chat action stay unlinked.
                for (Chat c : response.getChats()) {
                    if (s.getChatAction() != null
                            && c.getChatId().equals(s.getChatAction().getChatId())) {
                        s.setChat(c);
                    }
                }

                result.add(new PopularServiceItem(s));
            }
        }

        // A closing entry built with a null argument, always placed after every group.
        result.add(new AllServicesItem(null));

        return result;
    }


    private void onGroupedLoaded(CatalogPopularResponse response) {
        showItems(buildGroupedItems(response));
    }

    private void onGroupedError(Throwable e) {
        view.onBack();
    }

    @Override
    public void send() {
        if (isNetworkAvailable()) {
            // The disposable is stored so that onDestroy can cancel a request still in flight.
            groupsDisposable = repository.popular()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onGroupedLoaded, this::onGroupedError);
        } else {
            view.onBack();
        }
    }

    @Override
    public void onDestroy() {
        if (groupsDisposable != null && !groupsDisposable.isDisposed()) {
            groupsDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void attachView(DetailsScreen view) {
        // The base attachView must run first, because send and its callbacks use view.
        super.attachView(view);

        send();
    }
}
