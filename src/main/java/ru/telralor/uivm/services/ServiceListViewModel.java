/*
 * Keeps the services screen state in a BehaviorRelay of ServiceListState and derives two streams
 * from it: the list rows and the voice assistant flag. The constructor seeds the flag from the
 * stored AB test result, subscribes to profile changes to refetch AB tests, then starts loading
 * services. Every update goes through copyWithDefaults with a mask that keeps the fields it is not
 * changing, so loading, search and AB test results do not overwrite each other. User actions
 * become one-off events on EventRelays for the screen to handle, and selected actions are also
 * reported through EventReporter.
 */
package ru.telralor.uivm.services;

import android.net.Uri;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import app.events.UnitSignal;
import app.ext.IntegerExtensionsKt;
import app.interactor.AbTestInteractor;
import app.interactor.ServicesInteractor;
import app.interactor.SessionInteractor;
import app.feedback.EventReporter;
import base.core.app.feedback.resources.StringProvider;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.data.entity.impl.services.Service;
import ru.telralor.app.execution.network.api.common_rx.response.AbTestResult;
import ru.telralor.uivm.mvi.ui.BaseViewModel;
import ru.telralor.uivm.mvi.ui.EventRelay;

public final class ServiceListViewModel extends BaseViewModel {
  /**
   * The single source of screen state. It always holds a value because it is created with a
   * default.
   */
  private final BehaviorRelay<ServiceListState> stateRelay;
  private final Observable<List<UiState>> serviceItems;
  private final EventRelay<String> openPortalEvent;
  private final EventRelay<String> openServiceUrlEvent;
  private final EventRelay<String> openExternalLinkEvent;
  private final EventRelay<String> openVoiceAssistantEvent;
  private final EventRelay<Unit> openFeedbackEvent;
  private final EventRelay<Unit> openOurAppsEvent;
  private final EventRelay<Unit> openAboutAppEvent;
  private final EventRelay<Unit> openWebsiteEvent;
  private final EventRelay<Unit> showLoginPromptEvent;
  private final EventRelay<Uri> openUriEvent;
  private final Observable<Boolean> voiceAssistantEnabled;
  private final ServicesInteractor servicesInteractor;
  private final SessionInteractor sessionInteractor;
  private final AbTestInteractor abTestInteractor;
  private final StringProvider resourceManager;
  /**
   * Holds the latest AB test subscription so it can be disposed before the next request starts.
   */
  private Disposable abTestDisposable;
  private final EventReporter logUtils;
  /**
   * Makes onScreenOpened report only its first call for this instance.
   */
  private boolean screenOpenedLogged;

  public final Observable<List<UiState>> getServiceItems() {
    return this.serviceItems;
  }

  public final Observable<Boolean> getVoiceAssistantEnabled() {
    return this.voiceAssistantEnabled;
  }

  private final ServiceListState currentState() {
    ServiceListState state = this.stateRelay.getValue();
    // Cannot be null, because the relay is created with a default value in the constructor.
    Intrinsics.checkNotNull(state);
    return state;
  }

  public ServiceListViewModel(ServicesInteractor servicesInteractor, SessionInteractor sessionInteractor, AbTestInteractor abTestInteractor, StringProvider resourceManager, UnitSignal userProfileChangedPublisher, EventReporter logUtils) {
    super();
    this.servicesInteractor = servicesInteractor;
    this.sessionInteractor = sessionInteractor;
    this.abTestInteractor = abTestInteractor;
    this.resourceManager = resourceManager;
    this.logUtils = logUtils;
    boolean isVoiceAssistantEnabledByAbTest;
    // The flag starts true only for an authorized session whose stored AB result has
    // voiceAssistant equal to TRUE. A missing result or a null field gives false.
    if (sessionInteractor.isAuthorized()) {
      AbTestResult abTestResult = MosruApp.appComponent.abTestStorage().load();
      isVoiceAssistantEnabledByAbTest = abTestResult == null ? false : Intrinsics.areEqual(abTestResult.getVoiceAssistant(), Boolean.TRUE);
    } else {
      isVoiceAssistantEnabledByAbTest = false;
    }

    // Mask 3 starts the state at Loading with an empty search, so placeholders are shown before
    // any data arrives.
    this.stateRelay = BehaviorRelay.createDefault(new ServiceListState((ServicesState) null, (String) null, isVoiceAssistantEnabledByAbTest, 3, (DefaultConstructorMarker) null));
    // Emits the flag again for every state change, including changes to search or loading.
    this.voiceAssistantEnabled = this.stateRelay.hide().map(state -> state.isVoiceAssistantEnable());
    this.openPortalEvent = new EventRelay<>();
    this.openExternalLinkEvent = new EventRelay<>();
    this.openVoiceAssistantEvent = new EventRelay<>();
    this.openWebsiteEvent = new EventRelay<>();
    this.openAboutAppEvent = new EventRelay<>();
    this.openOurAppsEvent = new EventRelay<>();
    this.openFeedbackEvent = new EventRelay<>();
    this.openUriEvent = new EventRelay<>();
    this.showLoginPromptEvent = new EventRelay<>();
    this.openServiceUrlEvent = new EventRelay<>();
    // Rows are rebuilt from the whole state on every change, including each search edit.
    this.serviceItems = this.stateRelay.hide().map(state -> toUiItems(state));
    ServiceAnalyticsKt.trackScreenOpen(logUtils);
    // Each profile change refetches AB tests, which can switch the voice assistant flag on or off.
    Disposable profileDisposable = userProfileChangedPublisher.subscribe(unit -> fetchAbTest());
    this.addDisposable(profileDisposable);
    // Must run after stateRelay exists, because doOnSubscribe reads currentState right away.
    this.loadServices();
  }

  private final List<UiState> toUiItems(ServiceListState state) {
    ServicesState servicesState = state.getServicesState();
    List<UiState> items;
    if (servicesState instanceof ServicesState.Data) {
      List<Service> filtered = new ArrayList<>();
      for (Service service : ((ServicesState.Data) servicesState).getServices()) {
        boolean matches;
        // A blank search (empty or only spaces) keeps every service. Otherwise matching ignores
        // case, so "wat" matches "Water", and services without a title are dropped.
        if (!kotlin.text.StringsKt.isBlank(state.getSearch())) {
          String title = service.getTitle();
          matches = title != null && kotlin.text.StringsKt.contains(title, state.getSearch(), true);
        } else {
          matches = true;
        }
        if (matches) {
          filtered.add(service);
        }
      }
      Collection<UiState> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(filtered, 10));
      for (Service service : filtered) {
        mapped.add(new UiState.ItemService(service));
      }
      items = CollectionsKt.toMutableList(mapped);
      // Loading and Empty are appended even when no service matches. The adapter shows them as the
      // more-services and other-services rows.
      items.add(UiState.Loading.INSTANCE);
      items.add(UiState.Empty.INSTANCE);
    } else if (servicesState instanceof ServicesState.Error) {
      items = new ArrayList<>();
      // The tag "retry services" is the one onErrorAction checks to trigger a reload.
      items.add(new UiState.ErrorState(null, this.resourceManager.getString(R.string.services_loading_error),
          this.resourceManager.getString(R.string.services_retry), "retry services"));
    } else {
      if (!(servicesState instanceof ServicesState.Loading) && !(servicesState instanceof ServicesState.Idle)) {
        throw new NoWhenBranchMatchedException();
      }
      // IntRange is inclusive, so this gives 9 placeholders with ids 0 to 8, which the diff uses
      // as their identity.
      IntRange range = new IntRange(0, 8);
      items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
      IntIterator iterator = range.iterator();
      while (iterator.hasNext()) {
        int id = iterator.nextInt();
        items.add(new UiState.Placeholder(id));
      }
    }
    return items;
  }

  private final void loadServices() {
    // Subscribing first sets Idle (shown as placeholders), then Data or Error replaces it. Mask 6
    // keeps the current search and voice flag, so the false passed here is ignored.
    Disposable disposable = this.servicesInteractor.getServices()
        .doOnSubscribe(subscription -> stateRelay.accept(ServiceListState.copyWithDefaults(currentState(), ServicesState.Idle.INSTANCE, null, false, 6, null)))
        .subscribe(services -> stateRelay.accept(ServiceListState.copyWithDefaults(currentState(), new ServicesState.Data(services), null, false, 6, null)),
            error -> {
              // After logging, the state becomes Error, which toUiItems turns into a single retry
              // row.
              error.printStackTrace();
              stateRelay.accept(ServiceListState.copyWithDefaults(currentState(), new ServicesState.Error(error), null, false, 6, null));
            });
    this.addDisposable(disposable);
  }

  private final void fetchAbTest() {
    // Disposing the previous request stops an older, slower result from overwriting a newer one.
    Disposable previous = this.abTestDisposable;
    if (previous != null) {
      previous.dispose();
    }

    Disposable disposable = this.abTestInteractor.getAbTests().subscribe(
        abTest -> stateRelay.accept(ServiceListState.copyWithDefaults(currentState(), null, null,
            Intrinsics.areEqual(abTest.getVoiceAssistant(), Boolean.TRUE) && sessionInteractor.isAuthorized(), 3, null)),
        // AB test errors are ignored
        error -> {});
    this.abTestDisposable = disposable;
    if (disposable != null) {
      this.addDisposable(disposable);
    }

  }

  public final EventRelay<Unit> getOpenAboutAppEvent() {
    return this.openAboutAppEvent;
  }

  public final EventRelay<Uri> getOpenUriEvent() {
    return this.openUriEvent;
  }

  public final EventRelay<String> getOpenExternalLinkEvent() {
    return this.openExternalLinkEvent;
  }

  public final EventRelay<String> getOpenVoiceAssistantEvent() {
    return this.openVoiceAssistantEvent;
  }

  public final EventRelay<Unit> getOpenFeedbackEvent() {
    return this.openFeedbackEvent;
  }

  public final EventRelay<Unit> getOpenOurAppsEvent() {
    return this.openOurAppsEvent;
  }

  public final EventRelay<String> getOpenServiceUrlEvent() {
    return this.openServiceUrlEvent;
  }

  public final EventRelay<String> getOpenPortalEvent() {
    return this.openPortalEvent;
  }

  public final EventRelay<Unit> getShowLoginPromptEvent() {
    return this.showLoginPromptEvent;
  }

  public final EventRelay<Unit> getOpenWebsiteEvent() {
    return this.openWebsiteEvent;
  }

  public final void onSearchChanged(String searchQuery) {
    // Mask 5 keeps servicesState and the voice flag and replaces only the search, so the false
    // passed here is ignored.
    this.stateRelay.accept(ServiceListState.copyWithDefaults(this.currentState(), null, searchQuery, false, 5, null));
  }

  public final void onServiceClick(Service service) {
    String url = service.getUrl();
    // A service without a URL does nothing.
    if (url != null) {
      String title = service.getTitle();
      // Titles containing this fixed phrase, matched with case, open through the service URL event
      // and skip the type checks and analytics below.
      boolean isOurService = title != null && kotlin.text.StringsKt.contains(title, "\u041b\u0438\u0447\u043d\u044b\u0439 \u043a\u0430\u0431\u0438\u043d\u0435\u0442", false);
      if (isOurService) {
        this.emitEvent(this.getOpenServiceUrlEvent(), url);
      } else {
        Service.ServiceType type = service.getType();
        // Only PORTAL and INTERNAL types go on. Any other type returns here, before analytics.
        if (type == Service.ServiceType.PORTAL) {
          this.emitEvent(this.getOpenPortalEvent(), url);
        } else if (type == Service.ServiceType.INTERNAL) {
          Uri urlUri = Uri.parse(url);
          // A row counts as web chat only when its chatId query parameter equals the fixed id and
          // the URL also contains the fixed marker text.
          boolean isWebChat = Intrinsics.areEqual(urlUri.getQueryParameter("chatId"), "ed7230ca-93c6-416f-a39f-1667632e937d") && kotlin.text.StringsKt.contains(url, "CHOOSE_ADDRESS(WC)", false);
          if (isWebChat) {
            // Without a session the raw URI is emitted. With one, the cached countersInServices
            // value chooses between the water meters and the external link.
            if (!this.sessionInteractor.isAuthorized()) {
              this.emitEvent(this.getOpenUriEvent(), Uri.parse(url));
            } else {
              AbTestResult abTestResult = MosruApp.appComponent.abTestStorage().load();
              boolean isServiceCounterEnabled = IntegerExtensionsKt.isOne(abTestResult != null ? abTestResult.getCountersInServices() : null);
              if (isServiceCounterEnabled) {
                // The enabled case emits the login prompt event rather than a link.
                this.emitUnit(this.getShowLoginPromptEvent());
              } else {
                this.emitEvent(this.getOpenExternalLinkEvent(), url);
              }
            }
          } else {
            this.emitEvent(this.getOpenExternalLinkEvent(), url);
          }
        } else {
          return;
        }

        // The position is taken from the full, unfiltered service list and counts from 1: index 0
        // is reported as 1, and a service not found is reported as 0.
        if (this.currentState().getServicesState() instanceof ServicesState.Data) {
          int position = ((ServicesState.Data) this.currentState().getServicesState()).getServices().indexOf(service) + 1;
          ServiceAnalyticsKt.trackServiceChatOpen(this.logUtils, service, position);
        }
      }
    }

  }

  public final void onVoiceAssistantClick() {
    // The voice assistant event always carries this fixed id.
    this.emitEvent(this.openVoiceAssistantEvent, "77e152fd-2d28-4943-9b07-8307088ab78f");
  }

  public final void onWebsiteClick() {
    // Each section click reports its fixed label first, then emits the navigation event.
    ServiceAnalyticsKt.trackSectionOpen(this.logUtils, "Перейти на сайт");
    this.emitEvent(this.openWebsiteEvent, Unit.INSTANCE);
  }

  public final void onFeedbackClick() {
    ServiceAnalyticsKt.trackSectionOpen(this.logUtils, "Обратная связь");
    this.emitEvent(this.openFeedbackEvent, Unit.INSTANCE);
  }

  public final void onOurAppsClick() {
    ServiceAnalyticsKt.trackSectionOpen(this.logUtils, "Наши приложения");
    this.emitEvent(this.openOurAppsEvent, Unit.INSTANCE);
  }

  public final void onAboutAppClick() {
    ServiceAnalyticsKt.trackSectionOpen(this.logUtils, "О приложении");
    this.emitEvent(this.openAboutAppEvent, Unit.INSTANCE);
  }

  public final void onScreenOpened() {
    // Only the first call per view model reports the event; later calls do nothing.
    if (!this.screenOpenedLogged) {
      this.screenOpenedLogged = true;
      ServiceAnalyticsKt.trackScrollToEnd(this.logUtils);
    }

  }

  public final void onErrorAction(String tag) {
    // Only the retry tag set on the error row reloads. Reloading sets Idle again, so placeholders
    // show until the result arrives.
    if (Intrinsics.areEqual(tag, "retry services")) {
      this.loadServices();
    }

  }

  /**
   * Holds the dependencies and builds a new ServiceListViewModel on each create call.
   */
  public static final class Factory implements ViewModelProvider.Factory {
    private final ServicesInteractor servicesInteractor;
    private final SessionInteractor sessionInteractor;
    private final AbTestInteractor abTestInteractor;
    private final StringProvider resourceManager;
    private final UnitSignal userProfileChangedPublisher;
    private final EventReporter logUtils;

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
      // modelClass is not checked; the cast assumes the caller asked for ServiceListViewModel.
      return (T) new ServiceListViewModel(this.servicesInteractor, this.sessionInteractor, this.abTestInteractor, this.resourceManager, this.userProfileChangedPublisher, this.logUtils);
    }

    public Factory(ServicesInteractor servicesInteractor, SessionInteractor sessionInteractor, AbTestInteractor abTestInteractor, StringProvider resourceManager, UnitSignal userProfileChangedPublisher, EventReporter logUtils) {
      super();
      this.servicesInteractor = servicesInteractor;
      this.sessionInteractor = sessionInteractor;
      this.abTestInteractor = abTestInteractor;
      this.resourceManager = resourceManager;
      this.userProfileChangedPublisher = userProfileChangedPublisher;
      this.logUtils = logUtils;
    }
  }
}
