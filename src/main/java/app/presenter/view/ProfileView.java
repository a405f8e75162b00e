/*
 * Presenter contract for the profile screen, covering its title, opening and closing, and welcome,
 * splash, online and offline states.
 */
package app.presenter.view;

import core.presenter.BasePresenter;

public interface ProfileView extends BasePresenter<app.mvp.view.ProfileView> {

    void showTitle(String number);

    void openProfile();

    void closeProfile();

    void showWelcome();

    void hideWelcome();

    void showSplash();

    void showOffline();

    void showOnline();
}
