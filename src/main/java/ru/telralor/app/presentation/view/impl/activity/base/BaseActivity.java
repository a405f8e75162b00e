/*
 * Base screen that injects dependencies on creation and covers the content with a PIN fragment
 * when the lock manager says the lock is due. onCreate builds a view injector from the application
 * component, lets it fill this class's fields, then passes the same injector to the subclass's
 * injectComponent. onStart, onPause and onBackPressed all look up the PIN fragment by PIN_TAG:
 * onStart adds it, onPause reports to lockManager whether it is showing, and back with it showing
 * leaves the task. The remaining view callbacks open other screens.
 */
package ru.telralor.app.presentation.view.impl.activity.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions2.RxPermissions;

import app.di.ViewInjector;
import app.di.factories.ComponentViewAdapter;
import app.chat.factory.ChatSocket;
import app.chat.notification.ChatNotification;
import app.chat.notification.Notification;
import app.chat.repository.SecurityRepository;
import app.feedback.EventReporter;
import app.mvp.view.BaseView;
import app.mvp.view.ViewHelper;
import base.core.ext.ui.common.activity.PresenterActivity;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.presentation.view.impl.activity.BottomNotificationActivity;
import ru.telralor.app.presentation.view.impl.activity.RevisionActivity;
import ru.telralor.app.presentation.view.impl.fragment.PinCodeFragment;
import ru.telralor.ext.app.AppRouter;
import ru.telralor.uivm.AppActivity;

public abstract class BaseActivity extends PresenterActivity implements BaseView {

    protected EventReporter session;
    /**
     * onPause and onStart call this without a null check, so the injection in onCreate must have
     * set it before either runs.
     */
    protected SecurityRepository lockManager;

    public EventReporter getSession() {
        return session;
    }

    /**
     * Runs after the base injection with the same injector, so the subclass's own members are
     * filled after session and lockManager.
     */
    protected abstract void injectComponent(ViewInjector injector);


    @Override
    protected void onContentViewCreated() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AppRouter(this);
        ViewInjector injector = MosruApp.getAppComponent().createViewInjector(new ComponentViewAdapter(this));
        injector.injectBaseActivity(this);
        injectComponent(injector);
        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
    }

    public RxPermissions getRxPermissions() {
        // A new RxPermissions is built on every call rather than cached.
        return new RxPermissions(this);
    }

    @Override
    public void bindState(ChatSocket.ConnectionState state) {
        ViewHelper.bindAction(this, state);
    }

    @Override
    public void showError(Notification notification) {
        RevisionActivity.Companion.start(this, notification);
    }

    @Override
    protected void onPause() {
        Fragment lock = getSupportFragmentManager().findFragmentByTag(PIN_TAG);
        // With the PIN fragment on screen the pause state is reset; otherwise the pause is
        // recorded.
        if (lock != null) {
            lockManager.resetPause();
        } else {
            lockManager.markPaused();
        }
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Covers the screen with the PIN code when the lock is due
        if (lockManager.onStart()) {
            Fragment lock = getSupportFragmentManager().findFragmentByTag(PIN_TAG);
            // The check stops a second PIN fragment from being stacked when one is already
            // attached, for example one restored by the fragment manager.
            if (lock == null) {
                // Replacing android.R.id.content puts the fragment over the whole content view,
                // with fade animations for enter, exit and back-stack pop.
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                        .replace(android.R.id.content, new PinCodeFragment(), PIN_TAG)
                        .commit();
            }
        }
    }

    /**
     * One tag used by onPause, onStart and onBackPressed to find the same PIN fragment.
     */
    private static final String PIN_TAG = "PinCodeFragment";

    @Override
    public void onBackPressed() {
        Fragment lock = getSupportFragmentManager().findFragmentByTag(PIN_TAG);
        if (lock != null) {
            // While the PIN fragment is shown, back finishes every activity in this task with the
            // same affinity instead of revealing the screen beneath; super.onBackPressed still
            // runs afterwards.
            finishAffinity();
        }
        super.onBackPressed();
    }

    @Override
    public void onLoggedOut() {
        AppActivity.Companion.start(this);
    }

    public void showOrder(ChatNotification notification) {
        BottomNotificationActivity.start(this, notification);
    }

}
