/*
 * Builds the app's object graph from one AppModule. The constructor assigns every Provider field
 * once, in initialize(). Accessors then return the objects those providers hold, and factory
 * methods combine them into view-model factories, tasks, presenters and view injectors. The relay
 * and event objects are plain fields created with the component. Each factory that needs one
 * receives that same instance, so those factories share it. A component can only be made through
 * Builder, which requires an AppModule.
 */
package app.di;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.concurrent.Executors;

import app.base.lib.core.context.TaskContext;
import app.di.factories.ApiAdapterFactory;
import app.di.factories.ApiBridgeFactory;
import app.di.factories.ApiMapperFactory;
import app.di.factories.ApiSourceFactory;
import app.di.factories.CacheProvider;
import app.network.catalog.CatalogApi;
import app.network.catalog.CatalogApiProviderFactory;
import app.profile.api.ProfileApiClientFactory;
import app.profile.api.ProfileApiProvider;
import app.profile.task.PrivacyPolicyTask;
import app.profile.task.PrivacyPolicyTaskFactory;

import app.chat.factory.ChatModuleFactory;
import app.chat.factory.ChatSocket;
import app.chat.factory.ChatSocketClient;
import app.chat.repository.AbTestRepository;
import app.chat.repository.ChatListRepository;
import core.storage.DataStorage;
import app.chat.repository.ChatSettingsRepository;
import app.chat.repository.ChatStrings;
import app.chat.repository.FavoriteIdsStore;
import app.chat.repository.KeywordsRepository;
import app.chat.repository.MapPointRepository;
import app.chat.repository.PaymentCache;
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
import app.chat.repository.impl.AbTestRepositoryImpl_Factory;
import app.chat.repository.impl.ChatListRepositoryImpl_Factory;
import app.chat.repository.impl.ChatSettingsRepositoryImpl_Factory;
import app.chat.repository.impl.ContourPreferencesFactory;
import app.chat.repository.impl.ContourStoreFactory;
import app.chat.repository.impl.KeywordsRepositoryImpl_Factory;
import app.chat.repository.impl.MainScreenStoreFactory;
import app.chat.repository.impl.MapObjectStoreFactory;
import app.chat.repository.impl.PayReceiptStoreFactory;
import app.chat.repository.impl.PaymentHintStoreFactory;
import app.chat.repository.impl.PaymentsListStoreFactory;
import app.chat.repository.impl.PhoneKeyStorage;
import app.chat.repository.impl.PhoneKeyStorage_Factory;
import app.chat.repository.impl.PushTokenStoreFactory;
import app.chat.repository.impl.RateUsStoreFactory;
import app.chat.repository.impl.SecurityRepositoryImpl_Factory;
import app.chat.repository.impl.SoundsRepositoryImpl_Factory;
import app.chat.repository.impl.TemporaryEventsRepositoryImpl_Factory;
import app.chat.repository.impl.TopQueryRepositoryImpl_Factory;
import app.chat.repository.impl.WebsocketSessionRepositoryImpl_Factory;
import app.chat.repository.impl.WidgetsToDeleteStoreFactory;
import app.charity.api.CharityApi;
import app.charity.api.CharityApiProviderFactory;
import app.crm.api.CrmApiClientFactory;
import app.crm.api.CrmDealApi;
import app.data.chat.ChatHistoryStoreFactory;
import app.data.chat.ChatPreferenceStorageFactory;
import app.data.chat.OfflineMethodHandlerFactory;
import app.data.chat.SharedPreferencesLastMessageStoreFactory;
import app.data.speech.Recognizer;
import app.data.speech.Synthesizer;
import app.data.speech.VoiceAssistantSessionProviderFactory;
import app.data.speech.VoiceAssistantStubProviderFactory;
import app.di.factories.AppModule;
import app.di.factories.AppSettingsProvider;
import app.di.factories.BindingFactory;
import app.di.factories.ComponentViewAdapter;
import app.di.factories.ConfigProvider;
import app.di.factories.ContentResolverProvider;
import app.di.factories.ContourRepoFactory;
import app.di.factories.DataSourceFactory;
import app.di.factories.DetailsProvider;
import app.di.factories.FeatureCollectionProvider;
import app.di.factories.FeatureListProvider;
import app.di.factories.FeatureRepositoryProvider;
import app.di.factories.FeatureStoreProvider;
import app.di.factories.GsonProvider;
import app.di.factories.HandlerFactory;
import app.di.factories.JsonModelProvider;
import app.di.factories.LoanRepositoryFactory;
import app.di.factories.LocalDataProvider;
import app.di.factories.MetadataProvider;
import app.di.factories.ModelBindings;
import app.di.factories.NetworkResponseFactory;
import app.di.factories.ParamsProvider;
import app.di.factories.PaymentRepositoryFactory;
import app.di.factories.PaymentStatusFactory;
import app.di.factories.ProfileProvider;
import app.di.factories.ProfileRepositoryFactory;
import app.di.factories.RestUrlFactory;
import app.di.factories.SearchApiUrlFactory;
import app.di.factories.SettingsFactory;
import app.di.factories.SocketOptionsFactory;
import app.di.factories.VoiceSocketFactory;
import app.di.factories.SummaryProvider;
import app.di.factories.SupportProvider;
import app.di.factories.VoiceAssistantStubFactory;
import app.di.factories.VoiceAssistantStubProvider;
import app.di.factories.VoiceSocketProvider;
import app.di.factories.WidgetStoreFactory;
import app.domain.chat.ChatHistoryCache;
import app.domain.chat.LastMessageStore;
import app.download.DownloaderFactory;
import app.download.InvoiceDownloadManager;
import app.events.BooleanPublishHolder;
import app.events.BooleanRelayHolder;
import app.events.ChargeRelays;
import app.events.DeviceDataListRelay;
import app.events.FileChosenRelay;
import app.events.PaymentDataListRelay;
import app.events.PaymentDataListSubject;
import app.events.PaymentDataRelay;
import app.events.StringRelay;
import app.events.UnitEvents;
import app.events.UnitRelay;
import app.events.UnitSignal;
import app.events.ViewEvents;
import app.feedback.EventReporter;
import app.feedback.EventReporterFactory;
import app.interactor.AbTestInteractor;
import app.interactor.ChargesRepository;
import app.interactor.CharityRepository;
import app.interactor.EpsPaymentRepository;
import app.interactor.FeedbackRepository;
import app.interactor.LorlavanRepository;
import app.interactor.MainScreenInteractor;
import app.interactor.NewsInteractor;
import app.interactor.ProfileMetadataInteractor;
import app.interactor.QrAuthInteractor;
import app.interactor.SearchInteractor;
import app.interactor.ServicesInteractor;
import app.interactor.SessionInteractor;
import app.interactor.SessionInteractorFactory;
import app.interactor.UserOptionsInteractor;
import app.interactor.VetClinicInteractor;
import app.interactor.WaterCounterInteractor;
import app.interactor.YandexBannerSource;
import app.lorlavan.api.LorlavanApi;
import app.lorlavan.api.LorlavanApiProvider_Factory;
import app.map.api.MapApi;
import app.map.api.MapApiClientFactory;
import app.map.fragment.BaseFragment;
import app.map.fragment.LogUtilsInjector;
import app.map.fragment.PointInfoFragment;
import app.network.api.ApiClientFactory;
import app.network.api.ApiService;
import app.network.search.RxSearchApiProviderFactory;
import app.network.service.ServiceApiProviderFactory;
import app.payment.api.PaymentApiClientFactory;
import app.payment.api.PaymentLogApiBuilderFactory;
import app.payment.api.PaysEpsClient;
import base.core.app.feedback.resources.ResourceStringProvider;
import base.core.app.feedback.resources.StringProvider;
import base.core.app.feedback.schedulers.RxSchedulerProvider;
import base.core.app.feedback.schedulers.SchedulerProvider;

import ru.telralor.app.app.environment.AppLinks;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.app.environment.TrackerInjector;
import ru.telralor.app.execution.websocket.connector.gson.GsonSerializerFactory;
import ru.telralor.app.presentation.view.ct.CTRequestActivity;
import ru.telralor.app.presentation.view.ct.CTRequestActivityInjector;
import ru.telralor.app.presentation.view.ct.CTRequestModelActivity;
import ru.telralor.app.presentation.view.ct.CTRequestModelActivityInjector;
import ru.telralor.app.presentation.view.ct.CTRequestViewModel;
import ru.telralor.app.presentation.view.ct.CTRequestViewModelInjector;
import ru.telralor.app.presentation.view.impl.activity.MapActivity;
import ru.telralor.app.presentation.view.impl.activity.MapActivityInjector;
import ru.telralor.app.presentation.view.impl.activity.MapInfoActivity;
import ru.telralor.app.presentation.view.impl.activity.MapInfoActivityInjector;
import ru.telralor.app.presentation.view.impl.onboarding.OnboardingActivity;
import ru.telralor.app.presentation.view.impl.onboarding.OnboardingBinder;
import ru.telralor.app.presentation.view.impl.widget.chat.AbstractChatListView;
import ru.telralor.app.presentation.view.impl.widget.chat.ChatHelperBinder;
import ru.telralor.app.presentation.view.impl.widget.chat.ChatSettingsView;
import ru.telralor.app.presentation.view.impl.widget.chat.ChatSettingsViewInjector;
import ru.telralor.app.presentation.view.impl.widget.message.LeftSlideBinder;
import ru.telralor.app.presentation.view.impl.widget.message.LeftSlideMessageView;
import ru.telralor.app.presentation.view.impl.widget.message.RightSlideBinder;
import ru.telralor.app.presentation.view.impl.widget.message.RightSlideMessageView;
import ru.telralor.app.presentation.view.impl.widget.profile.ProfileWeblinkItemView;
import ru.telralor.app.presentation.view.impl.widget.profile.ProfileWeblinkItemViewInjector;
import ru.telralor.app.presentation.view.payments.cards.CardsViewModel;
import ru.telralor.app.presentation.view.payments.cards.RepositoryInjector;
import ru.telralor.app.presentation.view.rate.RateActivity;
import ru.telralor.app.presentation.view.rate.RateActivityInjector;
import ru.telralor.app.support.ChatSharingBroadcastReceiver;
import ru.telralor.app.support.ChatSharingReceiverInjector;
import ru.telralor.app.support.image.ImageLoader;
import ru.telralor.app.support.impl.GlideImageLoader;
import ru.telralor.ext.app.AppRouter;
import ru.telralor.ext.app.AppRouterBinder;
import ru.telralor.uivm.AppActivity;
import ru.telralor.uivm.AppActivityBinder;
import ru.telralor.uivm.WaterCounterViewModel2;
import ru.telralor.uivm.add_profile_services.AddProfileServiceGroupViewModel;
import ru.telralor.uivm.add_profile_services.AddProfileServiceOptionViewModel;
import ru.telralor.uivm.auth.AuthViewModel;
import ru.telralor.uivm.charge.ChargeViewModel;
import ru.telralor.uivm.charge_list.ChargeListViewModel;
import ru.telralor.uivm.charity.CharityListViewModel;
import ru.telralor.uivm.consultation.ConsultationReviewViewModel;
import ru.telralor.uivm.feedback.FeedbackActivity;
import ru.telralor.uivm.feedback.FeedbackViewModel;
import ru.telralor.uivm.home.HomeViewModel;
import ru.telralor.uivm.home2.MainScreenViewModel;
import ru.telralor.uivm.map2.MapViewModel;
import ru.telralor.uivm.multiselect.MultiSelectViewModel;
import ru.telralor.uivm.mvi.paginator.Paginator;
import ru.telralor.uivm.mvi.paginator.Paginator2;
import ru.telralor.uivm.newsfeed.NewsFeedViewModel;
import ru.telralor.uivm.pay.checkout.PayViewModel;
import ru.telralor.uivm.pay.checkout2.PaymentViewModel;
import ru.telralor.uivm.pay.process.PayRegisterViewModel;
import ru.telralor.uivm.pay.PaymentLogger;
import ru.telralor.uivm.paymenthistory.PaymentHistoryViewModel;
import ru.telralor.uivm.profile.ProfileViewModel;
import ru.telralor.uivm.profile_details.ProfileDetailsViewModel;
import ru.telralor.uivm.profile_services.ProfileServiceViewModel;
import ru.telralor.uivm.qr_auth.QrAuthViewModel;
import ru.telralor.uivm.search.SearchViewModel;
import ru.telralor.uivm.security.SecurityViewModel;
import ru.telralor.uivm.services.ServiceListViewModel;
import ru.telralor.uivm.sounds.SoundsViewModel;
import ru.telralor.uivm.vet_map.VetMapViewModel;
import ru.telralor.uivm.water_meter.WaterCounterViewModel;
import ru.telralor.uivm.water_meter.details.WaterCounterInfoViewModel;
import ru.telralor.uivm.web_view.WebViewActivity;
import ru.telralor.uivm.web_view.WebViewViewModel;

/**
 * The application graph, written as Dagger would generate it from the factories in the tree:
 * application-wide objects are single instances made on first use (DoubleCheck), view-model
 * factories are made anew on each call.
 */
public final class AppComponentImpl implements AppComponent {
    /**
     * Set once by the constructor. Its context field backs getContext(), getResources() and every
     * provider that needs a Context.
     */
    private final AppModule appModule;
    /**
     * Field initializers run before the constructor body, so this object already exists when
     * initialize() passes it directly into the binding factories.
     */
    private final ModelBindings modelBindings = new ModelBindings();

    /**
     * Not wrapped in DoubleCheck. Each get() just reads appModule.context again.
     */
    private Provider<Context> contextProvider;
    private Provider<SharedPreferences> prefsProvider;
    private Provider<Gson> gsonProvider;
    private Provider<SchedulerProvider> schedulersProvider;
    private Provider<StringProvider> stringProvider;
    private Provider<ru.welveria.ovsa.execution.serialization.Serializer> serializerProvider;
    /**
     * The single JsonModel, built over the preferences and the serializer. The session, keywords,
     * chat list, chat history, chat settings, user profile, payments list, map point, top query
     * and temporary events providers are all built on it.
     */
    private Provider<core.storage.JsonModel> jsonModelProvider;
    private Provider<WebsocketSessionRepository> sessionRepositoryProvider;
    private Provider<EventReporter> eventReporterProvider;
    private Provider<AppLinks> appLinksProvider;
    /**
     * Unscoped, so each get() asks RestUrlFactory again. The value is handed to the lorlavan,
     * charity, payment log, service list and profile API clients.
     */
    private Provider<String> restUrlProvider;
    private Provider<String> searchApiUrlProvider;
    private Provider<ApiService> apiServiceProvider;
    private Provider<LorlavanApi> lorlavanApiProvider;
    private Provider<ChatStrings> chatStringsProvider;
    private Provider<KeywordsRepository> keywordsRepositoryProvider;
    private Provider<ChatListRepository> chatListRepositoryProvider;
    /**
     * One DataStorage per component. It is returned by getDataStorage() and also given to
     * ChatSettingsView and to each chat presenter.
     */
    private final DataStorage dataStorage = new DataStorage();
    private Provider<ChatHistoryCache> chatHistoryCacheProvider;
    private Provider<ChatSettingsRepository> chatSettingsRepositoryProvider;
    private Provider<ChatSocketClient> chatSocketClientProvider;
    private Provider<ChatSocket> chatSocketProvider;
    private Provider<UserProfileRepository> userProfileRepositoryProvider;
    private Provider<SecurityRepository> securityRepositoryProvider;
    private Provider<LastMessageStore> lastMessageStoreProvider;
    private Provider<PaymentsListRepository> paymentsListRepositoryProvider;
    private Provider<SelectedItemHolder> selectedItemHolderProvider;
    private Provider<TokenRepository> tokenRepositoryProvider;
    private Provider<AbTestRepository> abTestRepositoryProvider;
    private Provider<PaymentCache> paymentCacheProvider;
    private Provider<SessionInteractor> sessionInteractorProvider;
    private Provider<SoundsRepository> soundsRepositoryProvider;
    private Provider<SessionLock> sessionLockProvider;
    private Provider<ImageLoader> imageLoaderProvider;
    private Provider<PreferenceFlags> preferenceFlagsProvider;
    private Provider<MapPointRepository> mapPointRepositoryProvider;
    private Provider<FavoriteIdsStore> favoriteIdsStoreProvider;
    private Provider<TopQueryRepository> topQueryRepositoryProvider;
    private Provider<TemporaryEventsRepository> temporaryEventsRepositoryProvider;
    private Provider<PhoneKeyStorage> phoneKeyStorageProvider;
    private Provider<CrmDealApi> crmDealApiProvider;
    private Provider<CharityApi> charityApiProvider;
    private Provider<MapApi> mapApiProvider;
    private Provider<VoiceAssistantStubProvider> voiceAssistantStubProvider;
    private Provider<Synthesizer> synthesizerProvider;
    private Provider<Recognizer> recognizerProvider;
    /**
     * Unlike most providers here, this one builds a new socket on every get(); see its assignment
     * in initialize().
     */
    private Provider<io.socket.client.Socket> voiceSocketProvider;
    private Provider<InvoiceDownloadManager> invoiceDownloadManagerProvider;
    private Provider<EpsPaymentRepository> epsPaymentRepositoryProvider;
    private Provider<CatalogApi> catalogApiProvider;
    private Provider<ProfileApiProvider> profileApiProviderProvider;

    /**
     * One instance per component. It is given to AppActivity and to paymentViewModelFactory, so
     * both hold the same relay.
     */
    private final PaymentDataRelay paymentDataRelay = new PaymentDataRelay();
    /**
     * The same instance goes to the EPS payment repository and to the charge list factory.
     */
    private final PaymentDataListRelay paymentDataListRelay = new PaymentDataListRelay();
    /**
     * Shared by the EPS payment repository, the charge list factory and the card payment factory.
     */
    private final PaymentDataListSubject paymentDataListSubject = new PaymentDataListSubject();
    private final DeviceDataListRelay deviceDataListRelay = new DeviceDataListRelay();
    private final ViewEvents viewEvents = new ViewEvents();
    private final UnitEvents unitEvents = new UnitEvents();
    private final UnitRelay unitRelay = new UnitRelay();
    /**
     * The same instance goes to the user profile repository, the chat presenter, and the service
     * list, main screen, charge list, home, payment history and profile factories.
     */
    private final UnitSignal unitSignal = new UnitSignal();
    /**
     * Shared by the main screen factory and the charge list factory.
     */
    private final BooleanRelayHolder booleanRelayHolder = new BooleanRelayHolder();
    /**
     * Shared by the security view-model factory and pinCodeSetPublisher().
     */
    private final BooleanPublishHolder booleanPublishHolder = new BooleanPublishHolder();
    private final ChargeRelays chargeRelays = new ChargeRelays();
    private final StringRelay stringRelay = new StringRelay();
    private final FileChosenRelay fileChosenRelay = new FileChosenRelay();

    /**
     * Only Builder.build() calls this constructor. appModule must be assigned before initialize(),
     * because several factories there receive the module itself rather than a lazy lookup.
     */
    private AppComponentImpl(AppModule appModule) {
        this.appModule = appModule;
        initialize();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Assigns the providers in dependency order. A provider passed as an argument, such as
     * prefsProvider into ChatPreferenceStorageFactory.create, is captured by value at that moment,
     * so it must already be assigned. A field read inside a lambda, such as
     * jsonModelProvider.get() in the session repository lambda, is looked up only when the lambda
     * runs. Moving a line above a provider it passes would hand a null provider down.
     */
    private void initialize() {
        contextProvider = () -> appModule.context;
        // Default SharedPreferences of the module context, made on the first get(). The stores and
        // repositories below take this provider, and so share one instance.
        prefsProvider = DoubleCheck.provider(() -> PreferenceManager.getDefaultSharedPreferences(appModule.context));
        gsonProvider = DoubleCheck.provider(GsonProvider.create(appModule));
        // One SchedulerProvider for the whole graph, built from RxSchedulerProvider::new. Every
        // interactor made below takes it.
        schedulersProvider = DoubleCheck.provider(WidgetStoreFactory.create(appModule, RxSchedulerProvider::new));
        // A ResourceStringProvider over the module context, passed through
        // appModule.bindProfileStore. The result is the one StringProvider that the view-model
        // factories receive.
        stringProvider = DoubleCheck.provider(() -> appModule.bindProfileStore(new ResourceStringProvider(appModule.context)));
        serializerProvider = DoubleCheck.provider(() -> appModule.bindSerializer(GsonSerializerFactory.newSerializer()));
        // The storage factory gets both the preferences and serializer providers, which is why
        // those two lines come first.
        jsonModelProvider = DoubleCheck.provider(JsonModelProvider.create(appModule,
                ChatPreferenceStorageFactory.create(prefsProvider, serializerProvider)));
        // The repository is built from jsonModelProvider.get() only on the first get(). The
        // module's syncService returns the object kept here, which syncService() and
        // chatServiceFactory() then both return.
        sessionRepositoryProvider = DoubleCheck.provider(() -> appModule.syncService(
                WebsocketSessionRepositoryImpl_Factory.newInstance(jsonModelProvider.get())));
        // The reporter depends on the session repository provider, so that provider is assigned
        // first.
        eventReporterProvider = DoubleCheck.provider(EventReporterFactory.create(sessionRepositoryProvider));
        appLinksProvider = DoubleCheck.provider(() -> new AppLinks(appModule.context));
        // Unscoped, like restUrlProvider. Each get() asks SearchApiUrlFactory again; the value is
        // used only by searchInteractor().
        restUrlProvider = RestUrlFactory.create(appModule);
        searchApiUrlProvider = SearchApiUrlFactory.create(appModule);
        // The API client is created on the first get(), reading restUrlProvider at that moment,
        // and is then kept for every later call.
        apiServiceProvider = DoubleCheck.provider(ContourRepoFactory.create(appModule,
                () -> appModule.bindApiConfig(ApiClientFactory.newInstance(restUrlProvider.get()))));
        lorlavanApiProvider = DoubleCheck.provider(ProfileProvider.create(appModule,
                LorlavanApiProvider_Factory.create(restUrlProvider, gsonProvider)));
        // The one ChatStrings, built from the preferences. The voice socket, the EPS payment
        // clients and the catalog API read it.
        chatStringsProvider = DoubleCheck.provider(FeatureRepositoryProvider.create(modelBindings,
                ContourStoreFactory.create(prefsProvider)));
        keywordsRepositoryProvider = DoubleCheck.provider(PaymentStatusFactory.create(modelBindings,
                KeywordsRepositoryImpl_Factory.create(jsonModelProvider)));
        // The chat list repository takes the keywords repository provider, so
        // keywordsRepositoryProvider is assigned on the line before.
        chatListRepositoryProvider = DoubleCheck.provider(SettingsFactory.create(modelBindings,
                ChatListRepositoryImpl_Factory.create(jsonModelProvider, keywordsRepositoryProvider)));
        chatHistoryCacheProvider = DoubleCheck.provider(LocalDataProvider.create(modelBindings,
                ChatHistoryStoreFactory.create(jsonModelProvider)));
        chatSettingsRepositoryProvider = DoubleCheck.provider(DataSourceFactory.create(modelBindings,
                ChatSettingsRepositoryImpl_Factory.create(jsonModelProvider, contextProvider)));
        // Receives an offline handler over the chat list and chat history providers, the
        // serializer, the session repository, and the component itself through () -> this. All of
        // these are providers assigned above.
        chatSocketClientProvider = DoubleCheck.provider(ChatModuleFactory.create(
                OfflineMethodHandlerFactory.create(chatListRepositoryProvider, chatHistoryCacheProvider),
                serializerProvider, () -> this, sessionRepositoryProvider));
        // The chat socket is built over the chat socket client provider. Its single instance is
        // what contentRepository(), the activity injectors and the profile factories receive.
        chatSocketProvider = DoubleCheck.provider(ProfileRepositoryFactory.create(appModule, chatSocketClientProvider));
        // ::get turns the created factory into a lambda that DoubleCheck can wrap. unitSignal is
        // handed over through a lambda rather than directly.
        userProfileRepositoryProvider = DoubleCheck.provider(ContourPreferencesFactory.create(jsonModelProvider, () -> unitSignal)::get);
        securityRepositoryProvider = DoubleCheck.provider(SecurityRepositoryImpl_Factory.create(prefsProvider)::get);
        lastMessageStoreProvider = DoubleCheck.provider(LoanRepositoryFactory.create(modelBindings,
                SharedPreferencesLastMessageStoreFactory.create(prefsProvider)));
        paymentsListRepositoryProvider = DoubleCheck.provider(ConfigProvider.create(modelBindings,
                PaymentsListStoreFactory.create(jsonModelProvider)));
        selectedItemHolderProvider = DoubleCheck.provider(FeatureStoreProvider.create(modelBindings,
                MainScreenStoreFactory.create(prefsProvider, gsonProvider)));
        tokenRepositoryProvider = DoubleCheck.provider(AppSettingsProvider.create(modelBindings,
                PushTokenStoreFactory.create(prefsProvider)));
        abTestRepositoryProvider = DoubleCheck.provider(BindingFactory.create(modelBindings,
                AbTestRepositoryImpl_Factory.create(prefsProvider, gsonProvider)));
        paymentCacheProvider = DoubleCheck.provider(PayReceiptStoreFactory.create(prefsProvider, gsonProvider)::get);
        // Takes fifteen providers: lorlavan API, chat socket, session, user profile, security,
        // last message, payments list, selected item, token, A/B test, chat list, chat settings,
        // schedulers, payment cache and preferences. Every one of them must be assigned above this
        // line.
        sessionInteractorProvider = DoubleCheck.provider(SessionInteractorFactory.create(lorlavanApiProvider,
                chatSocketProvider, sessionRepositoryProvider, userProfileRepositoryProvider, securityRepositoryProvider,
                lastMessageStoreProvider, paymentsListRepositoryProvider, selectedItemHolderProvider, tokenRepositoryProvider,
                abTestRepositoryProvider, chatListRepositoryProvider, chatSettingsRepositoryProvider, schedulersProvider,
                paymentCacheProvider, prefsProvider));
        // The sounds repository, built from the preferences. It is returned by cardRepository()
        // and given to the sounds factory.
        soundsRepositoryProvider = DoubleCheck.provider(PaymentRepositoryFactory.create(modelBindings,
                SoundsRepositoryImpl_Factory.create(prefsProvider)));
        // Made once from the preferences; getSessionLock() returns it.
        sessionLockProvider = DoubleCheck.provider(RateUsStoreFactory.create(prefsProvider)::get);
        // One ImageLoader over the module context; getImageLoader() returns it.
        imageLoaderProvider = DoubleCheck.provider(SupportProvider.create(appModule, () -> new GlideImageLoader(appModule.context)));
        preferenceFlagsProvider = DoubleCheck.provider(FeatureCollectionProvider.create(modelBindings,
                PaymentHintStoreFactory.create(prefsProvider)));
        mapPointRepositoryProvider = DoubleCheck.provider(FeatureListProvider.create(modelBindings,
                MapObjectStoreFactory.create(jsonModelProvider)));
        // Built from the preferences and Gson. The main screen interactor takes it.
        favoriteIdsStoreProvider = DoubleCheck.provider(WidgetsToDeleteStoreFactory.create(prefsProvider, gsonProvider)::get);
        // Built from the JsonModel. Each searchInteractor() call gets this same instance.
        topQueryRepositoryProvider = DoubleCheck.provider(TopQueryRepositoryImpl_Factory.create(jsonModelProvider)::get);
        temporaryEventsRepositoryProvider = DoubleCheck.provider(
                TemporaryEventsRepositoryImpl_Factory.create(prefsProvider, jsonModelProvider)::get);
        // The factory gets the preferences provider directly, and DoubleCheck keeps a single
        // PhoneKeyStorage. The CT request activity injector receives it.
        phoneKeyStorageProvider = DoubleCheck.provider(PhoneKeyStorage_Factory.create(prefsProvider));
        // CrmApiClientFactory::create is the innermost supplier. DetailsProvider and then
        // SummaryProvider each receive the module and the provider below them.
        crmDealApiProvider = DoubleCheck.provider(SummaryProvider.create(appModule,
                DetailsProvider.create(appModule, CrmApiClientFactory::create)));
        charityApiProvider = DoubleCheck.provider(MetadataProvider.create(appModule,
                CharityApiProviderFactory.create(restUrlProvider, gsonProvider)));
        // On the first get(), a ParamsProvider is made on the spot, asked for the map client, and
        // the client is passed through provideMapSearch.
        mapApiProvider = DoubleCheck.provider(() -> appModule.provideMapSearch(
                ParamsProvider.create(appModule, MapApiClientFactory::create).get()));
        // The single VoiceAssistantStubProvider, made with its no-argument constructor. The stub
        // provider below is built from it.
        voiceAssistantStubProvider = DoubleCheck.provider(VoiceAssistantStubProvider::new);
        Provider<ru.telralor.voice_assistant.VoiceAssistantServiceGrpcKt.VoiceAssistantServiceCoroutineStub> stubProvider =
                DoubleCheck.provider(() -> VoiceAssistantStubFactory.create(voiceAssistantStubProvider.get()).get());
        // The synthesizer and the recognizer receive the same DoubleCheck stubProvider, so both
        // use one stub, made on the first get().
        synthesizerProvider = DoubleCheck.provider(VoiceAssistantSessionProviderFactory.create(stubProvider));
        recognizerProvider = DoubleCheck.provider(VoiceAssistantStubProviderFactory.create(stubProvider));
        // Unscoped: ChatSocketClient takes a fresh socket (with the current user's query) after each disconnect.
        voiceSocketProvider = () -> {
            // A new module is made per socket. chatStringsProvider.get() is called twice but
            // returns the same single instance. The session repository is read at each call, so
            // the socket options use its state at that moment.
            VoiceSocketProvider module = new VoiceSocketProvider();
            return VoiceSocketFactory.provideVoiceSocket(module, SocketOptionsFactory.provideSocketOptions(module,
                    sessionRepositoryProvider.get(), appModule.context.getResources(), chatStringsProvider.get()),
                    chatStringsProvider.get());
        };
        // Built over the context, the API service and the event reporter providers. The charge
        // factory and the detailed payment history factory receive the one instance.
        invoiceDownloadManagerProvider = DoubleCheck.provider(DownloaderFactory.create(contextProvider,
                apiServiceProvider, eventReporterProvider));
        // Made once. Its clients are built on the first get() from the chat strings, the REST URL
        // and Gson. It keeps references to the component's paymentDataListSubject and
        // paymentDataListRelay, the same ones the charge list and card payment factories receive.
        epsPaymentRepositoryProvider = DoubleCheck.provider(() -> new EpsPaymentRepository(
                appModule.provideSuggest(appModule.bindDataSource(PaymentApiClientFactory.newInstance(chatStringsProvider.get()))),
                schedulersProvider.get(), sessionRepositoryProvider.get(), chatStringsProvider.get(),
                appModule.provideLocale(appModule.bindLocale(new PaysEpsClient(chatStringsProvider.get()))),
                new PaymentLogger(appModule.provideDataSource(PaymentLogApiBuilderFactory.newInstance(restUrlProvider.get(), gsonProvider.get())),
                        schedulersProvider.get()),
                paymentDataListSubject, paymentDataListRelay));
        // The catalog API is built from the chat strings provider and passed through two module
        // wrappers. ViewInjectorImpl reaches it through catalogApi().
        catalogApiProvider = DoubleCheck.provider(ApiMapperFactory.create(appModule,
                ApiBridgeFactory.create(appModule, CatalogApiProviderFactory.create(chatStringsProvider))));
        // The profile API provider gets the REST URL and a CacheProvider over the session
        // repository. Each task built from it obtains its API source anew.
        profileApiProviderProvider = DoubleCheck.provider(ApiAdapterFactory.create(appModule,
                ProfileApiClientFactory.create(restUrlProvider, CacheProvider.create(appModule, sessionRepositoryProvider))));
    }

    // Interactors are made anew for each view-model factory, as they hold no state of their own.

    private QrAuthInteractor qrAuthInteractor() {
        // The app factory, the QR auth factory and the vaccination factory each get their own
        // QrAuthInteractor, which draws on the shared API, lorlavan API, session interactor and
        // schedulers.
        return new QrAuthInteractor(apiServiceProvider.get(), lorlavanApiProvider.get(), sessionInteractorProvider.get(),
                schedulersProvider.get());
    }

    private WaterCounterInteractor waterCounterInteractor() {
        // Called by three factories: the app, water counter and water counter info factories. Each
        // call returns a new interactor.
        return new WaterCounterInteractor(apiServiceProvider.get(), sessionInteractorProvider.get(), schedulersProvider.get(),
                stringProvider.get());
    }

    private MainScreenInteractor mainScreenInteractor() {
        // Used by the main screen and home factories, which each get their own instance.
        return new MainScreenInteractor(apiServiceProvider.get(), schedulersProvider.get(), sessionRepositoryProvider.get(),
                selectedItemHolderProvider.get(), lastMessageStoreProvider.get(), favoriteIdsStoreProvider.get());
    }

    private AbTestInteractor abTestInteractor() {
        // The service list, charge list and home factories each receive a new one over the single
        // A/B test repository.
        return new AbTestInteractor(schedulersProvider.get(), abTestRepositoryProvider.get(), apiServiceProvider.get(),
                sessionRepositoryProvider.get());
    }

    private NewsInteractor newsInteractor() {
        // Used by the news feed and home factories.
        return new NewsInteractor(apiServiceProvider.get(), schedulersProvider.get(), sessionRepositoryProvider.get(),
                chatStringsProvider.get());
    }

    private ChargesRepository chargesRepository() {
        // The charge list, charge and payment history factories each get their own repository.
        // They all share the single preference flags store.
        return new ChargesRepository(apiServiceProvider.get(), preferenceFlagsProvider.get(), schedulersProvider.get(),
                sessionRepositoryProvider.get());
    }

    private CharityRepository charityRepository() {
        // The wallet and charge list factories each get a new repository over the single charity
        // API.
        return new CharityRepository(schedulersProvider.get(), charityApiProvider.get());
    }

    private UserOptionsInteractor userOptionsInteractor() {
        // The profile service, add group and add option factories each receive a new one.
        return new UserOptionsInteractor(schedulersProvider.get(), userProfileRepositoryProvider.get(), apiServiceProvider.get());
    }

    private ProfileMetadataInteractor profileMetadataInteractor() {
        // Used by the profile and profile details factories.
        return new ProfileMetadataInteractor(schedulersProvider.get(), lorlavanApiProvider.get());
    }

    private VetClinicInteractor vetClinicInteractor() {
        // Used by the vet services and vet map factories.
        return new VetClinicInteractor(apiServiceProvider.get(), schedulersProvider.get());
    }

    private SearchInteractor searchInteractor() {
        // Each call builds a new search API through HandlerFactory and RxSearchApiProviderFactory.
        // The top query repository and the preferences stay single instances.
        return new SearchInteractor(HandlerFactory.create(appModule,
                RxSearchApiProviderFactory.create(searchApiUrlProvider, gsonProvider)).get(), schedulersProvider.get(),
                chatListRepositoryProvider.get(), topQueryRepositoryProvider.get(), prefsProvider.get(), gsonProvider.get());
    }

    // Used by ViewInjectorImpl.

    SecurityRepository securityRepository() {
        // Returns the single instance, as the security view-model factory receives.
        return securityRepositoryProvider.get();
    }

    ChatSettingsRepository chatSettingsRepository() {
        return chatSettingsRepositoryProvider.get();
    }

    BooleanPublishHolder pinCodeSetPublisher() {
        // Returns the field itself, the same instance the security view-model factory gets.
        return booleanPublishHolder;
    }

    CatalogApi catalogApi() {
        return catalogApiProvider.get();
    }

    PrivacyPolicyTask privacyPolicyTask() {
        // Each call makes a new task with its own single-thread executor. The no-argument
        // TaskContext delivers results on the Android main thread. The profile API source is
        // obtained anew from the single profile API provider.
        return PrivacyPolicyTaskFactory.newInstance(new TaskContext(), Executors.newSingleThreadExecutor(),
                ApiSourceFactory.create(appModule, profileApiProviderProvider).get());
    }

    @Override
    public app.profile.task.ProfileAutocompleteTask getProfileAutocompleteTask() {
        // Built the same way as privacyPolicyTask(): a new executor and a main-thread TaskContext
        // per call.
        return new app.profile.task.ProfileAutocompleteTask(new TaskContext(), Executors.newSingleThreadExecutor(),
                ApiSourceFactory.create(appModule, profileApiProviderProvider).get());
    }

    @Override
    public EventReporter logUtils() {
        return eventReporterProvider.get();
    }

    @Override
    public Resources getResources() {
        // Read from the module context on each call; not cached.
        return appModule.context.getResources();
    }

    @Override
    public Context getContext() {
        return appModule.context;
    }

    @Override
    public ApiService serviceRegistry() {
        // The single API client built on the first get() of apiServiceProvider.
        return apiServiceProvider.get();
    }

    @Override
    public AppLinks appEnvironment() {
        return appLinksProvider.get();
    }

    @Override
    public ChatSocket contentRepository() {
        // Returns the single chat socket that the activity injectors also receive.
        return chatSocketProvider.get();
    }

    @Override
    public SessionInteractor sessionInteractor() {
        return sessionInteractorProvider.get();
    }

    @Override
    public Synthesizer mapRepository() {
        // Returns the single Synthesizer, which shares its stub with cacheStore()'s Recognizer.
        return synthesizerProvider.get();
    }

    @Override
    public StringProvider profileStore() {
        return stringProvider.get();
    }

    @Override
    public KeywordsRepository paymentCoordinator() {
        return keywordsRepositoryProvider.get();
    }

    @Override
    public SessionLock getSessionLock() {
        return sessionLockProvider.get();
    }

    @Override
    public ImageLoader getImageLoader() {
        return imageLoaderProvider.get();
    }

    @Override
    public io.socket.client.Socket firebase() {
        // voiceSocketProvider is unscoped, so each call returns a newly built socket.
        return voiceSocketProvider.get();
    }

    @Override
    public ChatHistoryCache paymentCardSource() {
        return chatHistoryCacheProvider.get();
    }

    @Override
    public ChatListRepository getChatListRepository() {
        return chatListRepositoryProvider.get();
    }

    @Override
    public DataStorage getDataStorage() {
        // A plain field, not a provider: every caller gets the DataStorage created with the
        // component.
        return dataStorage;
    }

    @Override
    public ChatStrings configProvider() {
        return chatStringsProvider.get();
    }

    @Override
    public Recognizer cacheStore() {
        return recognizerProvider.get();
    }

    @Override
    public AbTestRepository abTestStorage() {
        return abTestRepositoryProvider.get();
    }

    @Override
    public WebsocketSessionRepository syncService() {
        // syncService() and chatServiceFactory() both return this same repository instance.
        return sessionRepositoryProvider.get();
    }

    @Override
    public WebsocketSessionRepository chatServiceFactory() {
        return sessionRepositoryProvider.get();
    }

    @Override
    public SoundsRepository cardRepository() {
        return soundsRepositoryProvider.get();
    }

    @Override
    public void inject(CardsViewModel model) {
        // Only the temporary events repository is injected into the model.
        RepositoryInjector.inject(model, temporaryEventsRepositoryProvider.get());
    }

    @Override
    public void inject(ProfileWeblinkItemView view) {
        ProfileWeblinkItemViewInjector.injectPresenter(view, eventReporterProvider.get());
    }

    @Override
    public void injectRightSlideMessageView(RightSlideMessageView view) {
        RightSlideBinder.setPresenter(view, eventReporterProvider.get());
    }

    @Override
    public void injectLeftSlideMessageView(LeftSlideMessageView view) {
        LeftSlideBinder.setPresenter(view, eventReporterProvider.get());
    }

    @Override
    public void inject(AbstractChatListView view) {
        ChatHelperBinder.setChatHelper(view, eventReporterProvider.get());
    }

    @Override
    public void inject(ChatSettingsView view) {
        // Five dependencies are injected, one call each. The dialog provider is the component's
        // own dataStorage field.
        ChatSettingsViewInjector.injectAdapterFactory(view, chatSettingsRepositoryProvider.get());
        ChatSettingsViewInjector.injectChatHelper(view, eventReporterProvider.get());
        ChatSettingsViewInjector.injectEnvironment(view, appLinksProvider.get());
        ChatSettingsViewInjector.injectPresenter(view, sessionRepositoryProvider.get());
        ChatSettingsViewInjector.injectDialogProvider(view, dataStorage);
    }

    @Override
    public void inject(BaseFragment view) {
        LogUtilsInjector.injectLogUtils(view, eventReporterProvider.get());
    }

    @Override
    public void inject(PointInfoFragment view) {
        LogUtilsInjector.injectLogUtils(view, eventReporterProvider.get());
    }

    @Override
    public void inject(ChatSharingBroadcastReceiver receiver) {
        ChatSharingReceiverInjector.injectAnalytics(receiver, eventReporterProvider.get());
    }

    @Override
    public void injectApp(MosruApp mosruApp) {
        TrackerInjector.injectTracker(mosruApp, eventReporterProvider.get());
    }

    @Override
    public void inject(RateActivity activity) {
        RateActivityInjector.setAnalytics(activity, eventReporterProvider.get());
        RateActivityInjector.setAppEnvironment(activity, appLinksProvider.get());
    }

    @Override
    public void inject(OnboardingActivity activity) {
        OnboardingBinder.setPresenter(activity, eventReporterProvider.get());
    }

    @Override
    public void inject(CTRequestActivity activity) {
        CTRequestActivityInjector.setViewModel(activity, eventReporterProvider.get());
        CTRequestActivityInjector.setRequestSource(activity, phoneKeyStorageProvider.get());
        CTRequestActivityInjector.setRequestTracker(activity, userProfileRepositoryProvider.get());
    }

    @Override
    public void inject(CTRequestModelActivity activity) {
        CTRequestModelActivityInjector.setViewModel(activity, eventReporterProvider.get());
    }

    @Override
    public void inject(CTRequestViewModel activity) {
        CTRequestViewModelInjector.setRequestApi(activity, crmDealApiProvider.get());
    }

    @Override
    public void inject(FeedbackActivity activity) {
        // The fields are set directly on the activity, without an injector class.
        activity.connector = chatSocketProvider.get();
        activity.sessionInteractor = sessionInteractorProvider.get();
    }

    @Override
    public void inject(MapInfoActivity activity) {
        MapInfoActivityInjector.injectAnalytics(activity, eventReporterProvider.get());
        MapInfoActivityInjector.injectShareHelper(activity, appLinksProvider.get());
    }

    @Override
    public void inject(MapActivity activity) {
        MapActivityInjector.injectAnalytics(activity, eventReporterProvider.get());
    }

    @Override
    public void inject(AppRouter router) {
        // The router receives the whole component rather than single dependencies.
        AppRouterBinder.setComponent(router, this);
    }

    @Override
    public void inject(AppActivity activity) {
        AppActivityBinder.injectConnector(activity, chatSocketProvider.get());
        AppActivityBinder.injectSessionInteractor(activity, sessionInteractorProvider.get());
        // The same paymentDataRelay that paymentViewModelFactory() receives.
        AppActivityBinder.injectGooglePayPublisher(activity, paymentDataRelay);
        AppActivityBinder.injectLogUtils(activity, eventReporterProvider.get());
        AppActivityBinder.injectGson(activity, gsonProvider.get());
    }

    @Override
    public void inject(WebViewActivity activity) {
    }

    @Override
    public ViewInjector createViewInjector(ComponentViewAdapter adapter) {
        // A new injector per call. It holds this component, so it can use the package-private
        // accessors above.
        return new ViewInjectorImpl(this, adapter);
    }

    @Override
    public WaterCounterViewModel2.Factory appViewModelFactory() {
        // Gets new QR auth and water counter interactors, plus the shared deviceDataListRelay,
        // viewEvents and unitRelay.
        return new WaterCounterViewModel2.Factory(qrAuthInteractor(), waterCounterInteractor(), sessionInteractorProvider.get(),
                stringProvider.get(), deviceDataListRelay, viewEvents, eventReporterProvider.get(), prefsProvider.get(), unitRelay);
    }

    @Override
    public AuthViewModel.AuthViewModelFactory authViewModelFactory() {
        // A LorlavanRepository is built inline per call over the single lorlavan API, session
        // repository and schedulers.
        return new AuthViewModel.AuthViewModelFactory(new LorlavanRepository(lorlavanApiProvider.get(),
                sessionRepositoryProvider.get(), schedulersProvider.get()), sessionInteractorProvider.get(), stringProvider.get(),
                chatSocketProvider.get(), eventReporterProvider.get());
    }

    @Override
    public FeedbackViewModel.FeedbackViewModelFactory feedbackViewModelFactory() {
        // The ContentResolver is taken from the module on each call and handed to the new
        // FeedbackRepository.
        ContentResolver resolver = ContentResolverProvider.provideContentResolver(appModule);
        return new FeedbackViewModel.FeedbackViewModelFactory(sessionInteractorProvider.get(),
                new FeedbackRepository(sessionInteractorProvider.get(), apiServiceProvider.get(), resolver),
                eventReporterProvider.get(), stringProvider.get());
    }

    @Override
    public WebViewViewModel.ViewModelFactory webViewViewModel() {
        // The only dependency is the shared fileChosenRelay.
        return new WebViewViewModel.ViewModelFactory(fileChosenRelay);
    }

    @Override
    public SearchViewModel.Factory searchViewModelFactory() {
        // Each factory gets its own Paginator.Store over the schedulers, but the shared
        // stringRelay.
        return new SearchViewModel.Factory(searchInteractor(), new Paginator.Store<>(schedulersProvider.get()),
                stringProvider.get(), schedulersProvider.get(), stringRelay, eventReporterProvider.get());
    }

    @Override
    public WaterCounterViewModel.Factory waterCounterFactory() {
        return new WaterCounterViewModel.Factory(waterCounterInteractor(), stringProvider.get(), viewEvents,
                eventReporterProvider.get());
    }

    @Override
    public ServiceListViewModel.Factory servicesViewModelNewFactory() {
        // A ServicesInteractor is built inline. Its service API is obtained through
        // NetworkResponseFactory on each call.
        return new ServiceListViewModel.Factory(new ServicesInteractor(schedulersProvider.get(),
                NetworkResponseFactory.create(appModule, ServiceApiProviderFactory.create(restUrlProvider, gsonProvider)).get()),
                sessionInteractorProvider.get(), abTestInteractor(), stringProvider.get(), unitSignal, eventReporterProvider.get());
    }

    @Override
    public SoundsViewModel.SoundsViewModelFactory soundsViewModelFactory() {
        // Only the single sounds repository is passed.
        return new SoundsViewModel.SoundsViewModelFactory(soundsRepositoryProvider.get());
    }

    @Override
    public MainScreenViewModel.MainScreenViewModelFactory mainViewModelFactory() {
        // Shares booleanRelayHolder, unitSignal and unitRelay with other factories. The interactor
        // is new.
        return new MainScreenViewModel.MainScreenViewModelFactory(mainScreenInteractor(), booleanRelayHolder,
                sessionInteractorProvider.get(), unitSignal, unitRelay);
    }

    @Override
    public CharityListViewModel.CharityListViewModelFactory walletFactory() {
        return new CharityListViewModel.CharityListViewModelFactory(charityRepository(), eventReporterProvider.get(),
                stringProvider.get());
    }

    @Override
    public SecurityViewModel.SecurityViewModelFactory securityViewModelFactory() {
        return new SecurityViewModel.SecurityViewModelFactory(securityRepositoryProvider.get(), abTestRepositoryProvider.get(),
                booleanPublishHolder);
    }

    @Override
    public ChargeListViewModel.ChargeListViewModelFactory chargeListViewModelFactory() {
        // Fourteen arguments. The charges repository, the charity repository and the A/B test
        // interactor are new, while the relays, subjects and holders are the component's shared
        // instances.
        return new ChargeListViewModel.ChargeListViewModelFactory(sessionInteractorProvider.get(), chargesRepository(),
                charityRepository(), abTestInteractor(), schedulersProvider.get(), unitSignal, viewEvents, unitEvents,
                chargeRelays, paymentDataListRelay, paymentDataListSubject, booleanRelayHolder, eventReporterProvider.get(),
                stringProvider.get());
    }

    @Override
    public PaymentViewModel.PaymentViewModelFactory paymentViewModelFactory() {
        // The payment, pay process, pay-with-card, card payment and select-card factories all
        // receive the one EPS payment repository.
        return new PaymentViewModel.PaymentViewModelFactory(paymentDataRelay, epsPaymentRepositoryProvider.get(),
                stringProvider.get(), sessionInteractorProvider.get(), eventReporterProvider.get());
    }

    @Override
    public ChargeViewModel.ChargeViewModelFactory chargeViewModelFactory() {
        // Shares chargeRelays with the charge list factory and the single invoice download manager
        // with the detailed history factory.
        return new ChargeViewModel.ChargeViewModelFactory(chargesRepository(), schedulersProvider.get(),
                invoiceDownloadManagerProvider.get(), eventReporterProvider.get(), stringProvider.get(), chargeRelays);
    }

    @Override
    public NewsFeedViewModel.ViewModelFactory newsFeedViewModelFactory() {
        // The news feed gets a new Paginator.Store and a new news interactor on each call.
        return new NewsFeedViewModel.ViewModelFactory(schedulersProvider.get(), newsInteractor(),
                new Paginator.Store<>(schedulersProvider.get()), stringProvider.get(), eventReporterProvider.get());
    }

    @Override
    public WaterCounterInfoViewModel.Factory waterCounterInfoFactory() {
        return new WaterCounterInfoViewModel.Factory(stringProvider.get(), eventReporterProvider.get(), waterCounterInteractor());
    }

    @Override
    public HomeViewModel.HomeViewModelFactory homeFactory() {
        // The home factory gets a new banner source over the schedulers, new news, main screen and
        // A/B test interactors, and the shared unitSignal, deviceDataListRelay and unitRelay.
        return new HomeViewModel.HomeViewModelFactory(chatSocketProvider.get(), sessionInteractorProvider.get(),
                new YandexBannerSource(schedulersProvider.get()), unitSignal, newsInteractor(), mainScreenInteractor(),
                abTestInteractor(), eventReporterProvider.get(), deviceDataListRelay, prefsProvider.get(), unitRelay);
    }

    @Override
    public MapViewModel.MapViewModelFactory moyRayonViewModelFactory() {
        // Built from the single map API, map point repository and event reporter.
        return new MapViewModel.MapViewModelFactory(mapApiProvider.get(), mapPointRepositoryProvider.get(),
                eventReporterProvider.get());
    }

    @Override
    public QrAuthViewModel.QrAuthViewModelFactory qrAuthFactory() {
        return new QrAuthViewModel.QrAuthViewModelFactory(qrAuthInteractor(), stringProvider.get(), eventReporterProvider.get());
    }

    @Override
    public PaymentHistoryViewModel.PaymentHistoryViewModelFactory paymentHistoryViewModelFactory() {
        // Uses Paginator2.Store, unlike the other list factories, which use Paginator.Store.
        // schedulersProvider.get() is passed twice and returns the same instance both times.
        return new PaymentHistoryViewModel.PaymentHistoryViewModelFactory(sessionInteractorProvider.get(), chargesRepository(),
                new Paginator2.Store<>(schedulersProvider.get()), eventReporterProvider.get(), stringProvider.get(), unitSignal,
                schedulersProvider.get());
    }

    @Override
    public ProfileViewModel.Factory profileFactory() {
        // Shares unitSignal with the other factories that take it. The metadata interactor is new.
        return new ProfileViewModel.Factory(chatSocketProvider.get(), profileMetadataInteractor(), sessionInteractorProvider.get(),
                stringProvider.get(), eventReporterProvider.get(), unitSignal);
    }

    @Override
    public ProfileDetailsViewModel.Factory profileDetailsFactory() {
        return new ProfileDetailsViewModel.Factory(chatSocketProvider.get(), stringProvider.get(),
                userProfileRepositoryProvider.get(), profileMetadataInteractor(), eventReporterProvider.get());
    }

    @Override
    public ProfileServiceViewModel.ViewModelFactory profileServiceViewModelFactory() {
        return new ProfileServiceViewModel.ViewModelFactory(chatSocketProvider.get(), userOptionsInteractor(), stringProvider.get(),
                eventReporterProvider.get());
    }

    @Override
    public AddProfileServiceGroupViewModel.Factory addProfileServiceGroupViewModelFactory() {
        return new AddProfileServiceGroupViewModel.Factory(viewEvents, chatSocketProvider.get(), userOptionsInteractor(),
                eventReporterProvider.get(), stringProvider.get());
    }

    @Override
    public AddProfileServiceOptionViewModel.OptionViewModelFactory optionViewModelFactory() {
        // This factory gets unitEvents, while the add group factory gets viewEvents.
        return new AddProfileServiceOptionViewModel.OptionViewModelFactory(unitEvents, chatSocketProvider.get(),
                userOptionsInteractor(), stringProvider.get(), eventReporterProvider.get());
    }

    @Override
    public MultiSelectViewModel.MultiSelectViewModelFactory vetServices() {
        return new MultiSelectViewModel.MultiSelectViewModelFactory(vetClinicInteractor());
    }

    @Override
    public ConsultationReviewViewModel.Factory consultationReviewViewModelFactory() {
        // The factory takes no dependencies.
        return new ConsultationReviewViewModel.Factory();
    }

    @Override
    public VetMapViewModel.VetMapViewModelFactory vetMapViewModelFactory() {
        return new VetMapViewModel.VetMapViewModelFactory(vetClinicInteractor(), sessionInteractorProvider.get());
    }

    @Override
    public PayRegisterViewModel.PayRegisterViewModelFactory payProcessViewModelFactory() {
        return new PayRegisterViewModel.PayRegisterViewModelFactory(stringProvider.get(), epsPaymentRepositoryProvider.get());
    }

    @Override
    public ru.telralor.uivm.pay.card.PayWithCardViewModel.Factory payWithCardFactory() {
        return new ru.telralor.uivm.pay.card.PayWithCardViewModel.Factory(stringProvider.get(), epsPaymentRepositoryProvider.get());
    }

    @Override
    public PayViewModel.PayViewModelFactory cardPaymentFactory() {
        return new PayViewModel.PayViewModelFactory(epsPaymentRepositoryProvider.get(), stringProvider.get(),
                paymentDataListSubject, sessionInteractorProvider.get(), eventReporterProvider.get());
    }

    @Override
    public ru.telralor.uivm.covid.QrAuthViewModel.Factory covidVaccinationViewModelFactory() {
        return new ru.telralor.uivm.covid.QrAuthViewModel.Factory(qrAuthInteractor(), stringProvider.get(), deviceDataListRelay, eventReporterProvider.get());
    }

    @Override
    public ru.telralor.uivm.search2.SearchViewModel.Factory searchInputViewModelFactory() {
        return new ru.telralor.uivm.search2.SearchViewModel.Factory(searchInteractor(), stringRelay);
    }

    @Override
    public ru.telralor.uivm.pay.card2.PaymentViewModel.PaymentViewModelFactory paySelectCardViewModelFactory() {
        return new ru.telralor.uivm.pay.card2.PaymentViewModel.PaymentViewModelFactory(epsPaymentRepositoryProvider.get(), stringProvider.get());
    }

    @Override
    public ru.telralor.uivm.paymenthistory2.PaymentHistoryViewModel.PaymentHistoryViewModelFactory paymentHistoryDetailedViewModelFactory() {
        return new ru.telralor.uivm.paymenthistory2.PaymentHistoryViewModel.PaymentHistoryViewModelFactory(schedulersProvider.get(),
                invoiceDownloadManagerProvider.get(), eventReporterProvider.get(), stringProvider.get());
    }

    /**
     * A new chat screen presenter, with this component's stores and socket.
     */
    app.presenter.impl.ChatPresenter chatPresenter() {
        // The inner lambdas resolve single instances only when the presenter factory calls them.
        // Each call to the step factory or pending request lambdas makes a new object there.
        // dataStorage and unitSignal are handed over as lambdas around the component's fields.
        return app.presenter.impl.MainPresenterFactory.create(() -> dataStorage,
                app.di.factories.DataSourceProvider.create(modelBindings, () -> app.data.step.DefaultStepFactoryProvider.newInstance(sessionRepositoryProvider.get(), contextProvider.get())),
                app.chat.cache.CachingChatViewFactory.create(chatHistoryCacheProvider),
                app.ui.registry.RegistryProvider::createRegistry,
                app.di.factories.LocationProvider.create(modelBindings, () -> app.data.chat.PendingRequestStoreFactory.newInstance(prefsProvider.get())),
                sessionRepositoryProvider, chatSettingsRepositoryProvider, chatListRepositoryProvider, lastMessageStoreProvider,
                eventReporterProvider, () -> unitSignal, chatSocketProvider,
                () -> app.interactor.ChatListInteractorFactory.newInstance(schedulersProvider.get(), sessionInteractorProvider.get(), chatListRepositoryProvider.get(),
                        lastMessageStoreProvider.get(), chatSettingsRepositoryProvider.get(), stringProvider.get(), gsonProvider.get()),
                sessionInteractorProvider, eventReporterProvider).get();
    }

    /**
     * The only way to get a component: set the module, then call build().
     */
    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            // A null module throws NullPointerException here, before build() is reached.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public AppComponent build() {
            // Throws IllegalStateException if appModule(...) was never called.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            return new AppComponentImpl(appModule);
        }
    }
}
