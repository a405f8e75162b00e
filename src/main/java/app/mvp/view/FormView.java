/*
 * Form view contract: title text, date picker, confirm action, and showing or clearing errors.
 */
package app.mvp.view;

import core.mvp.view.ChatListView;

public interface FormView extends ChatListView {

    void showTitleText(String text);

    void showDatePicker();

    void onConfirm();

    void showFormError();

    void clearFormError();
}
