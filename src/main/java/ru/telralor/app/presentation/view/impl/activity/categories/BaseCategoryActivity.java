/*
 * Abstract screen for browsing a service catalog. A subclass supplies a TextInputView presenter
 * and loadData(), and this base sets up the toolbar, a CardAdapter-backed RecyclerView, a search
 * field that can be toggled and a pulsing placeholder. Typed search text is debounced and passed
 * to presenter.setValue, and the keyboard search action goes to presenter.setPlaceholder. The
 * presenter drives the screen through the DetailsScreen callbacks, which swap the list, the empty
 * view and the progress image. Events reach onEvent because the adapter is given this activity as
 * its listener, and onEvent then opens a chat or a link and reports the item's details.
 */
package ru.telralor.app.presentation.view.impl.activity.categories;

import android.animation.Animator;
import android.content.DialogInterface;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.ext.CustomTabsKt;
import app.network.catalog.response.CatalogSearchResult;
import app.network.catalog.response.CatalogService;
import app.network.catalog.response.CatalogServiceEntry;
import app.network.catalog.response.ChatAction;
import app.presenter.view.input.TextInputView;
import app.mvp.view.DetailsScreen;
import app.feedback.KeyboardUtils;
import app.feedback.TextHelper;
import adapterkit.item.AdapterItem;
import adapterkit.item.CardAdapter;
import core.presenter.BasePresenter;
import adapterkit.view.ChatContract;
import ru.telralor.ext.app.AppRouter;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.activity.ChatActionsActivity;
import ru.telralor.app.presentation.view.impl.activity.base.BaseActivity;
import ru.telralor.app.presentation.view.impl.decor.AppBarScrollBehavior;
import ru.telralor.app.presentation.view.impl.widget.card.calendar.AnimationEndListener;

/**
 * Категория услуг
 */
public abstract class BaseCategoryActivity<P extends TextInputView> extends BaseActivity implements DetailsScreen, ChatContract.Listener {

    /**
     * Because the field is static, one value is shared by every subclass and instance for the life
     * of the process. Once openLink has set it, later links from any catalog screen open directly.
     * Nothing in this class sets it back to false.
     */
    public static boolean authErrorShown = false;

    /**
     * Must be set from outside (BaseCategoryActivityInjector.injectPresenter writes it) before
     * initViews, which dereferences it to attach this view.
     */
    protected P presenter;
    @BindView(R.id.activity_settings_list)
    protected RecyclerView list;
    /**
     * Created in onRestoreState with this activity as its listener, so adapter events come back to
     * onEvent; showEntries replaces its items.
     */
    protected CardAdapter<AdapterItem> adapter;
    @BindView(R.id.activity_settings_toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.activity_settings_appBar)
    protected AppBarLayout appBar;
    @BindView(R.id.activity_settings_collapsingToolbar)
    protected CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.search)
    protected EditText search;
    @BindView(R.id.icon_search)
    protected ImageView searchBtn;
    @BindView(R.id.progress)
    protected ImageView progress;
    @BindView(R.id.empty_list)
    protected LinearLayout emptyList;
    @BindView(R.id.activity_settings_placeholder)
    protected LinearLayout placeholder;
    /**
     * View.animate() returns the view's single ViewPropertyAnimator, so both fields end up
     * pointing at the same object and each setListener call replaces the listener set before it.
     * They are kept so that onDestroy can detach the listener and end the fade loop.
     */
    private ViewPropertyAnimator showAnimator;
    private ViewPropertyAnimator hideAnimator;

    /**
     * True while the search field is shown; toggleSearch reads it to choose a branch and flips it
     * at the end.
     */
    protected boolean searchVisible = false;

    /**
     * Package-visible so that BaseCategoryActivityInjector.injectRouter can assign it.
     */
    AppRouter router;

    /**
     * Each subclass starts its own presenter request here; onNetworkErrorRetry calls it again when
     * the user taps repeat in the network error dialog.
     */
    protected abstract void loadData();

    /**
     * Subclasses call super first and then use collapsingToolbar and presenter, so this setup has
     * to finish before their code runs. It dereferences the bound toolbar, list, searchBtn, search
     * and placeholder, so those must already be bound.
     */
    @Override
    protected void onRestoreState(@Nullable Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        setSupportActionBar(toolbar);
        TextHelper.ellipsizeToolbarTitle(toolbar);
        enableHomeUp();
        adapter = new CardAdapter<>(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        searchBtn.setOnClickListener(BaseCategoryActivity.this::toggleSearch);
        // RxTextView.textChanges emits the current text on subscribe, and then each change.
        // Debounce drops bursts: typing "tax" quickly yields a single "tax" 500 ms after the last
        // key, not "t", "ta" and "tax". Debounce emits on RxJava's computation scheduler by
        // default, so observeOn moves the value back to the main thread before it reaches the
        // presenter. The empty error handler ends the stream without a crash.
        RxTextView.textChanges(search).subscribeOn(AndroidSchedulers.mainThread()).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(BaseCategoryActivity.this::onSearchTextChanged, e -> {});
        search.setOnEditorActionListener((v, actionId, event) -> onSearchEditorAction(v, actionId, event));
        // Starts the pulse: fadeOutPlaceholder and fadeInPlaceholder restart each other from their
        // end listeners.
        fadeOutPlaceholder();
    }

    /**
     * Shows the emptyList container and removes the list from layout; showContent does the
     * reverse.
     */
    @Override
    public void showProgressDialog() {
        emptyList.setVisibility(View.VISIBLE);
        list.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        emptyList.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the progress image visible and starts its drawable animation. The cast needs the
     * progress drawable to implement Animatable, or it throws ClassCastException.
     */
    @Override
    public void hideProgressDialog() {
        ((Animatable) progress.getDrawable()).start();
        progress.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the network error dialog, whose positive button reruns loadData through
     * onNetworkErrorRetry and whose close button only dismisses. Nothing is shown while the
     * activity is finishing.
     */
    @Override
    public void onBack() {
        if (!isFinishing()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.base_network_error_dialog_title)
                    .setMessage(R.string.base_network_error_dialog_message)
                    .setNegativeButton(R.string.close, null)
                    .setPositiveButton(R.string.error_dialog_repeat, this::onNetworkErrorRetry)
                    .show();
        }
    }

    /**
     * Switches from the empty view to the list, hides the placeholder and hands the entries to the
     * adapter.
     */
    @Override
    public void showEntries(List<AdapterItem> entries) {
        showContent();
        placeholder.setVisibility(View.GONE);
        adapter.setItems(entries);
    }

    /**
     * Hides the progress image 750 ms later through an action posted on the progress view; nothing
     * else on screen changes.
     */
    @Override
    public void showEmpty() {
        progress.postDelayed(this::hideProgress, 750);
    }

    private void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    /**
     * Builds a parameter map for the handled ids and starts the matching navigation. For any other
     * id, such as the subclasses' 360 and 362, the map stays empty and nothing is reported or
     * opened here. Each cast assumes the payload type matches the id; a mismatch throws
     * ClassCastException.
     */
    @Override
    public void onEvent(int eventId, Object data) {
        Map<String, String> map = new HashMap<>();
        String url;
        switch (eventId) {
            // service opened from the catalog
            case 361:
                CatalogServiceEntry entry = (CatalogServiceEntry) data;
                map.put("Название услуги", entry.getTitle());
                map.put("ID услуги", String.valueOf(entry.getId()));
                map.put("URL услуги", entry.getUrl());
                map.put("Источник перехода", "Каталог");
                map.put("Чат", "Нет");
                // Prefers the landing page: an entry with a null landing page opens getUrl()
                // instead. The URL parameter above records getUrl() in both cases.
                url = entry.getUrlLandingPage() != null ? entry.getUrlLandingPage() : entry.getUrl();
                openLink(url);
                break;
            // catalog service that may have a chat
            case 364:
                CatalogService service = (CatalogService) data;
                map.put("Название услуги", service.getTitle());
                map.put("ID услуги", String.valueOf(service.getId()));
                // Unlike the 361 case, the reported URL here is the same landing-page-first choice
                // that gets opened.
                map.put("URL услуги", service.getUrlLandingPage() != null ? service.getUrlLandingPage() : service.getUrl());
                map.put("Источник перехода", "Каталог");

                // A chat opens only when getChat() and getChatAction() are both non-null; if
                // either is null, the service falls back to its link.
                if (service.getChat() != null && service.getChatAction() != null) {
                    map.put("Чат", "Да");
                    ChatAction chatAction = service.getChatAction();
                    ChatActionsActivity.openChat(this, chatAction, "Услуги");
                } else {
                    map.put("Чат", "Нет");
                    url = service.getUrlLandingPage() != null ? service.getUrlLandingPage() : service.getUrl();
                    openLink(url);
                }
                break;
            // search result that may have a chat
            case 363:
                CatalogSearchResult searchResult = (CatalogSearchResult) data;
                map.put("Название услуги", searchResult.getTitle());
                map.put("ID услуги", String.valueOf(searchResult.getId()));
                map.put("URL услуги", searchResult.getUrl());
                map.put("Источник перехода", "Поиск");

                // Search results have no landing page choice: both the report and the opened link
                // use getUrl().
                if (searchResult.getChat() != null && searchResult.getChatAction() != null) {
                    map.put("Чат", "Да");
                    ChatAction chatAction = searchResult.getChatAction();
                    ChatActionsActivity.openChat(this, chatAction, "Услуги");
                } else {
                    map.put("Чат", "Нет");
                    url = searchResult.getUrl();
                    openLink(url);
                }
                break;
        }

        // Each of the three handled cases fills the map, so one click event is reported per
        // handled id, after the chat or link has been started.
        if (!map.keySet().isEmpty()) getSession().reportEventWithParams("ЛК_Каталог услуг", "Переход на услугу", map, "click");
    }

    /**
     * Removes the animator listener before destruction so that a later onAnimationEnd cannot start
     * another fade on this activity's views.
     */
    @Override
    protected void onDestroy() {
        if (showAnimator != null) {
            showAnimator.setListener(null);
            showAnimator = null;
        }
        if (hideAnimator != null) {
            hideAnimator.setListener(null);
            hideAnimator = null;
        }
        super.onDestroy();
    }

    /**
     * Throws NullPointerException if the presenter has not been set by this point.
     */
    @Override
    protected void initViews() {
        presenter.attachView(this);
    }

    @Override
    protected BasePresenter<?> getPresenter() {
        return presenter;
    }

    /**
     * Closing search clears the text, hides the field and keyboard, calls presenter.clear() and
     * schedules the progress hide. Opening it shows and focuses the field, raises the keyboard and
     * collapses the app bar. App bar scrolling is then set from the old flag: opening (flag false)
     * turns scrolling off, and closing (flag true) turns it back on.
     */
    private void toggleSearch(View view) {
        if (searchVisible) {
            // Clearing the text counts as a text change, so the debounced stream later passes the
            // empty text to presenter.setValue, after presenter.clear() has run.
            search.setText(null);
            search.setVisibility(View.GONE);
            searchBtn.setImageResource(R.drawable.ic_search_ios);
            KeyboardUtils.hideKeyboardForView(search);
            presenter.clear();
            showEmpty();
        } else {
            search.setVisibility(View.VISIBLE);
            searchBtn.setImageResource(R.drawable.ic_clear_black_24dp);
            search.requestFocus();
            KeyboardUtils.showKeyboard(search);
            appBar.setExpanded(false);
        }
        // The cast assumes appBar sits in a CoordinatorLayout; the instanceof check leaves any
        // other behavior, or none, untouched.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof AppBarScrollBehavior) ((AppBarScrollBehavior) behavior).setScrollEnabled(searchVisible);
        searchVisible = !searchVisible;
    }

    private void onSearchTextChanged(CharSequence text) {
        presenter.setValue(text);
    }

    /**
     * Passes the text to presenter.setPlaceholder for the search IME action and ignores other
     * actions. Returning false leaves the event unconsumed, so the default editor handling still
     * runs.
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            presenter.setPlaceholder(v.getText());
        }
        return false;
    }

    /**
     * The positive button opens the url in a custom tab through openLinkFromDialog, and the
     * negative one only dismisses. Nothing is shown while the activity is finishing.
     */
    protected void showAuthAlert(@NonNull final String url) {
        if (!isFinishing()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.auth_alert_title)
                    .setMessage(R.string.auth_alert_message)
                    .setPositiveButton(R.string.auth_alert_positive, (d, which) -> openLinkFromDialog(url, d, which))
                    .setNegativeButton(R.string.auth_alert_negative, null)
                    .show();
        }
    }

    private void openLinkFromDialog(final String url, DialogInterface d, int which) {
        // Checks isFinishing again because the button can be pressed after the activity has begun
        // to close.
        if (!isFinishing()) CustomTabsKt.openCustomTab(BaseCategoryActivity.this, url, null);
    }

    /**
     * A null url is ignored. The first non-null url on any catalog screen shows the auth alert,
     * and that link opens only if the user confirms; later calls open a custom tab directly. The
     * flag is set even when showAuthAlert showed nothing because the activity was finishing, so in
     * that case the url is not opened and the next one opens directly.
     */
    protected void openLink(final String url) {
        if (url != null) {
            if (!authErrorShown) {
                showAuthAlert(url);
                authErrorShown = true;
            } else {
                CustomTabsKt.openCustomTab(BaseCategoryActivity.this, url, null);
            }
        }
    }

    /**
     * Handler for the repeat button of the onBack dialog; it reloads through the subclass's
     * loadData.
     */
    private void onNetworkErrorRetry(DialogInterface d, int which) {
        loadData();
    }

    /**
     * Fades the placeholder back to full alpha over 1070 ms, and its end listener calls
     * fadeOutPlaceholder. Starting from alpha 1, the pair gives 1 → 0.5 → 1 every 2140 ms until
     * onDestroy detaches the listener.
     */
    private void fadeInPlaceholder() {
        if (hideAnimator != null) hideAnimator.setListener(null);
        hideAnimator = placeholder.animate().alpha(1f).setDuration(1070);
        hideAnimator.setListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fadeOutPlaceholder();
            }
        });
        hideAnimator.start();
    }

    /**
     * Dims the placeholder to half alpha over 1070 ms and then hands over to fadeInPlaceholder.
     * onRestoreState calls it first, so the loop starts by dimming.
     */
    private void fadeOutPlaceholder() {
        if (showAnimator != null) showAnimator.setListener(null);
        showAnimator = placeholder.animate().alpha(.5f).setDuration(1070);
        showAnimator.setListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fadeInPlaceholder();
            }
        });
        showAnimator.start();
    }
}
