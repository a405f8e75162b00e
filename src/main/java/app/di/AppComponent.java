package app.di;

import android.content.Context;
import android.content.res.Resources;

import app.chat.factory.ChatSocket;
import app.chat.repository.AbTestRepository;
import app.chat.repository.ChatListRepository;
import app.chat.repository.ChatServiceFactory;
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
import app.network.catalog.tracking.TrackingService;
import app.feedback.EventReporter;
import base.core.app.feedback.resources.StringProvider;

import lib.model.ModelStore;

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
import ru.telralor.app.presentation.view.impl.widget.message.l.LeftSlideMessageView;
import ru.telralor.app.presentation.view.impl.widget.message.l.RightSlideMessageView;
import ru.telralor.app.presentation.view.impl.widget.profile.ProfileWeblinkItemView;
import ru.telralor.app.presentation.view.payments.PaymentBriefReceiptActivity;
import ru.telralor.app.presentation.view.payments.PaymentReceiptActivity;
import ru.telralor.app.presentation.view.payments.ReceiptViewModel;
import ru.telralor.app.presentation.view.payments.cards.CardsViewModel;
import ru.telralor.app.presentation.view.payments.cards.newcard.NewCardViewModel;
import ru.telralor.app.presentation.view.rate.RateActivity;
import ru.telralor.app.support.ChatSharingBroadcastReceiver;
import ru.telralor.app.support.image.ImageLoader;
import ru.telralor.ext.app.AppRouter;
import ru.telralor.uivm.AppActivity;
import ru.telralor.uivm.add_profile_services.AddProfileServiceGroupViewModel;
import ru.telralor.uivm.add_profile_services.AddProfileServiceOptionViewModel;
import ru.telralor.uivm.auth.AuthViewModel;
import ru.telralor.uivm.charge.ChargeViewModel;
import ru.telralor.uivm.charge_list.ChargeListViewModel;
import ru.telralor.uivm.charity.CharityListViewModel;
import ru.telralor.uivm.command.CommandFactory;
import ru.telralor.uivm.feedback.FeedbackActivity;
import ru.telralor.uivm.feedback.FeedbackViewModel;
import ru.telralor.uivm.home.HomeViewModel;
import ru.telralor.uivm.home2.MainScreenViewModel;
import ru.telralor.uivm.map2.MapViewModel;
import ru.telralor.uivm.multiselect.MultiSelectViewModel;
import ru.telralor.uivm.pay.card.PayWithCardViewModel;
import ru.telralor.uivm.pay.transfer.PaymentViewModel;
import ru.telralor.uivm.paymenthistory.PaymentHistoryViewModel;
import ru.telralor.uivm.profile.ProfileViewModel;
import ru.telralor.uivm.profile_details.ProfileDetailsViewModel;
import ru.telralor.uivm.profile_services.ProfileServiceViewModel;
import ru.telralor.uivm.qr_auth.QrAuthViewModel;
import ru.telralor.uivm.quickpay.QuickPayViewModel;
import ru.telralor.uivm.search.SearchViewModel;
import ru.telralor.uivm.services.ServiceListViewModel;
import ru.telralor.uivm.sounds.SoundsViewModel;
import ru.telralor.uivm.vault.VaultViewModel;
import ru.telralor.uivm.vet_map.VetMapViewModel;
import ru.telralor.uivm.water_meter.WaterCounterViewModel;
import ru.telralor.uivm.water_meter.details.WaterCounterInfoViewModel;
import ru.telralor.uivm.water_meter.history.WaterCounterHistoryViewModel;
import ru.telralor.uivm.web_view.WebViewActivity;
import ru.telralor.uivm.web_view.WebViewViewModel;

/**
 * Application-wide graph. The no-argument methods expose shared instances, the inject methods fill
 * the members of objects that already exist, and the factory getters return view-model factories.
 */
public interface AppComponent {

    /**
     * Accessor names here do not match their return types. Callers should go by the returned type,
     * not the method name.
     */
    EventReporter userSession();

    Resources resources();

    Context context();

    ApiService serviceRegistry();

    AppLinks appEnvironment();

    ChatSocket contentRepository();

    SessionInteractor sessionStorage();

    Synthesizer mapRepository();

    StringProvider profileStore();

    KeywordsRepository keywordsRepository();

    SessionLock sessionLock();

    ImageLoader supportService();

    h.e.b.f_2 firebase();

    ChatHistoryCache paymentCardSource();

    TrackingService trackingService();

    ChatListRepository notifierService();

    ChatStrings configProvider();

    Recognizer cacheStore();

    AbTestRepository billingService();

    ModelStore apiReporter();

    ChatServiceFactory chatServiceFactory();

    SoundsRepository cardRepository();

    /**
     * Inject methods return nothing and only set members on the argument. The argument must
     * therefore be the same object that will later read those members.
     */
    void injectCardsPayment(CardsViewModel model);

    void injectProfileWeblinkItem(ProfileWeblinkItemView view);

    void injectMessageItem(RightSlideMessageView view);

    void injectMessageDetail(LeftSlideMessageView view);

    void injectChatItem(AbstractChatListView view);

    void injectChatSettings(ChatSettingsView view);

    /**
     * BaseFragment is accepted here, so any fragment subclass passed in is treated as this base
     * type.
     */
    void injectRouteItem(BaseFragment view);

    void injectPointInfo(PointInfoFragment view);

    void injectChatReceiver(ChatSharingBroadcastReceiver receiver);

    /**
     * The application object is injected here, while AppRouter is injected separately, so both
     * calls are needed for a fully wired app.
     */
    void injectApp(MosruApp mosruApp);

    void injectRate(RateActivity activity);

    void injectOnboarding(OnboardingActivity activity);

    void injectReceipt(PaymentReceiptActivity activity);

    void injectCtRequest(CTRequestActivity activity);

    void injectCtRequestModel(CTRequestModelActivity activity);

    /**
     * The view model is passed in as an existing instance rather than created through a factory,
     * so it must be injected before it is used.
     */
    void injectCtItem(CTRequestViewModel activity);

    void injectFeedback(FeedbackActivity activity);

    void injectNewCard(NewCardViewModel activity);

    void injectMapInfo(MapInfoActivity activity);

    void injectMap(MapActivity activity);

    void injectRouter(AppRouter router);

    /**
     * AppActivity is accepted here, so any activity subclass passed in is treated as this base
     * type.
     */
    void injectActivity(AppActivity activity);

    void injectWebView(WebViewActivity activity);

    void injectPaymentCard(ReceiptViewModel viewModel);

    void injectBriefReceipt(PaymentBriefReceiptActivity activity);

    /**
     * Builds the ViewInjector used by the screens listed in that interface. Those types are not
     * injected through this component directly.
     */
    ViewInjector createChild(ComponentViewAdapter adapter);


    // view models

    AuthViewModel.AuthViewModelFactory authFactory();

    /**
     * Each factory getter returns a factory rather than a view model, so view-model creation stays
     * with the caller.
     */
    FeedbackViewModel.FeedbackViewModelFactory feedbackViewFactory();

    WebViewViewModel.ViewModelFactory webViewFactory();

    SearchViewModel.Factory boundaryFactory();

    WaterCounterViewModel.Factory waterCounterFactory();

    CommandFactory commandFactory();

    ServiceListViewModel.Factory meterFactory();

    VaultViewModel.Factory vaultFactory();

    PayWithCardViewModel.Factory payFactory();

    WaterCounterHistoryViewModel.WaterCounterHistoryViewModelFactory waterHistoryFactory();

    SoundsViewModel.SoundsViewModelFactory recentsFactory();

    MainScreenViewModel.MainScreenViewModelFactory ordersFactory();

    CharityListViewModel.Factory walletFactory();

    ru.telralor.uivm.security.SecurityViewModel.SecurityViewModelFactory paymentMethodFactory();

    ChargeListViewModel.ChargeListViewModelFactory chargeListFactory();

    PaymentViewModel.PaymentViewModelFactory transferFactory();

    ChargeViewModel.ChargeViewModelFactory servicesFactory();

    ru.telralor.uivm.newsfeed.NewsFeedViewModel.ViewModelFactory newsFeedFactory();

    WaterCounterInfoViewModel.Factory waterCounterInfoFactory();

    HomeViewModel.HomeViewModelFactory homeFactory();

    MapViewModel.MapViewModelFactory rechargeFactory();

    QrAuthViewModel.QrAuthViewModelFactory qrAuthFactory();

    PaymentHistoryViewModel.PaymentHistoryViewModelFactory notificationsFactory();

    ProfileViewModel.Factory profileFactory();

    ProfileDetailsViewModel.Factory profileDetailsFactory();

    ProfileServiceViewModel.ViewModelFactory profileServiceFactory();

    AddProfileServiceGroupViewModel.Factory addServiceGroupFactory();

    AddProfileServiceOptionViewModel.OptionViewModelFactory addServiceOptionFactory();

    ru.telralor.uivm.pay.schedule.PaymentScheduleViewModel.Factory paymentSchedulerFactory();

    MultiSelectViewModel.MultiSelectViewModelFactory notificationFactory();

    QuickPayViewModel.Factory quickPayFactory();

    ru.telralor.uivm.consultation.ConsultationReviewViewModel.Factory wizardFactory();

    VetMapViewModel.VetMapViewModelFactory vetMapFactory();

    ru.telralor.uivm.paymentlist.PaymentListViewModel.PaymentListViewModelFactory proposalFactory();

    ru.telralor.uivm.pay.process.PayRegisterViewModel.PayRegisterViewModelFactory payUtilFactory();

    ru.telralor.uivm.pay.checkout.PayViewModel.PayViewModelFactory cardPaymentFactory();
}
