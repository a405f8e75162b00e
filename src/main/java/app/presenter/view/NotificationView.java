/*
 * Presenter contract that NotificationPresenter implements to show a notification for the given
 * ButtonDetails.
 */
package app.presenter.view;

import app.consultation.form.ButtonDetails;
import app.mvp.view.TextInputView;
import core.presenter.BasePresenter;

public interface NotificationView extends BasePresenter<TextInputView> {

    void showNotification(ButtonDetails item);
}
