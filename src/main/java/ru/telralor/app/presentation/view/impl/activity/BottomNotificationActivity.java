/*
 * Shows a notification as a full screen activity: a title, a scrollable body capped at part of the
 * screen height, an icon, an optional link button and close controls. Callers use start, which
 * turns a ChatNotification into intent extras through launchActivity. onCreate reads those same
 * extras back, so the key strings in both places must match. There is no injected component or
 * presenter.
 */
package ru.telralor.app.presentation.view.impl.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.avatar.AvatarResolver;
import app.chat.notification.ChatNotification;
import app.chat.notification.Notification;
import app.di.ViewInjector;
import core.presenter.BasePresenter;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.presentation.view.impl.activity.base.BaseActivity;

public class BottomNotificationActivity extends BaseActivity {

    /**
     * Returns the default display's height in pixels, as reported by Display.getSize; it is used
     * to cap the body text.
     */
    private int getDisplayHeight() {
        // Get the Display Metrics
        Display display = getWindowManager().getDefaultDisplay();
        // Get the Screen Metrics
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    private void onCloseClicked(View v) {
        finish();
    }

    /**
     * Finishes first, then fires an ACTION_VIEW intent for the url. If the intent fails, the
     * screen is already closed.
     */
    private void openUrl(String url, View view) {
        finish();

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        try {
            startActivity(i);
        } catch (ActivityNotFoundException ignored) {
            // no installed app can handle this link
        }
    }

    private void onDismissClicked(View v) {
        finish();
    }

    @Override
    protected void injectComponent(ViewInjector injector) {
        
    }

    private void makeStatusBarTransparent() {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    private void setLightStatusBar(boolean show) {
        View decor = getWindow().getDecorView();
        int decorVisibility = decor.getSystemUiVisibility();
        // A true argument ORs the light status bar flag into the current flags. A false argument
        // replaces all flags with layout-fullscreen plus layout-stable, which also drops the light
        // flag.
        decorVisibility = show ? decorVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decor.setSystemUiVisibility(decorVisibility);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_notif);
        makeStatusBarTransparent();
        // A missing "dkey" extra defaults to false; start passes true.
        setLightStatusBar(getIntent().getBooleanExtra("dkey", false));

        View b = findViewById(R.id.btnClose);

        b.setOnClickListener((v) -> onCloseClicked(v));

        TextView tvHeader = (TextView) findViewById(R.id.tvHeader);
        TextView tvBody = (TextView) findViewById(R.id.tvBody);

        ImageView imgSucc = (ImageView) findViewById(R.id.imgIcon);

        tvBody.setText(getIntent().getStringExtra("textkey"));
        tvHeader.setText(getIntent().getStringExtra("tkey"));

        // Together with the max height below, this lets a long body scroll inside the text view
        // instead of growing past the cap.
        tvBody.setMovementMethod(new ScrollingMovementMethod());

        // 45% of the display height, truncated by the int cast: a 2000 px display gives 900 px.
        int max = (int) (getDisplayHeight() * 0.45);

        tvBody.setMaxHeight(max);

        String chatId = getIntent().getStringExtra("chatIdKey");

        // A chat id loads that chat's large avatar through the app image loader. A null or empty
        // id falls back to the built-in icon, which is what start produces because it passes null.
        if (!TextUtils.isEmpty(chatId)) {
            MosruApp.getAppComponent().getImageLoader().load(AvatarResolver.getLargeAvatar(chatId), imgSucc);
        } else {
            imgSucc.setImageResource(R.drawable.ic_tadam);
        }

        String url = getIntent().getStringExtra("urltoShow");

        View btnOpenChat = findViewById(R.id.btnMore);
        // The link button is hidden when the url extra is null or empty; otherwise a tap opens the
        // url.
        if (TextUtils.isEmpty(url)) {
            btnOpenChat.setVisibility(View.GONE);
        } else {
            btnOpenChat.setVisibility(View.VISIBLE);

            btnOpenChat.setOnClickListener((v) -> openUrl(url, v));
        }

        final View view = findViewById(R.id.btnClose);
        view.setOnClickListener((v) -> onDismissClicked(v));
    }

    @Override
    protected void initViews() {

    }

    /**
     * Packs all display data into extras under the keys onCreate reads; a null chatId or url is
     * stored as null and read back as null.
     */
    private static void launchActivity(Context context, boolean dark, String title, String text, @Nullable String chatId, @Nullable String url) {
        Intent i = new Intent(context, BottomNotificationActivity.class);
        i.putExtra("tkey", title);
        i.putExtra("textkey", text);
        i.putExtra("dkey", dark);
        i.putExtra("chatIdKey", chatId);
        i.putExtra("urltoShow", url);
        context.startActivity(i);
    }

    @Override
    protected BasePresenter<?> getPresenter() {
        return null;
    }

    public static void start(Context context, ChatNotification message) {
        if (!TextUtils.isEmpty(message.getChatId())) {
            return; // only messages without a chat id are shown here
        }
        // The nested Notification supplies the title, text and url. dark is passed as true and
        // chatId as null.
        Notification box = message.getNotification();

        launchActivity(context, true, box.getTitle(), box.getText(), null, box.getUrl());
    }
}
