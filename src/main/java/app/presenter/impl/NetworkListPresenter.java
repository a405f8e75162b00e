/*
 * Loads a list of items from ApiService.getAppsAndroid and hands it to the attached ListScreen.
 * stop first checks connectivity. When offline it asks the view to offer a retry; otherwise it
 * subscribes on the io scheduler and delivers results on the main thread, sending success to
 * showItems and any error to onRetry. The subscription is kept in a field so onDestroy can dispose
 * it.
 */
package app.presenter.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.mvp.view.ListScreen;
import app.network.api.ApiService;
import app.presenter.view.PlayerView;

import core.presenter.AbstractPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

import ru.telralor.app.app.environment.MosruApp;

public class NetworkListPresenter extends AbstractPresenter<ListScreen> implements PlayerView {

  private ApiService profileService;
  private Disposable subscription;

  public NetworkListPresenter(ApiService profileService) {
    this.profileService = profileService;
  }

  @Override
  public void onDestroy() {
    if (subscription != null) {
      subscription.dispose();
    }
  }

  private void showItems(List items) {
    view.showItems(items);
  }

  private void onLoadError(Throwable e) {
    view.onRetry();
  }

  protected boolean isNetworkAvailable() {
    ConnectivityManager connectivityManager
            = (ConnectivityManager) MosruApp.getAppComponent().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
    // A network that is still connecting counts as available; a null manager or no active network
    // gives false.
    return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
  }

  @Override
  public void stop() {
    if (isNetworkAvailable()) {
      subscription = profileService.getAppsAndroid()
              .subscribeOn(io.reactivex.schedulers.Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
    .subscribe(this::showItems, this::onLoadError);
    } else {
      view.onRetry();
    }
  }

}
