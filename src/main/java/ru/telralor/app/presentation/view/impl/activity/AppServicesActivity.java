/*
 * Shows a list of other applications. showItems and onRetry are the ListScreen callbacks through
 * which the presenter's results arrive. Each entry becomes a clickable card in the container, and
 * a click logs an analytics event and opens that app's store page. A failed load leads to a
 * network error dialog. The presenter is attached in initViews and returned by getPresenter to the
 * base class.
 */
package ru.telralor.app.presentation.view.impl.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import javax.inject.Inject;

import butterknife.BindView;

import java.util.List;

import app.di.ViewInjector;
import app.presenter.view.PlayerView;
import app.mvp.view.ListScreen;
import app.feedback.TextHelper;
import core.presenter.BasePresenter;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.AppLinks;
import ru.telralor.app.execution.network.api.common_rx.response.AppInfo;
import ru.telralor.app.presentation.view.impl.activity.base.BaseActivity;
import ru.telralor.app.presentation.view.impl.widget.profile.FriendlyAppView;

public class AppServicesActivity extends BaseActivity implements ListScreen {

    @BindView(R.id.activity_settings_toolbar)
    Toolbar toolbar;
    @BindView(R.id.container_friendly_apps)
    ViewGroup mFriendlyAppsContainer;

    @Inject
    PlayerView presenter;
    @Inject
    AppLinks appEnvironment;

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        setSupportActionBar(toolbar);
        TextHelper.ellipsizeToolbarTitle(toolbar);
        enableHomeUp();
    }

    @Override
    protected void injectComponent(ViewInjector injector) {
        injector.injectAppServices(this);
    }

    @Override
    public void showItems(List<AppInfo> list) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Each call appends views without clearing the container. An empty list adds nothing, and
        // a second call adds to the cards already shown.
        for (AppInfo appInfo : list) {
            // Passing attachToRoot false applies the container's layout params without adding the
            // view yet; it is added once its model and listener are set.
            FriendlyAppView view = (FriendlyAppView) inflater.inflate(R.layout.view_friendly_app, mFriendlyAppsContainer, false);
            view.setModel(appInfo);
            // The lambda captures this iteration's appInfo, so each card reports and opens its own
            // app.
            view.setOnClickListener(v -> {
                onFriendlyAppClicked(appInfo, v);
            });
            mFriendlyAppsContainer.addView(view);
        }
    }

    private void onFriendlyAppClicked(AppInfo appInfo, View view) {
        // Logs the screen label, the action, a parameter name with the app name as its value, and
        // the type "click", then opens the store page by app id.
        session.reportEventParam("\u041d\u0430\u0448\u0438 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f",
                "\u0412\u044b\u0431\u043e\u0440 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f",
                "\u041d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f",
                appInfo.getAppName(),
                "click"
        );
        appEnvironment.openStorePage(appInfo.getAppId());
    }

    @Override
    public void onRetry() {
        // Showing a dialog on a finishing or destroyed activity fails because its window is gone,
        // so the dialog is skipped in that state.
        if (!isFinishing() && !isDestroyed()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // A null listener means Cancel only dismisses the dialog.
            builder.setNegativeButton(R.string.cancel, null);
            builder.setTitle(R.string.base_network_error_dialog_title);
            builder.setMessage(R.string.base_network_error_dialog_message);
            builder.show();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session.reportSimpleEvent("\u041d\u0430\u0448\u0438 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f",
                "\u041e\u0442\u043a\u0440\u044b\u0442\u0438\u0435 \u044d\u043a\u0440\u0430\u043d\u0430", "view");
        setContentView(R.layout.activity_app_services);
    }

    @Override
    protected void initViews() {
        presenter.attachView(this);
        presenter.stop();
    }

    @Override
    protected BasePresenter<?> getPresenter() {
        return presenter;
    }
}
