/*
 * Supplies each screen, card view and fragment with its presenter and other collaborators when the
 * view asks through ViewInjector. Every dependency comes from the AppComponentImpl held here. The
 * result reaches the view through that view's own injector helper class rather than being set on
 * the view directly. Presenters written with new are built on each call, so a screen created again
 * later gets a fresh one; the chat presenter instead comes ready-made from the component and is
 * only passed on here. The context is fetched from the component at each use, and the adapter
 * serves the chat screen alone.
 */
package app.di;

import android.content.Context;
import android.location.LocationManager;

import app.di.factories.ComponentViewAdapter;
import app.list.presenter.CategoryPresenter;
import app.list.presenter.GroupedListPresenter;
import app.list.presenter.HistoryPresenter;
import app.list.presenter.PageListPresenter;
import app.presenter.impl.ChatSettingsPresenterFactory;
import app.presenter.impl.CodeInfoPresenter;
import app.presenter.impl.LocationPresenter;
import app.presenter.impl.NetworkListPresenter;
import app.presenter.impl.NotificationPresenter;
import app.presenter.impl.PinCodePresenterFactory;
import app.presenter.impl.RoutePresenter;
import app.presenter.impl.SecuritySettingsPresenter;
import app.presenter.impl.SmsCodePresenter;

import ru.telralor.app.app.environment.push.MosFirebaseMessagingService;
import ru.telralor.app.presentation.view.impl.activity.AboutActivity;
import ru.telralor.app.presentation.view.impl.activity.AboutActivityInjector;
import ru.telralor.app.presentation.view.impl.activity.AppServicesActivity;
import ru.telralor.app.presentation.view.impl.activity.AppServicesActivityInjector;
import ru.telralor.app.presentation.view.impl.activity.ChatActivity;
import ru.telralor.app.presentation.view.impl.activity.ChatActivityInjector;
import ru.telralor.app.presentation.view.impl.activity.MapLocationInfoActivity;
import ru.telralor.app.presentation.view.impl.activity.MapLocationInfoActivityInjector;
import ru.telralor.app.presentation.view.impl.activity.PrivacyPolicyActivity;
import ru.telralor.app.presentation.view.impl.activity.PrivacyPolicyActivityInjector;
import ru.telralor.app.presentation.view.impl.activity.base.BaseActivity;
import ru.telralor.app.presentation.view.impl.activity.base.BaseActivityInjector;
import ru.telralor.app.presentation.view.impl.activity.categories.BaseCategoryActivityInjector;
import ru.telralor.app.presentation.view.impl.activity.categories.CategoryActivity;
import ru.telralor.app.presentation.view.impl.activity.categories.FavoriteServicesCatalogActivity;
import ru.telralor.app.presentation.view.impl.activity.categories.ServicesCatalogActivity;
import ru.telralor.app.presentation.view.impl.activity.categories.SubcategoryActivity;
import ru.telralor.app.presentation.view.impl.activity.profile.BaseProfileActivity;
import ru.telralor.app.presentation.view.impl.activity.profile.NotificationsActivity;
import ru.telralor.app.presentation.view.impl.activity.profile.NotificationsActivityInjector;
import ru.telralor.app.presentation.view.impl.activity.profile.SecurityActivity;
import ru.telralor.app.presentation.view.impl.activity.profile.SecurityActivityInjector;
import ru.telralor.app.presentation.view.impl.activity.rich_list.RichListActivity;
import ru.telralor.app.presentation.view.impl.fragment.PinCodeFragment;
import ru.telralor.app.presentation.view.impl.fragment.PinCodeFragmentInjector;
import ru.telralor.app.presentation.view.impl.fragment.base.InjectableFragment;
import ru.telralor.app.presentation.view.impl.widget.card.details.DetailsCardItemView;
import ru.telralor.app.presentation.view.impl.widget.card.details.DetailsCardItemViewInjector;
import ru.telralor.app.presentation.view.impl.widget.card.location.LocationPickerCardItemView;
import ru.telralor.app.presentation.view.impl.widget.card.location.LocationPickerCardItemViewInjector;
import ru.welveria.ovsa.tool.LocationHelper;

/**
 * The view-scoped injector made by AppComponentImpl.createViewInjector: each screen gets its
 * presenter, made for it, typed as the view contract the screen talks to.
 */
final class ViewInjectorImpl implements ViewInjector {
    /**
     * Source of the context and of every repository, API and service passed to the views; set once
     * and never replaced.
     */
    private final AppComponentImpl component;
    /**
     * Read only by injectChat, which hands it, with the chat presenter, to ServiceActionProvider.
     */
    private final ComponentViewAdapter adapter;

    ViewInjectorImpl(AppComponentImpl component, ComponentViewAdapter adapter) {
        this.component = component;
        this.adapter = adapter;
    }

    /**
     * Reads the component's context on every call instead of keeping a copy, so the presenters
     * built below get whatever context the component holds at that moment.
     */
    private Context context() {
        return component.getContext();
    }

    @Override
    public void injectSecurity(SecurityActivity activity) {
        // The same securityRepository() call that feeds this presenter also supplies the lock
        // manager in injectBaseActivity.
        SecurityActivityInjector.setPresenter(activity,
                new SecuritySettingsPresenter(context(), component.securityRepository()));
    }

    @Override
    public void injectAbout(AboutActivity activity) {
        // Two separate setters: first the presenter over the chat list repository, then the app
        // environment, which AppServicesActivity also receives.
        AboutActivityInjector.injectPresenter(activity, new CodeInfoPresenter(component.getChatListRepository()));
        AboutActivityInjector.injectAppEnvironment(activity, component.appEnvironment());
    }

    @Override
    public void injectBaseActivity(BaseActivity activity) {
        // The log utilities fill the session slot, and the security repository fills the lock
        // manager slot.
        BaseActivityInjector.injectSession(activity, component.logUtils());
        BaseActivityInjector.injectLockManager(activity, component.securityRepository());
    }

    @Override
    public void injectPrivacyPolicy(PrivacyPolicyActivity activity) {
        PrivacyPolicyActivityInjector.injectPresenter(activity, new SmsCodePresenter(component.privacyPolicyTask()));
    }

    @Override
    public void injectAppServices(AppServicesActivity activity) {
        AppServicesActivityInjector.injectAppEnvironment(activity, component.appEnvironment());
        // NetworkListPresenter reads from the service registry, the same source
        // injectDetailsCardItemView uses for its NotificationPresenter.
        AppServicesActivityInjector.injectPresenter(activity, new NetworkListPresenter(component.serviceRegistry()));
    }

    @Override
    public void injectFragmentItem(InjectableFragment fragment) {
    }

    @Override
    public void injectBaseProfile(BaseProfileActivity activity) {
    }

    @Override
    public void injectNotifications(NotificationsActivity activity) {
        // Dependencies go to the factory as method references rather than values, and get() is
        // called at once, so the presenter exists before the analytics setter runs.
        NotificationsActivityInjector.setPresenter(activity,
                ChatSettingsPresenterFactory.create(component::chatSettingsRepository, component::getChatListRepository,
                        component::sessionInteractor, component::logUtils).get());
        // Analytics here comes from the same logUtils() source that base activities receive as
        // their session.
        NotificationsActivityInjector.setAnalytics(activity, component.logUtils());
    }

    @Override
    public void inject(MosFirebaseMessagingService service) {
    }

    @Override
    public void injectChat(ChatActivity activity) {
        // Unlike the other screens, this one gets no presenter built with new. The component's
        // chat presenter goes, together with the adapter, through ServiceActionProvider, and what
        // that returns is injected.
        ChatActivityInjector.injectPresenter(activity, app.di.factories.ServiceActionProvider.provideServiceAction(adapter, component.chatPresenter()));
    }

    @Override
    public void injectDetailsCardItemView(DetailsCardItemView view) {
        DetailsCardItemViewInjector.injectPresenter(view, new NotificationPresenter(component.serviceRegistry()));
    }

    @Override
    public void injectCategory(CategoryActivity activity) {
        // All four catalog screens share BaseCategoryActivityInjector and differ only in the
        // presenter class built over the same catalog API and sync service. PageListPresenter is
        // used here, CategoryPresenter for subcategories, HistoryPresenter for the services
        // catalog and GroupedListPresenter for favourites.
        BaseCategoryActivityInjector.injectPresenter(activity,
                new PageListPresenter(component.catalogApi(), component.syncService()));
    }

    @Override
    public void injectSubcategory(SubcategoryActivity activity) {
        BaseCategoryActivityInjector.injectPresenter(activity,
                new CategoryPresenter(component.catalogApi(), component.syncService()));
    }

    @Override
    public void injectMapLocation(MapLocationInfoActivity activity) {
        // getSystemService returns Object, hence the cast; each call looks the location manager up
        // again through context().
        MapLocationInfoActivityInjector.injectPresenter(activity,
                new RoutePresenter((LocationManager) context().getSystemService(Context.LOCATION_SERVICE)));
    }

    @Override
    public void injectServicesCatalog(ServicesCatalogActivity activity) {
        BaseCategoryActivityInjector.injectPresenter(activity,
                new HistoryPresenter(component.catalogApi(), component.syncService()));
    }

    @Override
    public void injectFavoriteServices(FavoriteServicesCatalogActivity activity) {
        BaseCategoryActivityInjector.injectPresenter(activity,
                new GroupedListPresenter(component.catalogApi(), component.syncService()));
    }

    @Override
    public void injectRichList(RichListActivity activity) {
    }

    @Override
    public void injectLocationPickerCardItemView(LocationPickerCardItemView view) {
        // Gets the location manager the same way injectMapLocation does, plus a new LocationHelper
        // built on the same context.
        LocationPickerCardItemViewInjector.injectPresenter(view, new LocationPresenter(
                (LocationManager) context().getSystemService(Context.LOCATION_SERVICE), new LocationHelper(context())));
    }

    @Override
    public void injectPinCode(PinCodeFragment fragment) {
        // The presenter setter receives the component's pin code publisher, while the object made
        // by PinCodePresenterFactory goes into the interactor setter.
        PinCodeFragmentInjector.setPresenter(fragment, component.pinCodeSetPublisher());
        // As in injectNotifications, the factory takes method references and get() builds the
        // result immediately.
        PinCodeFragmentInjector.setInteractor(fragment,
                PinCodePresenterFactory.newInstance(component::sessionInteractor, component::securityRepository,
                        component::sessionInteractor, component::logUtils).get());
    }
}
