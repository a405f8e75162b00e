/*
 * Profile screen contract built on BaseView: field visibility, step display, pickers, validation,
 * saving and outcome states.
 */
package app.mvp.view;

public interface ProfileView extends BaseView {

    void showAvatar();

    void showEditor();

    void showSaved();

    void showFields();

    void hideFields();

    void showPhone();

    void showStep(int step);

    void showName();

    void showEmail();

    void showPassword();

    void showSaving();

    void showCancel();

    void showRetryButton();

    void showPicker();

    void showValidation();

    void showSuccess();
}
