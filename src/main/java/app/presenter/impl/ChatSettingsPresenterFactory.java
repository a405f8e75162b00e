/*
 * Dagger factory that builds ChatSettingsPresenter. get() constructs it from the two repositories,
 * then sets the SessionInteractor and EventReporter on its BasePresenter fields through
 * PresenterInjector. Those two arrive after construction because BasePresenter holds them as
 * fields rather than constructor arguments.
 */
package app.presenter.impl;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.chat.repository.ChatListRepository;
import app.chat.repository.ChatSettingsRepository;
import app.interactor.SessionInteractor;
import app.feedback.EventReporter;

public final class ChatSettingsPresenterFactory implements Factory<ChatSettingsPresenter> {
  private final Provider<ChatSettingsRepository> settingsStore;

  private final Provider<ChatListRepository> chatStore;

  private final Provider<SessionInteractor> scheduler;

  private final Provider<EventReporter> logger;

  public ChatSettingsPresenterFactory(Provider<ChatSettingsRepository> settingsStore,
      Provider<ChatListRepository> chatStore,
      Provider<SessionInteractor> scheduler,
      Provider<EventReporter> logger) {
    this.settingsStore = settingsStore;
    this.chatStore = chatStore;
    this.scheduler = scheduler;
    this.logger = logger;
  }

  public static ChatSettingsPresenterFactory create(Provider<ChatSettingsRepository> settingsStore,
      Provider<ChatListRepository> chatStore,
      Provider<SessionInteractor> scheduler,
      Provider<EventReporter> logger) {
    return new ChatSettingsPresenterFactory(settingsStore, chatStore, scheduler, logger);
  }

  /**
   * Builds the presenter without the field injections; a caller using only this gets a presenter
   * whose scheduler and logger are unset.
   */
  public static ChatSettingsPresenter newInstance(ChatSettingsRepository settingsStore,
      ChatListRepository chatStore) {
    return new ChatSettingsPresenter(settingsStore, chatStore);
  }

  @Override
  public ChatSettingsPresenter get() {
    // Each call builds a new presenter from the values its providers return.
    ChatSettingsPresenter instance = newInstance(settingsStore.get(), chatStore.get());
    PresenterInjector.injectScheduler(instance, scheduler.get());
    PresenterInjector.injectLogger(instance, logger.get());
    return instance;
  }
}
