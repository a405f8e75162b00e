/*
 * Presenter contract bound to a plain Object view, adding no operations of its own.
 */
package app.presenter.view;

import core.presenter.BasePresenter;

public interface BaseView extends BasePresenter<Object> {

}
