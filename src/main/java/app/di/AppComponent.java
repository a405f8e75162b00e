package app.di;

import android.content.Context;
import android.content.res.Resources;

import app.chat.factory.ChatSocket;
import app.chat.repository.AbTestRepository;
import app.chat.repository.ChatListRepository;
import core.storage.DataStorage;
import app.chat.repository.ChatStrings;
import app.chat.repository.KeywordsRepository;
import app.chat.repository.SessionLock;
import app.chat.repository.SoundsRepository;
import app.data.speech.Recognizer;
import app.data.speech.Synthesizer;
import app.di.factories.ComponentViewAdapter;
import app.domain.chat.ChatHistoryCache;
import app.interactor.SessionInteractor;
import app.map.fragment.BaseFragment;
import app.map.fragment.PointInfoFragment;
import app.network.api.ApiService;
// import app.network.catalog.tracking.TrackingService;
import app.feedback.EventReporter;
import base.core.app.feedback.resources.StringProvider;

import app.chat.repository.WebsocketSessionRepository;

import ru.telralor.app.app.environment.AppLinks;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.presentation.view.ct.CTRequestActivity;
import ru.telralor.app.presentation.view.ct.CTRequestModelActivity;
import ru.telralor.app.presentation.view.ct.CTRequestViewModel;
import ru.telralor.app.presentation.view.impl.activity.MapActivity;
import ru.telralor.app.presentation.view.impl.activity.MapInfoActivity;
import ru.telralor.app.presentation.view.impl.onboarding.OnboardingActivity;
import ru.telralor.app.presentation.view.impl.widget.chat.AbstractChatListView;
import ru.telralor.app.presentation.view.impl.widget.chat.ChatSettingsView;
import ru.telralor.app.presentation.view.impl.widget.message.LeftSlideMessageView;
import ru.telralor.app.presentation.view.impl.widget.message.RightSlideMessageView;
import ru.telralor.app.presentation.view.impl.widget.profile.ProfileWeblinkItemView;
// import ru.telralor.app.presentation.view.payments.PaymentBriefReceiptActivity;
// import ru.telralor.app.presentation.view.payments.PaymentReceiptActivity;
// import ru.telralor.app.presentation.view.payments.ReceiptViewModel;
import ru.telralor.app.presentation.view.payments.cards.CardsViewModel;
// import ru.telralor.app.presentation.view.payments.cards.newcard.NewCardViewModel;
import ru.telralor.app.presentation.view.rate.RateActivity;
import ru.telralor.app.support.ChatSharingBroadcastReceiver;
import ru.telralor.app.support.image.ImageLoader;
import ru.telralor.ext.app.AppRouter;
import ru.telralor.uivm.AppActivity;
import ru.telralor.uivm.WaterCounterViewModel2;
import ru.telralor.uivm.add_profile_services.AddProfileServiceGroupViewModel;
import ru.telralor.uivm.add_profile_services.AddProfileServiceOptionViewModel;
import ru.telralor.uivm.auth.AuthViewModel;
import ru.telralor.uivm.charge.ChargeViewModel;
import ru.telralor.uivm.charge_list.ChargeListViewModel;
import ru.telralor.uivm.charity.CharityListViewModel;
// import ru.telralor.uivm.command.CommandFactory;
import ru.telralor.uivm.feedback.FeedbackActivity;
import ru.telralor.uivm.feedback.FeedbackViewModel;
import ru.telralor.uivm.home.HomeViewModel;
import ru.telralor.uivm.home2.MainScreenViewModel;
import ru.telralor.uivm.map2.MapViewModel;
import ru.telralor.uivm.multiselect.MultiSelectViewModel;
import ru.telralor.uivm.pay.card.PayWithCardViewModel;
import ru.telralor.uivm.pay.checkout2.PaymentViewModel;
import ru.telralor.uivm.paymenthistory.PaymentHistoryViewModel;
import ru.telralor.uivm.profile.ProfileViewModel;
import ru.telralor.uivm.profile_details.ProfileDetailsViewModel;
import ru.telralor.uivm.profile_services.ProfileServiceViewModel;
import ru.telralor.uivm.qr_auth.QrAuthViewModel;
// import ru.telralor.uivm.quickpay.QuickPayViewModel;
import ru.telralor.uivm.search.SearchViewModel;
import ru.telralor.uivm.services.ServiceListViewModel;
import ru.telralor.uivm.sounds.SoundsViewModel;
// import ru.telralor.uivm.vault.VaultViewModel;
import ru.telralor.uivm.vet_map.VetMapViewModel;
import ru.telralor.uivm.water_meter.WaterCounterViewModel;
import ru.telralor.uivm.water_meter.details.WaterCounterInfoViewModel;
// import ru.telralor.uivm.water_meter.history.WaterCounterHistoryViewModel;
import ru.telralor.uivm.web_view.WebViewActivity;
import ru.telralor.uivm.web_view.WebViewViewModel;

/**
 * Application-wide graph. The no-argument methods expose shared instances, the inject methods fill
 * the members of objects that already exist, and the factory getters return view-model factories.
 */
public interface AppComponent {

    EventReporter logUtils();

    Resources getResources();

    Context getContext();

    ApiService serviceRegistry();

    AppLinks appEnvironment();

    ChatSocket contentRepository();

    SessionInteractor sessionInteractor();

    Synthesizer mapRepository();

    StringProvider profileStore();

    KeywordsRepository paymentCoordinator();

    SessionLock getSessionLock();

    ImageLoader getImageLoader();

    io.socket.client.Socket firebase();

    ChatHistoryCache paymentCardSource();

    // Left out of the build: the type is missing from the tree and nothing calls this.
    // TrackingService trackingService();

    ChatListRepository getChatListRepository();

    DataStorage getDataStorage();

    ChatStrings configProvider();

    Recognizer cacheStore();

    AbTestRepository abTestStorage();

    WebsocketSessionRepository syncService();

    WebsocketSessionRepository chatServiceFactory();

    SoundsRepository cardRepository();

    /**
     * Inject methods return nothing and only set members on the argument. The argument must
     * therefore be the same object that will later read those members.
     */
    void inject(CardsViewModel model);

    void inject(ProfileWeblinkItemView view);

    void injectRightSlideMessageView(RightSlideMessageView view);

    void injectLeftSlideMessageView(LeftSlideMessageView view);

    void inject(AbstractChatListView view);

    void inject(ChatSettingsView view);

    /**
     * BaseFragment is accepted here, so any fragment subclass passed in is treated as this base
     * type.
     */
    void inject(BaseFragment view);

    void inject(PointInfoFragment view);

    void inject(ChatSharingBroadcastReceiver receiver);

    /**
     * The application object is injected here, while AppRouter is injected separately, so both
     * calls are needed for a fully wired app.
     */
    void injectApp(MosruApp mosruApp);

    void inject(RateActivity activity);

    void inject(OnboardingActivity activity);

    // Left out of the build: the type is missing from the tree and nothing calls this.
    // void inject(PaymentReceiptActivity activity);

    void inject(CTRequestActivity activity);

    void inject(CTRequestModelActivity activity);

    /**
     * The view model is passed in as an existing instance rather than created through a factory,
     * so it must be injected before it is used.
     */
    void inject(CTRequestViewModel activity);

    void inject(FeedbackActivity activity);

    // Left out of the build: the type is missing from the tree and nothing calls this.
    // void inject(NewCardViewModel activity);

    void inject(MapInfoActivity activity);

    void inject(MapActivity activity);

    void inject(AppRouter router);

    /**
     * AppActivity is accepted here, so any activity subclass passed in is treated as this base
     * type.
     */
    void inject(AppActivity activity);

    void inject(WebViewActivity activity);

    // Left out of the build: the type is missing from the tree and nothing calls this.
    // void inject(ReceiptViewModel viewModel);

    // Left out of the build: the type is missing from the tree and nothing calls this.
    // void inject(PaymentBriefReceiptActivity activity);

    /**
     * Builds the ViewInjector used by the screens listed in that interface. Those types are not
     * injected through this component directly.
     */
    ViewInjector createViewInjector(ComponentViewAdapter adapter);


    // view models

    WaterCounterViewModel2.Factory appViewModelFactory();

    AuthViewModel.AuthViewModelFactory authViewModelFactory();

    /**
     * Each factory getter returns a factory rather than a view model, so view-model creation stays
     * with the caller.
     */
    FeedbackViewModel.FeedbackViewModelFactory feedbackViewModelFactory();

    WebViewViewModel.ViewModelFactory webViewViewModel();

    SearchViewModel.Factory searchViewModelFactory();

    WaterCounterViewModel.Factory waterCounterFactory();

    // Left out of the build: the type is missing from the tree and nothing calls this.
    // CommandFactory commandFactory();

    ServiceListViewModel.Factory servicesViewModelNewFactory();

    // Left out of the build: the type is missing from the tree and nothing calls this.
    // VaultViewModel.Factory vaultFactory();

    PayWithCardViewModel.Factory payWithCardFactory();

    // Left out of the build: the type is missing from the tree and nothing calls this.
    // WaterCounterHistoryViewModel.WaterCounterHistoryViewModelFactory waterHistoryFactory();

    SoundsViewModel.SoundsViewModelFactory soundsViewModelFactory();

    MainScreenViewModel.MainScreenViewModelFactory mainViewModelFactory();

    CharityListViewModel.CharityListViewModelFactory walletFactory();

    ru.telralor.uivm.security.SecurityViewModel.SecurityViewModelFactory securityViewModelFactory();

    ChargeListViewModel.ChargeListViewModelFactory chargeListViewModelFactory();

    PaymentViewModel.PaymentViewModelFactory paymentViewModelFactory();

    ChargeViewModel.ChargeViewModelFactory chargeViewModelFactory();

    ru.telralor.uivm.newsfeed.NewsFeedViewModel.ViewModelFactory newsFeedViewModelFactory();

    WaterCounterInfoViewModel.Factory waterCounterInfoFactory();

    HomeViewModel.HomeViewModelFactory homeFactory();

    MapViewModel.MapViewModelFactory moyRayonViewModelFactory();

    QrAuthViewModel.QrAuthViewModelFactory qrAuthFactory();

    PaymentHistoryViewModel.PaymentHistoryViewModelFactory paymentHistoryViewModelFactory();

    ProfileViewModel.Factory profileFactory();

    ProfileDetailsViewModel.Factory profileDetailsFactory();

    ProfileServiceViewModel.ViewModelFactory profileServiceViewModelFactory();

    AddProfileServiceGroupViewModel.Factory addProfileServiceGroupViewModelFactory();

    AddProfileServiceOptionViewModel.OptionViewModelFactory optionViewModelFactory();

    // Left out of the build: the type is missing from the tree and nothing calls this.
    // ru.telralor.uivm.pay.schedule.PaymentScheduleViewModel.Factory paymentSchedulerFactory();

    MultiSelectViewModel.MultiSelectViewModelFactory vetServices();

    // Left out of the build: the type is missing from the tree and nothing calls this.
    // QuickPayViewModel.Factory quickPayFactory();

    ru.telralor.uivm.consultation.ConsultationReviewViewModel.Factory consultationReviewViewModelFactory();

    VetMapViewModel.VetMapViewModelFactory vetMapViewModelFactory();

    // Left out of the build: the type is missing from the tree and nothing calls this.
    // ru.telralor.uivm.paymentlist.PaymentListViewModel.PaymentListViewModelFactory proposalFactory();

    ru.telralor.uivm.pay.process.PayRegisterViewModel.PayRegisterViewModelFactory payProcessViewModelFactory();

    ru.telralor.uivm.pay.checkout.PayViewModel.PayViewModelFactory cardPaymentFactory();

    app.profile.task.ProfileAutocompleteTask getProfileAutocompleteTask();

    ru.telralor.uivm.covid.QrAuthViewModel.Factory covidVaccinationViewModelFactory();

    ru.telralor.uivm.search2.SearchViewModel.Factory searchInputViewModelFactory();

    ru.telralor.uivm.pay.card2.PaymentViewModel.PaymentViewModelFactory paySelectCardViewModelFactory();

    ru.telralor.uivm.paymenthistory2.PaymentHistoryViewModel.PaymentHistoryViewModelFactory paymentHistoryDetailedViewModelFactory();
}
