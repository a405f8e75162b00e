/*
 * Dagger factory that builds ChatPresenter from thirteen dependencies and then sets its
 * SessionInteractor and EventReporter through PresenterInjector. The generic type of each Provider
 * field, not its name, shows what it supplies. Two EventReporter providers are held: clock feeds
 * the constructor and logger is injected into the BasePresenter field.
 */
package app.presenter.impl;

import app.chat.cache.CachingChatView;
import app.chat.factory.ChatSocket;
import app.chat.repository.ChatListRepository;
import app.chat.repository.ChatSettingsRepository;
import app.chat.repository.WebsocketSessionRepository;
import app.domain.chat.LastMessageStore;
import app.domain.chat.PendingRequestCache;
import app.domain.step.StepFactory;
import app.events.UnitSignal;
import app.feedback.EventReporter;
import app.interactor.ChatListInteractor;
import app.interactor.SessionInteractor;
import app.ui.registry.Registry;
import core.storage.DataStorage;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MainPresenterFactory implements Factory<ChatPresenter> {
  private final Provider<DataStorage> prefs;

  private final Provider<StepFactory> repository;

  private final Provider<CachingChatView> sessionStore;

  private final Provider<Registry> bus;

  private final Provider<PendingRequestCache> interactor;

  private final Provider<WebsocketSessionRepository> router;

  private final Provider<ChatSettingsRepository> cache;

  private final Provider<ChatListRepository> gateway;

  private final Provider<LastMessageStore> resolver;

  /**
   * Supplies the EventReporter passed as a ChatPresenter constructor argument.
   */
  private final Provider<EventReporter> clock;

  private final Provider<UnitSignal> config;

  /**
   * Supplies the ChatSocket passed as a ChatPresenter constructor argument.
   */
  private final Provider<ChatSocket> connectionManager;

  private final Provider<ChatListInteractor> dispatcher;

  /**
   * Not a constructor argument; injected after construction.
   */
  private final Provider<SessionInteractor> scheduler;

  /**
   * Not a constructor argument; injected after construction into BasePresenter's logger field.
   */
  private final Provider<EventReporter> logger;

  /**
   * Only stores the fifteen providers; nothing is requested from them until get().
   */
  public MainPresenterFactory(
      Provider<DataStorage> prefs,
      Provider<StepFactory> repository,
      Provider<CachingChatView> sessionStore,
      Provider<Registry> bus,
      Provider<PendingRequestCache> interactor,
      Provider<WebsocketSessionRepository> router,
      Provider<ChatSettingsRepository> cache,
      Provider<ChatListRepository> gateway,
      Provider<LastMessageStore> resolver,
      Provider<EventReporter> clock,
      Provider<UnitSignal> config,
      Provider<ChatSocket> connectionManager,
      Provider<ChatListInteractor> dispatcher,
      Provider<SessionInteractor> scheduler,
      Provider<EventReporter> logger) {
    this.prefs = prefs;
    this.repository = repository;
    this.sessionStore = sessionStore;
    this.bus = bus;
    this.interactor = interactor;
    this.router = router;
    this.cache = cache;
    this.gateway = gateway;
    this.resolver = resolver;
    this.clock = clock;
    this.config = config;
    this.connectionManager = connectionManager;
    this.dispatcher = dispatcher;
    this.scheduler = scheduler;
    this.logger = logger;
  }

  /**
   * Static entry point that forwards the providers to the constructor in the same order.
   */
  public static MainPresenterFactory create(
      Provider<DataStorage> prefs,
      Provider<StepFactory> repository,
      Provider<CachingChatView> sessionStore,
      Provider<Registry> bus,
      Provider<PendingRequestCache> interactor,
      Provider<WebsocketSessionRepository> router,
      Provider<ChatSettingsRepository> cache,
      Provider<ChatListRepository> gateway,
      Provider<LastMessageStore> resolver,
      Provider<EventReporter> clock,
      Provider<UnitSignal> config,
      Provider<ChatSocket> connectionManager,
      Provider<ChatListInteractor> dispatcher,
      Provider<SessionInteractor> scheduler,
      Provider<EventReporter> logger) {
    return new MainPresenterFactory(
        prefs,
        repository,
        sessionStore,
        bus,
        interactor,
        router,
        cache,
        gateway,
        resolver,
        clock,
        config,
        connectionManager,
        dispatcher,
        scheduler,
        logger);
  }

  /**
   * Argument order must match ChatPresenter's constructor; scheduler and logger are absent because
   * they are set afterwards.
   */
  public static ChatPresenter newInstance(DataStorage prefs, StepFactory repository,
      CachingChatView sessionStore, Registry bus, PendingRequestCache interactor,
      WebsocketSessionRepository router, ChatSettingsRepository cache, ChatListRepository gateway,
      LastMessageStore resolver, EventReporter clock, UnitSignal config,
      ChatSocket connectionManager, ChatListInteractor dispatcher) {
    return new ChatPresenter(prefs, repository, sessionStore, bus, interactor, router, cache,
        gateway, resolver, clock, config, connectionManager, dispatcher);
  }

  @Override
  public ChatPresenter get() {
    // Every provider is queried once per call, and a new presenter is returned each time.
    ChatPresenter instance = newInstance(prefs.get(), repository.get(), sessionStore.get(), bus.get(), interactor.get(), router.get(), cache.get(), gateway.get(), resolver.get(), clock.get(), config.get(), connectionManager.get(), dispatcher.get());
    // Injection happens after construction, so the ChatPresenter constructor cannot rely on
    // scheduler or logger.
    PresenterInjector.injectScheduler(instance, scheduler.get());
    PresenterInjector.injectLogger(instance, logger.get());
    return instance;
  }
}
