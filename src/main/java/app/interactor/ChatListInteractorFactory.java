/*
 * Builds ChatListInteractor instances for dependency injection. It holds one Provider per
 * constructor argument, and each get() call pulls a value from every provider and passes them to
 * newInstance in constructor order. create wraps a set of providers in a new factory, and
 * newInstance calls the constructor directly for code that already holds the values. No interactor
 * is cached here, so every get() returns a new one; whether the dependencies inside are shared
 * depends on each provider.
 */
package app.interactor;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.chat.repository.ChatListRepository;
import app.chat.repository.ChatSettingsRepository;
import app.domain.chat.LastMessageStore;
import base.core.app.feedback.schedulers.SchedulerProvider;
import base.core.app.feedback.resources.StringProvider;

public final class ChatListInteractorFactory implements Factory<ChatListInteractor> {
  /**
   * Each field supplies one constructor argument, and none is resolved until get() is called.
   */
  private final Provider<SchedulerProvider> schedulersProvider;

  private final Provider<SessionInteractor> sessionInteractorProvider;

  private final Provider<ChatListRepository> chatsRepositoryProvider;

  private final Provider<LastMessageStore> chatLastMessagesRepositoryProvider;

  private final Provider<ChatSettingsRepository> chatSettingsRepositoryProvider;

  private final Provider<StringProvider> resourceManagerProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * The providers are stored unchanged; get() reads them in the same order as newInstance's
   * parameters.
   */
  public ChatListInteractorFactory(
      Provider<SchedulerProvider> schedulersProvider,
      Provider<SessionInteractor> sessionInteractorProvider,
      Provider<ChatListRepository> chatsRepositoryProvider,
      Provider<LastMessageStore> chatLastMessagesRepositoryProvider,
      Provider<ChatSettingsRepository> chatSettingsRepositoryProvider,
      Provider<StringProvider> resourceManagerProvider,
      Provider<Gson> gsonProvider) {
    this.schedulersProvider = schedulersProvider;
    this.sessionInteractorProvider = sessionInteractorProvider;
    this.chatsRepositoryProvider = chatsRepositoryProvider;
    this.chatLastMessagesRepositoryProvider = chatLastMessagesRepositoryProvider;
    this.chatSettingsRepositoryProvider = chatSettingsRepositoryProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Every provider is queried on each call, so a provider that creates new objects gives each
   * interactor its own dependency.
   */
  @Override
  public ChatListInteractor get() {
    return newInstance(
        schedulersProvider.get(),
        sessionInteractorProvider.get(),
        chatsRepositoryProvider.get(),
        chatLastMessagesRepositoryProvider.get(),
        chatSettingsRepositoryProvider.get(),
        resourceManagerProvider.get(),
        gsonProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor, taking the providers in the same
   * order.
   */
  public static ChatListInteractorFactory create(
      Provider<SchedulerProvider> schedulersProvider,
      Provider<SessionInteractor> sessionInteractorProvider,
      Provider<ChatListRepository> chatsRepositoryProvider,
      Provider<LastMessageStore> chatLastMessagesRepositoryProvider,
      Provider<ChatSettingsRepository> chatSettingsRepositoryProvider,
      Provider<StringProvider> resourceManagerProvider,
      Provider<Gson> gsonProvider) {
    return new ChatListInteractorFactory(
        schedulersProvider,
        sessionInteractorProvider,
        chatsRepositoryProvider,
        chatLastMessagesRepositoryProvider,
        chatSettingsRepositoryProvider,
        resourceManagerProvider,
        gsonProvider);
  }

  /**
   * Passes the seven values straight to the ChatListInteractor constructor in the order received,
   * with no checks.
   */
  public static ChatListInteractor newInstance(
      SchedulerProvider schedulers,
      SessionInteractor sessionInteractor,
      ChatListRepository chatsRepository,
      LastMessageStore chatLastMessagesRepository,
      ChatSettingsRepository chatSettingsRepository,
      StringProvider resourceManager,
      Gson gson) {
    return new ChatListInteractor(schedulers, sessionInteractor, chatsRepository, chatLastMessagesRepository, chatSettingsRepository, resourceManager, gson);
  }
}
