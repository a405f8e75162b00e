/*
 * Sets BasePresenter's package-private scheduler and logger fields after construction.
 * ChatSettingsPresenterFactory and MainPresenterFactory call both methods right after building a
 * presenter, before returning it.
 */
package app.presenter.impl;

import app.feedback.EventReporter;
import app.interactor.SessionInteractor;
import app.mvp.view.BaseView;

public final class PresenterInjector {

    public static <V extends BaseView> void injectLogger(BasePresenter<V> basePresenter,
                                                         EventReporter eventReporter) {
        basePresenter.logger = eventReporter;
    }

    public static <V extends BaseView> void injectScheduler(BasePresenter<V> basePresenter, SessionInteractor sessionInteractor) {
        basePresenter.scheduler = sessionInteractor;
    }
}
