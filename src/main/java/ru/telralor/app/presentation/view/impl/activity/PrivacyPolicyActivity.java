/*
 * Displays the privacy policy text in a collapsing-toolbar scroll view with a pulsing placeholder.
 * The presenter drives it through FormView callbacks: onConfirm and showFormError turn loading on
 * and off, and showTitleText renders the policy as HTML. clearFormError stops the pulse and hides
 * the placeholder; showDatePicker shows it again and restarts the pulse. Opening the screen and
 * reaching the end of the text each report an event.
 */
package ru.telralor.app.presentation.view.impl.activity;

import android.animation.Animator;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.di.ViewInjector;
import app.feedback.TextHelper;
import app.presenter.view.SettingsView;
import app.mvp.view.FormView;
import core.presenter.BasePresenter;
import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.activity.base.BaseActivity;
import ru.telralor.app.presentation.view.impl.widget.card.calendar.AnimationEndListener;

public class PrivacyPolicyActivity extends BaseActivity implements FormView {

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.text_privacy_policy)
    TextView privacyPolicy;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.privacy_policy_placeholder)
    LinearLayout placeholder;


    SettingsView presenter;

    @Override
    protected void injectComponent(ViewInjector injector) {
        injector.injectPrivacyPolicy(this);
    }

    @Override
    protected void onRestoreState(final Bundle savedState) {
        // The action bar's own title is hidden and the title goes on the collapsing toolbar
        // instead.
        this.setSupportActionBar(toolbar);
        TextHelper.ellipsizeToolbarTitle(toolbar);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        collapsingToolbar.setTitle(getString(R.string.title_terms));
        enableHomeUp();
    }

    @Override
    public void onConfirm() {
        setLoading(true);
    }

    private void checkScrolledToBottom() {
        // Zero means the last child's bottom edge meets the visible bottom. For example, child
        // bottom 3000, view height 1000 and scrollY 2000 give 3000 - 3000 = 0. The event is
        // reported on every scroll change that ends exactly at the bottom.
        if ((scroll.getChildAt(scroll.getChildCount() - 1).getBottom() - (scroll.getHeight() + scroll.getScrollY())) == 0) {
            session.reportSimpleEvent("Пользовательское соглашение", "Долистал до конца", "view");
        }
    }

    @Override
    public void showFormError() {
        setLoading(false);
    }

    @Override
    public void clearFormError() {
        // Stopped before hiding so the end callback cannot restart the pulse on a hidden view.
        stopPlaceholderAnimation();
        placeholder.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session.reportSimpleEvent("Пользовательское соглашение", "Открытие экрана", "view");
        setContentView(R.layout.activity_privacy_policy);
        // Checks the position after every scroll change, not only when scrolling stops.
        scroll.getViewTreeObserver().addOnScrollChangedListener(() -> checkScrolledToBottom());
        fadeOutPlaceholder();
    }

    @Override
    public void showTitleText(String titleText) {
        privacyPolicy.setText(Html.fromHtml(titleText));
    }


    @Override
    public void showDatePicker() {
        placeholder.setVisibility(View.VISIBLE);
        // Stopping first clears the old chain, so only one fade loop runs after the restart.
        stopPlaceholderAnimation();
        fadeOutPlaceholder();
    }

    @Override
    protected void onDestroy() {
        // Ends the self-restarting fade loop before the activity goes away.
        stopPlaceholderAnimation();
        super.onDestroy();
    }

    private void stopPlaceholderAnimation() {
        // The listener is removed before cancel, because cancelling delivers the end callback,
        // which would otherwise start the next fade.
        placeholder.animate().setListener(null).cancel();
    }

    @Override
    protected BasePresenter<?> getPresenter() {
        return this.presenter;
    }


    @Override
    protected void initViews() {
        // Attaches this view to the presenter so it can call back through the FormView methods.
        this.presenter.attachView(this);
    }

    private void fadeOutPlaceholder() {
        // Fade out and fade in start each other, so the placeholder pulses between alpha 0.5 and
        // 1.0 until stopPlaceholderAnimation. Each direction takes 1070 ms, so one full cycle
        // takes 2140 ms.
        placeholder.animate()
                .alpha(0.5f)
                .setDuration(1070)
                .setListener(new AnimationEndListener() {
                    @Override
                     public void onAnimationEnd(final Animator animation) {
                        fadeInPlaceholder();
                    }
                })
                .start();
    }

    /**
     * Counterpart of fadeOutPlaceholder; its end callback hands control back to it.
     */
    private void fadeInPlaceholder() {
        placeholder.animate()
                .alpha(1.0f)
                .setDuration(1070)
                .setListener(new AnimationEndListener() {
                    @Override
                     public void onAnimationEnd(final Animator animation) {
                        fadeOutPlaceholder();
                    }
                })
                .start();
    }
}
