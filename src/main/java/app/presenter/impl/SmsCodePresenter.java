package app.presenter.impl;

import app.mvp.view.FormView;
import app.presenter.view.SettingsView;
import app.profile.task.PrivacyPolicyTask;

import core.data.callback.ResultCallback;
import core.presenter.AbstractPresenter;

/**
 * Loads the privacy policy text each time a view attaches.
 */
public class SmsCodePresenter extends AbstractPresenter<FormView> implements SettingsView {

  private PrivacyPolicyTask sender;

  public SmsCodePresenter(PrivacyPolicyTask sender) {
    this.sender = sender;
  }

  @Override
  public void attachView(FormView formView) {
    super.attachView(formView);
    // Progress shows and content hides before the request, so nothing stale is visible while it
    // loads.
    view.showProgress();
    view.hideContent();
    sender.fetchPrivacyPolicy(null, new ResultCallback<String>() {
      @Override
      public void onError(Throwable e) {
        view.showFormError();
        // The code -1 goes with the error message.
        view.showError(e.getMessage(), -1);
      }

      @Override
      public void onSuccess(String policy) {
        view.showFormError();
        view.showTitleText(policy);
        view.clearFormError();
      }
    });
  }

}
