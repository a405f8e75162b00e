/*
 * Supplies SmsCodePresenter instances for dependency injection. get takes a PrivacyPolicyTask from
 * the held provider on every call and passes it to createPresenter, which builds a new presenter.
 * newInstance wraps a provider in a factory.
 */
package app.presenter.impl;

import app.profile.task.PrivacyPolicyTask;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmsCodePresenterFactory implements Factory<SmsCodePresenter> {
  private final Provider<PrivacyPolicyTask> senderProvider;

  public SmsCodePresenterFactory(Provider<PrivacyPolicyTask> senderProvider) {
    this.senderProvider = senderProvider;
  }

  public static SmsCodePresenterFactory newInstance(Provider<PrivacyPolicyTask> senderProvider) {
    return new SmsCodePresenterFactory(senderProvider);
  }

  public static SmsCodePresenter createPresenter(PrivacyPolicyTask sender) {
    return new SmsCodePresenter(sender);
  }

  @Override
  public SmsCodePresenter get() {
    return createPresenter(senderProvider.get());
  }
}
