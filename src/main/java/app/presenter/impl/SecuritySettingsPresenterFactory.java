/*
 * Produces SecuritySettingsPresenter instances for dependency injection, holding one provider for
 * the Android Context and one for SecurityRepository. get builds a new presenter through
 * createPresenter, and newInstance wraps the providers in a factory.
 */
package app.presenter.impl;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.chat.repository.SecurityRepository;

public final class SecuritySettingsPresenterFactory implements Factory<SecuritySettingsPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<SecurityRepository> securitySettingsProvider;

  public SecuritySettingsPresenterFactory(Provider<Context> contextProvider, Provider<SecurityRepository> securitySettingsProvider) {
    this.contextProvider = contextProvider;
    this.securitySettingsProvider = securitySettingsProvider;
  }

  public static SecuritySettingsPresenterFactory newInstance(Provider<Context> contextProvider, Provider<SecurityRepository> securitySettingsProvider) {
    return new SecuritySettingsPresenterFactory(contextProvider, securitySettingsProvider);
  }

  public static SecuritySettingsPresenter createPresenter(Context context,
      SecurityRepository securitySettings) {
    return new SecuritySettingsPresenter(context, securitySettings);
  }

  @Override
  public SecuritySettingsPresenter get() {
    // Both providers are queried on each call, and the results are passed in constructor order,
    // context first.
    return createPresenter(contextProvider.get(), securitySettingsProvider.get());
  }
}
