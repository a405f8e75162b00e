/*
 * Shows a map tutorial and records in private shared preferences that it was seen.
 * shouldShowTutorial returns true until the stored flag is set. Both the close button and the back
 * key set the flag, so either way out stops callers that check first from showing it again.
 */
package ru.telralor.app.presentation.view.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import app.di.ViewInjector;
import core.presenter.BasePresenter;
import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.activity.base.BaseActivity;

public class MapTutorialAcivity extends BaseActivity {

    /**
     * A missing flag reads as false, so on a fresh install this returns true.
     */
    public static boolean shouldShowTutorial(Context context) {
        final boolean firstRun = context.getApplicationContext().getSharedPreferences("ahk", Context.MODE_PRIVATE)
                .getBoolean("ahk", false);
        return !firstRun;
    }

    private void markTutorialSeen() {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a later shouldShowTutorial sees true immediately.
        getApplicationContext().getSharedPreferences("ahk", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("ahk", true).apply();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MapTutorialAcivity.class);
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

    @OnClick(R.id.btn_close)
    public void onCloseClicked() {
        markTutorialSeen();
        finish();
    }

    @Override
    public void onBackPressed() {
        markTutorialSeen();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_tutorial);
        ButterKnife.bind(this);
    }


}
