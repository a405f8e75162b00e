/*
 * Presenter contract that RoutePresenter implements to show the distance to a map object.
 */
package app.presenter.view;

import app.consultation.form.MapObject2;
import app.mvp.view.CountView;
import core.presenter.BasePresenter;

public interface RouteView extends BasePresenter<CountView> {

    void showRoute(MapObject2 mapObject);
}
