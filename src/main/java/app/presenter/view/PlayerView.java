/*
 * Presenter contract bound to a ListScreen, with a single stop operation.
 */
package app.presenter.view;

import app.mvp.view.ListScreen;
import core.presenter.BasePresenter;

public interface PlayerView extends BasePresenter<ListScreen> {
    void stop();
}
