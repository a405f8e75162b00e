/*
 * Declares member-injection entry points for activities, fragments, card item views and a
 * messaging service: each method takes an object that already exists and fills in its injected
 * members. The interface holds no state itself, and the matching method has to be called before
 * the target reads any injected field. Most methods are named after their target, and the
 * parameter is called activity even where the type is a fragment or service.
 */
package app.di;

import ru.telralor.app.app.environment.push.MosFirebaseMessagingService;
import ru.telralor.app.presentation.view.impl.activity.AboutActivity;
import ru.telralor.app.presentation.view.impl.activity.AppServicesActivity;
import ru.telralor.app.presentation.view.impl.activity.ChatActivity;
import ru.telralor.app.presentation.view.impl.activity.MapLocationInfoActivity;
import ru.telralor.app.presentation.view.impl.activity.PrivacyPolicyActivity;
import ru.telralor.app.presentation.view.impl.activity.base.BaseActivity;
import ru.telralor.app.presentation.view.impl.activity.categories.CategoryActivity;
import ru.telralor.app.presentation.view.impl.activity.categories.FavoriteServicesCatalogActivity;
import ru.telralor.app.presentation.view.impl.activity.categories.ServicesCatalogActivity;
import ru.telralor.app.presentation.view.impl.activity.categories.SubcategoryActivity;
import ru.telralor.app.presentation.view.impl.activity.profile.BaseProfileActivity;
import ru.telralor.app.presentation.view.impl.activity.profile.NotificationsActivity;
import ru.telralor.app.presentation.view.impl.activity.profile.SecurityActivity;
import ru.telralor.app.presentation.view.impl.activity.rich_list.RichListActivity;
import ru.telralor.app.presentation.view.impl.fragment.PinCodeFragment;
import ru.telralor.app.presentation.view.impl.fragment.base.InjectableFragment;
import ru.telralor.app.presentation.view.impl.widget.card.details.DetailsCardItemView;
import ru.telralor.app.presentation.view.impl.widget.card.location.LocationPickerCardItemView;

/**
 * Injector returned by AppComponent.createViewInjector from a ComponentViewAdapter. The objects below are
 * only wired through an instance created that way.
 */
public interface ViewInjector {

    void injectSecurity(SecurityActivity activity);
    void injectAbout(AboutActivity activity);
    /**
     * Under Dagger's member-injection rules, a method that takes a supertype only fills members
     * declared on that type and its parents, so a subclass passed here gets no members it adds
     * itself; the same holds for injectFragmentItem and injectBaseProfile.
     */
    void injectBaseActivity(BaseActivity activity);
    void injectPrivacyPolicy(PrivacyPolicyActivity activity);
    void injectAppServices(AppServicesActivity activity);
    void injectFragmentItem(InjectableFragment activity);
    void injectBaseProfile(BaseProfileActivity activity);
    void injectNotifications(NotificationsActivity activity);
    /**
     * This is the only method here named plain inject; its parameter is a messaging service, not
     * an activity.
     */
    void inject(MosFirebaseMessagingService activity);
    void injectChat(ChatActivity activity);

    /**
     * Card item views go through the same injector as screens, so the view needs a ViewInjector
     * instance to get its members.
     */
    void injectDetailsCardItemView(DetailsCardItemView view);

    void injectCategory(CategoryActivity activity);
    void injectSubcategory(SubcategoryActivity activity);
    void injectMapLocation(MapLocationInfoActivity activity);
    void injectServicesCatalog(ServicesCatalogActivity activity);
    void injectFavoriteServices(FavoriteServicesCatalogActivity activity);
    void injectRichList(RichListActivity activity);

    void injectLocationPickerCardItemView(LocationPickerCardItemView view);
    void injectPinCode(PinCodeFragment activity);
}
