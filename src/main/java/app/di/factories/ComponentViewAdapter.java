/*
 * Holds a view-scope host (an activity, fragment, View or Service) through ViewScopeModule and
 * maps presenter classes to the view interfaces they implement. Each mapping method returns its
 * argument unchanged, only widened to an interface type. BindingProvider, MapActionProvider,
 * ServiceActionProvider and VehicleActionProvider call toBindingAction, toMapAction,
 * toServiceAction and toVehicleAction, then return the same presenter cast to that interface. This
 * class adds no state beyond what the superclass keeps.
 */
package app.di.factories;

import android.app.Service;
import android.view.View;
import app.base.common.inject.module.ViewScopeModule;
import app.presenter.impl.ChatPresenter;
import app.presenter.impl.ChatSettingsPresenter;
import app.presenter.impl.CodeInfoPresenter;
import app.presenter.impl.LocationPresenter;
import app.presenter.impl.NetworkListPresenter;
import app.presenter.impl.NotificationPresenter;
import app.presenter.impl.PinCodePresenter;
import app.presenter.impl.RoutePresenter;
import app.presenter.impl.SecuritySettingsPresenter;
import app.presenter.impl.SmsCodePresenter;
import app.list.presenter.CategoryPresenter;
import app.list.presenter.GroupedListPresenter;
import app.list.presenter.HistoryPresenter;
import app.list.presenter.PageListPresenter;
import app.presenter.view.BaseView;
import app.presenter.view.ChatSettingsView2;
import app.presenter.view.ChatView;
import app.presenter.view.ConnectionView;
import app.presenter.view.LocationView;
import app.presenter.view.NotificationView;
import app.presenter.view.PlayerView;
import app.presenter.view.ProfileView;
import app.presenter.view.RouteView;
import app.presenter.view.SettingsView;
import app.presenter.view.input.ComposeInputView;
import app.presenter.view.input.LimitedTextView;
import app.presenter.view.input.MultilineInputView;
import app.presenter.view.input.SuggestInputView;
import ru.telralor.app.presentation.view.impl.activity.base.BaseActivity;
import ru.telralor.app.presentation.view.impl.fragment.base.InjectableFragment;

public class ComponentViewAdapter extends ViewScopeModule<BaseActivity, InjectableFragment> {
    /**
     * Each constructor passes its host straight to ViewScopeModule; the overload chosen decides
     * which kind of host the superclass receives.
     */
    public ComponentViewAdapter(BaseActivity object) {
        super(object);
    }

    public ComponentViewAdapter(InjectableFragment object) {
        super(object);
    }

    public ComponentViewAdapter(View object) {
        super(object);
    }

    public ComponentViewAdapter(Service object) {
        super(object);
    }

    /**
     * These methods compile only because each presenter class implements the returned interface.
     * If a presenter stops implementing its interface, the matching method fails to compile rather
     * than failing at runtime.
     */
    BaseView toVehicleAction(CodeInfoPresenter codeInfoPresenter) {
        return codeInfoPresenter;
    }

    LimitedTextView toMapAction(PageListPresenter pageListPresenter) {
        return pageListPresenter;
    }

    ChatView toServiceAction(ChatPresenter chatPresenter) {
        return chatPresenter;
    }

    /**
     * Returns the presenter itself, so the NotificationView and the NotificationPresenter are one
     * object. BindingProvider ignores this result and casts its own argument, which yields that
     * same object.
     */
    NotificationView toBindingAction(NotificationPresenter notificationPresenter) {
        return notificationPresenter;
    }

    ComposeInputView toMapActionDetails(GroupedListPresenter groupedListPresenter) {
        return groupedListPresenter;
    }

    LocationView toFieldAction(LocationPresenter locationPresenter) {
        return locationPresenter;
    }

    RouteView toInfoAction(RoutePresenter routePresenter) {
        return routePresenter;
    }

    ChatSettingsView2 toKeyAction(ChatSettingsPresenter chatSettingsPresenter) {
        return chatSettingsPresenter;
    }

    ProfileView toMenuAction(PinCodePresenter pinCodePresenter) {
        return pinCodePresenter;
    }

    PlayerView toSettingsAction(NetworkListPresenter networkListPresenter) {
        return networkListPresenter;
    }

    SettingsView toOptionAction(SmsCodePresenter smsCodePresenter) {
        return smsCodePresenter;
    }

    ConnectionView toQueryAction(SecuritySettingsPresenter securitySettingsPresenter) {
        return securitySettingsPresenter;
    }

    SuggestInputView toStateAction(HistoryPresenter historyPresenter) {
        return historyPresenter;
    }

    MultilineInputView toSessionAction(CategoryPresenter categoryPresenter) {
        return categoryPresenter;
    }
}
