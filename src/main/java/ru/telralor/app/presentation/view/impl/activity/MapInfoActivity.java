/*
 * Shows an info screen with a legal-rules text rendered from HTML, a toolbar with a black back
 * arrow and a recommend button that opens a share chooser. onCreate inflates the layout and binds
 * views through MapInfoActivity_ViewBinding. It then runs the app component's inject, sets up the
 * toolbar and reports a view event. Tapping the rules text opens the maps API legal page in an
 * external viewer. Picking a target in the share chooser sends a broadcast to
 * ChatSharingBroadcastReceiver carrying fixed screen and function labels.
 */
package ru.telralor.app.presentation.view.impl.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.di.ViewInjector;
import app.feedback.EventReporter;
import app.feedback.TextHelper;
import core.presenter.BasePresenter;
import ru.telralor.app.R;
import ru.telralor.app.app.environment.AppLinks;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.presentation.view.impl.activity.base.BaseActivity;
import ru.telralor.app.support.ChatSharingBroadcastReceiver;

public class MapInfoActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lbl_map_rules)
    TextView mRules;
    /**
     * Builds the plain-text share intent used by onRecommendClicked; a null result means no
     * chooser is shown.
     */
    AppLinks shareHelper;
    EventReporter analytics;

    /**
     * Launches this screen with no extras; nothing is read from the intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MapInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void injectComponent(ViewInjector injector) {
    }

    @Override
    protected BasePresenter<?> getPresenter() {
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_info);
        // Must come before the setText below, since mRules is only assigned by the binding.
        ButterKnife.bind(this);
        mRules.setText(Html.fromHtml(getString(R.string.map_descr_legal)));
        // Runs before analytics is used at the end of this method and before any click can reach
        // shareHelper.
        MosruApp.getAppComponent().inject(this);

        setSupportActionBar(toolbar);
        TextHelper.ellipsizeToolbarTitle(toolbar);
        if (getSupportActionBar() != null) {
            // The action bar's own title is hidden; the title is set on the toolbar view directly
            // below.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setTitle(R.string.about_bot);

        final Drawable drawable = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        // SRC_IN keeps the arrow's shape and replaces its colour with black.
        drawable.setColorFilter(ContextCompat.getColor(this, android.R.color.black), PorterDuff.Mode.SRC_IN);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        analytics.reportSimpleEvent("Мой район", "О чате", "view");
    }

    @OnClick(R.id.lbl_map_rules)
    void onLegalClicked() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://yandex.ru/legal/maps_api/")));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow is consumed here by going back and returning true; other items go to
            // the base class.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.btn_recommend)
    void onRecommendClicked() {
        final Intent intent = shareHelper.buildShareIntent(
                getString(R.string.pattern_share_app, getString(R.string.app_name)),
                getPackageName()
        );
        // When the user picks a target, the chooser fires this broadcast so
        // ChatSharingBroadcastReceiver receives the labels below.
        Intent chatSharingIntent = new Intent(this, ChatSharingBroadcastReceiver.class);
        chatSharingIntent.putExtra("screenName", "Мой район");
        chatSharingIntent.putExtra("funcName", "Шеринг приложения");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same pending intent across clicks and
        // replaces its extras with these.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, chatSharingIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (intent != null) {
            startActivity(Intent.createChooser(intent, getString(R.string.share_via), pendingIntent.getIntentSender()));
        }
    }
}
