/*
 * Presenter contract bound to a FormView that adds no operations of its own.
 */
package app.presenter.view;

import app.mvp.view.FormView;
import core.presenter.BasePresenter;

public interface SettingsView extends BasePresenter<FormView> {
}
