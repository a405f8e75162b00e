/*
 * Shows a screen that asks the user to rate the app. Its like and dislike buttons are wired
 * through the generated binding. Like reports an event and opens a dialog, whose confirm action
 * opens the store page for this package. Dislike starts the feedback screen and closes this one.
 * onCreate asks for injection before binding views and before the first report, because every
 * handler reads the analytics field.
 */
package ru.telralor.app.presentation.view.rate;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import core.presenter.BasePresenter;
import app.feedback.EventReporter;
import app.di.ViewInjector;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.AppLinks;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.presentation.view.impl.activity.base.BaseActivity;
import ru.telralor.uivm.feedback.FeedbackActivity;

public class RateActivity extends BaseActivity {

    @BindView(R.id.activity_settings_toolbar)
    Toolbar toolbar;

    @BindDimen(R.dimen.like_dialog_width)
    int dialogWidth;

    /**
     * Package-private so RateActivityInjector can assign it and the one below; it stays null until
     * assigned, and every handler dereferences it.
     */
    EventReporter analytics;
    AppLinks appEnvironment;

    /**
     * setContentView must run before ButterKnife.bind, because the binding looks up the toolbar
     * and both buttons in the inflated layout and fails on any missing required view.
     */
    private void initLayout() {
        setContentView(R.layout.activity_rate_app);
        ButterKnife.bind(this);
        setTitle(R.string.rate_app);
        setSupportActionBar(toolbar);
        enableHomeUp();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, RateActivity.class));
    }

    @Override
    protected void injectComponent(ViewInjector vi) {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected BasePresenter<?> getPresenter() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 17 the screen finishes whatever the result, and on RESULT_OK it first
        // forwards the returned intent as its own result; the base call below runs for every code.
        if (requestCode == 17) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, data);
                finish();
            }

            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MosruApp.getAppComponent().inject(this);
        initLayout();
        analytics.reportSimpleEvent("Экран оценки", "Открытие экрана", "view");
    }

    @OnClick(R.id.btn_like)
    public void onLikeBtnPressed() {
        analytics.reportSimpleEvent("Экран оценки", "Нравится", "click");
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        // Inflated with a null parent so it can be handed to the builder as a custom title.
        TextView title = (TextView) LayoutInflater.from(this).inflate(R.layout.dialog_title, null);
        title.setText(R.string.go_to_play_dialog);
        title.setTypeface(null, Typeface.BOLD);

        dialog.setCustomTitle(title);

        dialog.setPositiveButton(R.string.continue_next, (dialogInterface, which) -> onPositiveClick(dialogInterface, which));
        dialog.setNegativeButton(R.string.cancel, (dialogInterface, which) -> onNegativeClick(dialogInterface, which));

        // The window is read from the dialog that show returns, so the pixel width from
        // like_dialog_width applies to the displayed dialog while its height wraps the content.
        dialog.show().getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick(R.id.btn_dislike)
    public void openFeedback() {
        analytics.reportSimpleEvent("Экран оценки", "Плохо", "click");
        FeedbackActivity.Launcher.start(this, "Экран оценки");
        // Finishing right after the launch keeps this screen out of the back stack behind the
        // feedback screen.
        finish();
    }

    private void onPositiveClick(DialogInterface dialogInterface, int which) {
        analytics.reportEventParam("Экран оценки", "Попап Нравится", "Действие", "C удовольствием", "click");
        appEnvironment.openStorePage(getPackageName());
    }

    private void onNegativeClick(DialogInterface dialogInterface, int which) {
        analytics.reportEventParam("Экран оценки", "Попап Нравится", "Действие", "Не хочу", "click");
    }

}
