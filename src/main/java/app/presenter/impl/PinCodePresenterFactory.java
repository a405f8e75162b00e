/*
 * Creates PinCodePresenter instances for dependency injection from four providers. get builds the
 * presenter from the session and security providers. It then hands the new presenter to
 * PresenterInjector, together with a second SessionInteractor and an EventReporter, before
 * returning it.
 */
package app.presenter.impl;

import app.chat.repository.SecurityRepository;
import app.feedback.EventReporter;
import app.interactor.SessionInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PinCodePresenterFactory implements Factory<PinCodePresenter> {
  private final Provider<SessionInteractor> profileProvider;

  private final Provider<SecurityRepository> pinStorageProvider;

  private final Provider<SessionInteractor> repositoryProvider;

  private final Provider<EventReporter> settingsProvider;

  public PinCodePresenterFactory(Provider<SessionInteractor> profileProvider, Provider<SecurityRepository> pinStorageProvider, Provider<SessionInteractor> repositoryProvider, Provider<EventReporter> settingsProvider) {
    this.profileProvider = profileProvider;
    this.pinStorageProvider = pinStorageProvider;
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  public static PinCodePresenterFactory newInstance(Provider<SessionInteractor> profileProvider, Provider<SecurityRepository> pinStorageProvider, Provider<SessionInteractor> repositoryProvider, Provider<EventReporter> settingsProvider) {
    return new PinCodePresenterFactory(profileProvider, pinStorageProvider, repositoryProvider, settingsProvider);
  }

  public static PinCodePresenter createPresenter(SessionInteractor profileRepository,
      SecurityRepository pinStorage) {
    return new PinCodePresenter(profileRepository, pinStorage);
  }

  @Override
  public PinCodePresenter get() {
    PinCodePresenter instance = createPresenter(profileProvider.get(), pinStorageProvider.get());
    // These values go through PresenterInjector after construction rather than through the
    // constructor. profileProvider and repositoryProvider are separate providers of the same type,
    // and each is asked once per get.
    PresenterInjector.injectScheduler(instance, repositoryProvider.get());
    PresenterInjector.injectLogger(instance, settingsProvider.get());
    return instance;
  }
}
