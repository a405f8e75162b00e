package app.presenter.view;

import core.presenter.BasePresenter;

/**
 * The type argument is fully qualified because app.mvp.view.ProfileView shares this simple name.
 */
public interface ProfileView extends BasePresenter<app.mvp.view.ProfileView> {

    void setTitle(String title);

    void openProfile();

    void closeProfile();

    void onStart2();

    void onStop2();

    void clear();

    void refresh();

    void update();
}
