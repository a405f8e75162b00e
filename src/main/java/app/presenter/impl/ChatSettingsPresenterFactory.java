package app.presenter.impl;

import g.a.b;

import i.a.a;

import app.chat.repository.ChatListRepository;
import app.chat.repository.ChatSettingsRepository;
import app.interactor.SessionInteractor;
import app.feedback.EventReporter;

/**
 * Constructs the presenter with the two repositories, then injects scheduler and logger. The
 * constructor's reset and load run before that injection, so they cannot use those fields.
 */
public final class ChatSettingsPresenterFactory implements b<ChatSettingsPresenter> {
  private final a<ChatSettingsRepository> settingsStore;

  private final a<ChatListRepository> chatStore;

  private final a<SessionInteractor> scheduler;

  private final a<EventReporter> logger;

  public ChatSettingsPresenterFactory(a<ChatSettingsRepository> settingsStore,
      a<ChatListRepository> chatStore,
      a<SessionInteractor> scheduler,
      a<EventReporter> logger) {
    this.settingsStore = settingsStore;
    this.chatStore = chatStore;
    this.scheduler = scheduler;
    this.logger = logger;
  }

  public static ChatSettingsPresenterFactory create(a<ChatSettingsRepository> settingsStore,
      a<ChatListRepository> chatStore,
      a<SessionInteractor> scheduler,
      a<EventReporter> logger) {
    return new ChatSettingsPresenterFactory(settingsStore, chatStore, scheduler, logger);
  }

  public static ChatSettingsPresenter newInstance(ChatSettingsRepository settingsStore,
      ChatListRepository chatStore) {
    return new ChatSettingsPresenter(settingsStore, chatStore);
  }

  @Override
  public ChatSettingsPresenter get() {
    ChatSettingsPresenter instance = newInstance(settingsStore.get(), chatStore.get());
    PresenterInjector.injectScheduler(instance, scheduler.get());
    PresenterInjector.injectLogger(instance, logger.get());
    return instance;
  }
}
