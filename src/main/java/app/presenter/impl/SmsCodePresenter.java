/*
 * On each attach, prepares the FormView and runs PrivacyPolicyTask with a null argument. Success
 * shows the returned policy through showTitleText, and failure shows the exception message through
 * showText with -1. Both callbacks call showFormError first.
 */
package app.presenter.impl;

import app.mvp.view.FormView;
import app.presenter.view.SettingsView;
import app.profile.task.PrivacyPolicyTask;

import core.presenter.AbstractPresenter;

public class SmsCodePresenter extends AbstractPresenter<FormView> implements SettingsView {

  private PrivacyPolicyTask sender;

  public SmsCodePresenter(PrivacyPolicyTask sender) {
    this.sender = sender;
  }

  @Override
  public void attachView(FormView formView) {
    super.attachView(formView);
    view.onConfirm();
    view.showDatePicker();
    sender.run(null, policy -> {
        view.showFormError();
        view.showTitleText(policy);
        view.clearFormError();
    }, e -> {
        view.showFormError();
        view.showText(e.getMessage(), -1);
    });
  }

}
