/*
 * Shows an about screen with a version label and buttons for the agreement screen, the store page,
 * the rating screen and a share chooser. Dependencies arrive through injectComponent, and the view
 * fields are filled by AboutActivity_ViewBinding. onCreate sets the layout and logs a view event.
 * onRestoreState sets up the toolbar and version text. initViews attaches the injected presenter,
 * and getPresenter hands that same presenter back to the base class.
 */
package ru.telralor.app.presentation.view.impl.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import app.di.ViewInjector;
import app.feedback.EventReporter;
import app.feedback.TextHelper;
import app.mvp.view.BaseView;
import core.presenter.BasePresenter;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.AppLinks;
import ru.telralor.app.presentation.view.impl.activity.base.BaseActivity;
import ru.telralor.app.presentation.view.rate.RateActivity;
import ru.telralor.app.support.ChatSharingBroadcastReceiver;

public class AboutActivity extends BaseActivity implements BaseView {

    @BindView(R.id.activity_settings_toolbar)
    Toolbar toolbar;
    @BindView(R.id.lbl_version)
    TextView mVersionView;
    @BindView(R.id.lbl_about_app)
    TextView mAboutApp;

    @Inject
    app.presenter.view.BaseView presenter;

    @Inject
    AppLinks appEnvironment;
    @Inject
    EventReporter analytics;

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // The toolbar must already be bound to the inflated layout here. It becomes the action bar
        // before its title is ellipsized and the up arrow is enabled.
        setSupportActionBar(toolbar);
        TextHelper.ellipsizeToolbarTitle(toolbar);
        enableHomeUp();
        // Fills pattern_version with two fixed literals, a version string and a number converted
        // to text by String.valueOf; nothing is read from the installed package.
        mVersionView.setText(getString(R.string.pattern_version, "3.1.9", String.valueOf(896)));
    }

    @Override
    protected void injectComponent(ViewInjector injector) {
        injector.injectAbout(this);
    }

    @OnClick(R.id.btn_agreement)
    void onAgreementClick() {
        startActivity(new Intent(this, PrivacyPolicyActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs an analytics event with a screen label, an action label and the type "view" before
        // the layout is set, so it fires on every creation, including recreation after a
        // configuration change.
        session.reportSimpleEvent("\u041b\u041a_\u041e \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0438",
                "\u041e\u0442\u043a\u0440\u044b\u0442\u0438\u0435 \u044d\u043a\u0440\u0430\u043d\u0430", "view");
        setContentView(R.layout.activity_about);
        enableHomeUp();
        setTitle(R.string.about_app);
    }

    @OnClick(R.id.btn_open_in_ru_store)
    void onOpenInRuStoreClicked() {
        // Uses the same screen label as onCreate paired with a click action, then opens the store
        // listing for this app's own package name.
        session.reportSimpleEvent("\u041b\u041a_\u041e \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0438",
                "\u041e\u0442\u043a\u0440\u044b\u0442\u044c \u0432 App Store", "click");
        appEnvironment.openStorePage(getPackageName());
    }

    @OnClick(R.id.btn_rate)
    void onRateClicked() {
        RateActivity.start(this);
    }

    @OnClick(R.id.btn_recommend)
    void onRecommendClicked() {
        // Builds the share text from pattern_share_app with the app name inserted; the helper may
        // return null, which is checked below.
        Intent shareIntent = appEnvironment.buildShareIntent(getString(R.string.pattern_share_app, getString(R.string.app_name)), getPackageName());
        // An explicit broadcast to the sharing receiver, carrying the screen and function labels
        // so the receiver knows which share took place.
        Intent sharingIntent = new Intent(this, ChatSharingBroadcastReceiver.class);
        sharingIntent.putExtra("screenName",
                "\u041b\u041a_\u041e \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0438");
        sharingIntent.putExtra("funcName",
                "\u0428\u0435\u0440\u0438\u043d\u0433 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across clicks and
        // refreshes its extras; FLAG_IMMUTABLE stops the chooser from altering it and is required
        // on newer Android versions.
        PendingIntent sharePi = PendingIntent.getBroadcast(this, 0, sharingIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (shareIntent != null) {
            // Passing the IntentSender makes the system chooser fire the broadcast only after the
            // user picks a target; when no share intent was built, no chooser is shown.
            startActivity(Intent.createChooser(shareIntent,
                    getString(R.string.share_via),
                    sharePi.getIntentSender()));
        }
    }

    @Override
    protected void initViews() {
        presenter.attachView(this);
    }

    @Override
    protected BasePresenter<?> getPresenter() {
        return presenter;
    }
}
