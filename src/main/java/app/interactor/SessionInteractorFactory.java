/*
 * Builds SessionInteractor instances for dependency injection from fifteen Providers, one per
 * constructor argument. get() resolves every provider when it is called and forwards the values to
 * newInstance, which calls the SessionInteractor constructor with them in the same order. create
 * is the static way to build the factory from a set of providers. No interactor is cached, so each
 * get() yields a new one; whether its dependencies are shared depends on the providers. Several
 * field and parameter names differ from the types they carry, so the type parameter, not the name,
 * shows which argument each one feeds.
 */
package app.interactor;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.chat.factory.ChatSocket;
import app.chat.repository.AbTestRepository;
import app.chat.repository.ChatListRepository;
import app.chat.repository.ChatSettingsRepository;
import app.chat.repository.PaymentCache;
import app.chat.repository.PaymentsListRepository;
import app.chat.repository.SecurityRepository;
import app.chat.repository.SelectedItemHolder;
import app.chat.repository.TokenRepository;
import app.chat.repository.UserProfileRepository;
import app.chat.repository.WebsocketSessionRepository;
import app.domain.chat.LastMessageStore;
import base.core.app.feedback.schedulers.SchedulerProvider;
import app.lorlavan.api.LorlavanApi;

public final class SessionInteractorFactory implements Factory<SessionInteractor> {
  /**
   * Supplies the LorlavanApi, the first argument to newInstance.
   */
  private final Provider<LorlavanApi> sessionApi;

  private final Provider<ChatSocket> webSocketConnector;

  private final Provider<WebsocketSessionRepository> sessionRepository;

  /**
   * Supplies the UserProfileRepository, the fourth argument.
   */
  private final Provider<UserProfileRepository> sessionStorage;

  /**
   * Supplies the SecurityRepository, the fifth argument.
   */
  private final Provider<SecurityRepository> userPreferences;

  private final Provider<LastMessageStore> chatLastMessagesRepository;

  /**
   * Supplies the PaymentsListRepository, the seventh argument.
   */
  private final Provider<PaymentsListRepository> vetClinicRepository;

  /**
   * Supplies the SelectedItemHolder, the eighth argument.
   */
  private final Provider<SelectedItemHolder> cacheRepository;

  /**
   * Supplies the TokenRepository, the ninth argument.
   */
  private final Provider<TokenRepository> notificationRepository;

  private final Provider<AbTestRepository> abTestRepository;

  private final Provider<ChatListRepository> chatsRepository;

  private final Provider<ChatSettingsRepository> chatSettingsRepository;

  private final Provider<SchedulerProvider> schedulersProvider;

  /**
   * Supplies the PaymentCache, the fourteenth argument, even though its name suggests a session
   * API.
   */
  private final Provider<PaymentCache> sessionApiProvider;

  /**
   * Supplies the SharedPreferences, the last of the fifteen arguments.
   */
  private final Provider<SharedPreferences> sharedPreferences;

  /**
   * Stores the providers unchanged; none is queried until get() is called.
   */
  public SessionInteractorFactory(
      Provider<LorlavanApi> sessionApi,
      Provider<ChatSocket> webSocketConnector,
      Provider<WebsocketSessionRepository> sessionRepository,
      Provider<UserProfileRepository> sessionStorage,
      Provider<SecurityRepository> userPreferences,
      Provider<LastMessageStore> chatLastMessagesRepository,
      Provider<PaymentsListRepository> vetClinicRepository,
      Provider<SelectedItemHolder> cacheRepository,
      Provider<TokenRepository> notificationRepository,
      Provider<AbTestRepository> abTestRepository,
      Provider<ChatListRepository> chatsRepository,
      Provider<ChatSettingsRepository> chatSettingsRepository,
      Provider<SchedulerProvider> schedulersProvider,
      Provider<PaymentCache> sessionApiProvider,
      Provider<SharedPreferences> sharedPreferences) {
    this.sessionApi = sessionApi;
    this.webSocketConnector = webSocketConnector;
    this.sessionRepository = sessionRepository;
    this.sessionStorage = sessionStorage;
    this.userPreferences = userPreferences;
    this.chatLastMessagesRepository = chatLastMessagesRepository;
    this.vetClinicRepository = vetClinicRepository;
    this.cacheRepository = cacheRepository;
    this.notificationRepository = notificationRepository;
    this.abTestRepository = abTestRepository;
    this.chatsRepository = chatsRepository;
    this.chatSettingsRepository = chatSettingsRepository;
    this.schedulersProvider = schedulersProvider;
    this.sessionApiProvider = sessionApiProvider;
    this.sharedPreferences = sharedPreferences;
  }

  /**
   * Every provider is queried on each call, in the order of newInstance's parameters. A provider
   * that creates new objects therefore gives each interactor its own instance.
   */
  @Override
  public SessionInteractor get() {
    return newInstance(
        sessionApi.get(),
        webSocketConnector.get(),
        sessionRepository.get(),
        sessionStorage.get(),
        userPreferences.get(),
        chatLastMessagesRepository.get(),
        vetClinicRepository.get(),
        cacheRepository.get(),
        notificationRepository.get(),
        abTestRepository.get(),
        chatsRepository.get(),
        chatSettingsRepository.get(),
        schedulersProvider.get(),
        sessionApiProvider.get(),
        sharedPreferences.get());
  }

  /**
   * Static entry point that does the same as the constructor, taking the providers in the same
   * order.
   */
  public static SessionInteractorFactory create(
      Provider<LorlavanApi> sessionApi,
      Provider<ChatSocket> webSocketConnector,
      Provider<WebsocketSessionRepository> sessionRepository,
      Provider<UserProfileRepository> sessionStorage,
      Provider<SecurityRepository> userPreferences,
      Provider<LastMessageStore> chatLastMessagesRepository,
      Provider<PaymentsListRepository> vetClinicRepository,
      Provider<SelectedItemHolder> cacheRepository,
      Provider<TokenRepository> notificationRepository,
      Provider<AbTestRepository> abTestRepository,
      Provider<ChatListRepository> chatsRepository,
      Provider<ChatSettingsRepository> chatSettingsRepository,
      Provider<SchedulerProvider> schedulersProvider,
      Provider<PaymentCache> sessionApiProvider,
      Provider<SharedPreferences> sharedPreferences) {
    return new SessionInteractorFactory(
        sessionApi,
        webSocketConnector,
        sessionRepository,
        sessionStorage,
        userPreferences,
        chatLastMessagesRepository,
        vetClinicRepository,
        cacheRepository,
        notificationRepository,
        abTestRepository,
        chatsRepository,
        chatSettingsRepository,
        schedulersProvider,
        sessionApiProvider,
        sharedPreferences);
  }

  /**
   * Passes all fifteen values straight to the SessionInteractor constructor in the order received,
   * with no checks. The local names are kept from the fields, so the types are the reliable guide.
   */
  public static SessionInteractor newInstance(
      LorlavanApi sessionApi,
      ChatSocket webSocketConnector,
      WebsocketSessionRepository sessionRepository,
      UserProfileRepository sessionStorage,
      SecurityRepository userPreferences,
      LastMessageStore chatLastMessagesRepository,
      PaymentsListRepository vetClinicRepository,
      SelectedItemHolder cacheRepository,
      TokenRepository notificationRepository,
      AbTestRepository abTestRepository,
      ChatListRepository chatsRepository,
      ChatSettingsRepository chatSettingsRepository,
      SchedulerProvider schedulers,
      PaymentCache sessionApiProvider,
      SharedPreferences sharedPreferences) {
    return new SessionInteractor(
        sessionApi,
        webSocketConnector,
        sessionRepository,
        sessionStorage,
        userPreferences,
        chatLastMessagesRepository,
        vetClinicRepository,
        cacheRepository,
        notificationRepository,
        abTestRepository,
        chatsRepository,
        chatSettingsRepository,
        schedulers,
        sessionApiProvider,
        sharedPreferences);
  }
}
