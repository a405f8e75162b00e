/*
 * Maps interfaces to the classes that implement them; each method returns its argument unchanged,
 * typed as the interface. Factories such as BindingFactory call a method here and then return the
 * argument they passed in, so the interface and the implementation are the same object. Every
 * method is package-private, so only code in app.di.factories can call them directly. Several
 * pairs have unrelated names, so the implementing class must be looked up here rather than guessed
 * from the interface name.
 */
package app.di.factories;

import app.chat.repository.AbTestRepository;
import app.chat.repository.ChatSettingsRepository;
import app.chat.repository.ChatListRepository;
import app.chat.repository.ChatStrings;
import app.chat.repository.FavoriteIdsStore;
import app.chat.repository.KeywordsRepository;
import app.chat.repository.MapPointRepository;
import app.chat.repository.PaymentsListRepository;
import app.chat.repository.PreferenceFlags;
import app.chat.repository.SecurityRepository;
import app.chat.repository.SelectedItemHolder;
import app.chat.repository.SessionLock;
import app.chat.repository.SoundsRepository;
import app.chat.repository.TemporaryEventsRepository;
import app.chat.repository.TokenRepository;
import app.chat.repository.TopQueryRepository;
import app.chat.repository.UserProfileRepository;
import app.chat.repository.WebsocketSessionRepository;
import app.chat.repository.impl.AbTestRepositoryImpl;
import app.chat.repository.impl.ChatListRepositoryImpl;
import app.chat.repository.impl.ChatSettingsRepositoryImpl;
import app.chat.repository.impl.ContourPreferences;
import app.chat.repository.impl.KeywordsRepositoryImpl;
import app.chat.repository.impl.MainScreenStore;
import app.chat.repository.impl.MapObjectStore;
import app.chat.repository.impl.PaymentHintStore;
import app.chat.repository.impl.PaymentsListStore;
import app.chat.repository.impl.PushTokenStore;
import app.chat.repository.impl.RateUsStore;
import app.chat.repository.impl.SecurityRepositoryImpl;
import app.chat.repository.impl.SoundsRepositoryImpl;
import app.chat.repository.impl.TemporaryEventsRepositoryImpl;
import app.chat.repository.impl.TopQueryRepositoryImpl;
import app.chat.repository.impl.UserProfileRepositoryImpl;
import app.chat.repository.impl.WebsocketSessionRepositoryImpl;
import app.chat.repository.impl.WidgetsToDeleteStore;
import app.data.chat.ChatHistoryStore;
import app.data.chat.PendingRequestStore;
import app.data.chat.SharedPreferencesLastMessageStore;
import app.data.step.DefaultStepFactory;
import app.domain.chat.ChatHistoryCache;
import app.domain.chat.LastMessageStore;
import app.domain.chat.PendingRequestCache;
import app.domain.step.StepFactory;

public class ModelBindings {
  /**
   * BindingFactory.provideBinding calls this and discards the result. That works only because this
   * method returns its argument unchanged.
   */
  AbTestRepository bindAbTestRepository(AbTestRepositoryImpl source) {
    return source;
  }

  SoundsRepository bindSoundsRepository(SoundsRepositoryImpl source) {
    return source;
  }

  KeywordsRepository bindKeywordsRepository(KeywordsRepositoryImpl source) {
    return source;
  }

  LastMessageStore bindLastMessageStore(SharedPreferencesLastMessageStore source) {
    return source;
  }

  ChatSettingsRepository bindChatSettingsRepository(ChatSettingsRepositoryImpl source) {
    return source;
  }

  ChatListRepository bindChatListRepository(ChatListRepositoryImpl source) {
    return source;
  }

  /**
   * ContourPreferences serves as ChatStrings. VoiceSocketProvider reads a ChatStrings' getHint as
   * the socket URL and its getSubtitle as the socket path.
   */
  ChatStrings bindChatStrings(ContourPreferences source) {
    return source;
  }

  /**
   * A domain-layer cache interface is backed by a data-layer class; PendingRequestCache and
   * LastMessageStore follow the same pattern.
   */
  ChatHistoryCache bindChatHistoryCache(ChatHistoryStore source) {
    return source;
  }

  SelectedItemHolder bindSelectedItemHolder(MainScreenStore source) {
    return source;
  }

  MapPointRepository bindMapPointRepository(MapObjectStore source) {
    return source;
  }

  /**
   * Code asking for StepFactory receives a DefaultStepFactory.
   */
  StepFactory bindStepFactory(DefaultStepFactory source) {
    return source;
  }

  PendingRequestCache bindPendingRequestCache(PendingRequestStore source) {
    return source;
  }

  /**
   * PreferenceFlags is backed by PaymentHintStore; the interface and class names do not match.
   */
  PreferenceFlags bindPreferenceFlags(PaymentHintStore source) {
    return source;
  }

  PaymentsListRepository bindPaymentsListRepository(PaymentsListStore source) {
    return source;
  }

  /**
   * TokenRepository is backed by PushTokenStore.
   */
  TokenRepository bindTokenRepository(PushTokenStore source) {
    return source;
  }

  /**
   * SessionLock is backed by RateUsStore, so code that injects SessionLock receives that class.
   */
  SessionLock bindSessionLock(RateUsStore source) {
    return source;
  }

  TopQueryRepository bindTopQueryRepository(TopQueryRepositoryImpl source) {
    return source;
  }

  SecurityRepository bindSecurityRepository(SecurityRepositoryImpl source) {
    return source;
  }

  WebsocketSessionRepository bindWebsocketSessionRepository(WebsocketSessionRepositoryImpl source) {
    return source;
  }

  TemporaryEventsRepository bindTemporaryEventsRepository(TemporaryEventsRepositoryImpl source) {
    return source;
  }

  UserProfileRepository bindUserProfileRepository(UserProfileRepositoryImpl source) {
    return source;
  }

  /**
   * FavoriteIdsStore is backed by WidgetsToDeleteStore; the names do not match.
   */
  FavoriteIdsStore bindFavoriteIdsStore(WidgetsToDeleteStore source) {
    return source;
  }
}
