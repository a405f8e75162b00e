/*
 * Presenter contract bound to a LoadingView, covering connection status display and switches for
 * the microphone, sound and notifications.
 */
package app.presenter.view;

import app.mvp.view.LoadingView;
import core.presenter.BasePresenter;

public interface ConnectionView extends BasePresenter<LoadingView> {

    void showConnecting();

    void showNoNetwork();

    void showConnected();

    void setMicEnabled(boolean enabled);

    void setSoundEnabled(boolean enabled);

    void setNotificationsEnabled(boolean enabled);
}
