/*
 * Abstract base activity for chat screens. It shows a message list, a settings panel, a card strip
 * and a connection status bar. A ChatView presenter drives the screen through the MainView
 * callbacks below. Many callbacks hop to the UI thread and hand off to the AbstractChatListView
 * widget. Widget events come back through onEvent, which either handles them on the presenter or
 * forwards them to the subclass hook onChatAction. onRestoreState builds the adapter and
 * listeners, and initViews attaches this view to the presenter. presenter is not assigned in this
 * class, so it must be set before initViews, onResume or onCreateOptionsMenu use it.
 */
package ru.telralor.app.presentation.view.impl.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import kotlin.Unit;

import core.presenter.BasePresenter;
import adapterkit.view.ChatContract;

import app.presentation.chat.queue.ChatMessageQueueAdapter;
import app.ui.avatar.AvatarResolver;
import app.card.model.CardCollection;
import app.card.model.CardGroup;
import app.card.model.CardImage;
import app.chat.model.Chat;
import app.chat.model.ChatResponse;
import app.chat.model.ThemeColors;
import app.chat.message.ChatMessage;
import app.chat.model2.MessagePage;
import app.chat.model2.MessageResponse;
import app.di.ViewInjector;
import app.chat.factory.ChatSocket;
import app.presenter.view.ChatView;
import shared.app.client.presentation.util.ThemeManager;
import app.ui.html.HtmlFormatter;
import app.mvp.view.MainView;
import app.feedback.KeyboardUtils;
import app.feedback.TextHelper;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.app.environment.push.MosFirebaseMessagingService;
import ru.telralor.app.data.entity.impl.common.ChatSettingItem;
import ru.telralor.app.presentation.view.impl.activity.base.BaseActivity;
import ru.telralor.app.presentation.view.impl.decor.AppBarScrollBehavior;
import ru.telralor.app.presentation.view.impl.widget.card.CardSetView;
import ru.telralor.app.presentation.view.impl.widget.chat.AbstractChatListView;
import ru.telralor.app.presentation.view.impl.widget.chat.ChatAppBar;
import ru.telralor.app.presentation.view.impl.widget.chat.ChatCollapsingToolbar;
import ru.telralor.app.presentation.view.impl.widget.chat.ChatCoordinatorLayout;
import ru.telralor.app.presentation.view.impl.widget.chat.ChatSettingsView;
import ru.telralor.app.presentation.view.impl.widget.chat.StyledToolbar;
import ru.telralor.app.presentation.view.impl.widget.common.ConnectionStatusView;
import ru.telralor.uivm.auth.AuthActivity;
import ru.telralor.voice_assistant.VoiceAssistant;

/**
 * Base class for other Chat-like activities with Presenter and ChatList
 */
public abstract class ChatActivity extends BaseActivity implements MainView, ChatContract.Listener {
    /**
     * Passed to Snackbar.make as a custom duration in milliseconds, so the showRoute snackbar
     * stays for 5 seconds.
     */
    private final Integer snackbarDuration = 5000;
    @BindView(R.id.activity_chat_collapsingToolbar)
    ChatCollapsingToolbar collapsingToolbar;
    @BindView(R.id.activity_chat_list)
    AbstractChatListView chat;
    @BindView(R.id.activity_chat_settings)
    ChatSettingsView settings;
    @BindView(R.id.activity_chat_cardSet)
    CardSetView cardSet;
    @BindView(R.id.activity_chat_coordinator)
    ChatCoordinatorLayout coordinator;
    @BindView(R.id.activity_chat_toolbar)
    StyledToolbar toolbar;
    @BindView(R.id.activity_chat_appBar)
    ChatAppBar appBar;
    @BindView(R.id.activity_chat_connectionStatus)
    ConnectionStatusView connectionStatusView;
    @BindView(R.id.content)
    View baseView;
    /**
     * Only read in this class: it is returned from getPresenter and dereferenced by the callbacks
     * and the scroll listener.
     */
    ChatView presenter;
    /**
     * Created in onRestoreState and replaced by clearMap. Its item count decides insert positions
     * in showRequest and showMarkers, the isMapReady answer and whether the scroll listener
     * reacts.
     */
    private ChatMessageQueueAdapter<CardCollection<?>> adapter;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Written by showMarkers from the first item of each non-empty batch and read by the scroll
     * listener. It starts false, so the presenter is told there is no more history until a batch
     * says otherwise.
     */
    private boolean hasMoreHistory;
    /**
     * Last height applied to the cards view. The start value -100 equals neither 0 nor
     * WRAP_CONTENT (-2), so the first layout change always applies the layout params.
     */
    private int cardsHeight = -100;
    private io.reactivex.disposables.Disposable disposable;
    /**
     * Resolved lazily from presenter.getTitle(), either in showRoute or as a side effect of the
     * onCreateOptionsMenu condition, and then reused.
     */
    private CardImage chatAvatar = null;

    /**
     * Callback for loadBitmap, so it returns Unit.INSTANCE. It sets the loaded bitmap as the info
     * item's icon, and a click then refreshes the presenter instead of toggling settings.
     */
    private Unit applyInfoIcon(Menu menu, Bitmap icon) {
        menu.findItem(R.id.action_info).setIcon(new BitmapDrawable(getResources(), icon))
                .setOnMenuItemClickListener(src -> onInfoMenuItemClicked(src));
        return Unit.INSTANCE;
    }

    private void onChatLoaded() {
        chat.hideProgress();
    }

    /**
     * Returns true so the menu system treats the click as consumed.
     */
    private boolean onInfoMenuItemClicked(MenuItem menuItem) {
        presenter.refresh();
        return true;
    }

    private void hideLoading() {
        chat.removeHeaderItems();
    }

    private void onChatLoadingStarted() {
        chat.removeFlaggedItems();
    }

    /**
     * Skips the dialog when the activity is finishing, since its window may already be going away
     * and showing a dialog there can fail.
     */
    private void showSettingsErrorDialog() {
        if (!isFinishing()) {
            final AlertDialog.Builder alert = new AlertDialog.Builder(ChatActivity.this);
            alert.setNegativeButton(R.string.cancel, null);
            alert.setTitle(R.string.settings_error_dialog_title);
            alert.setMessage(R.string.settings_error_dialog_message);
            alert.show();
        }
    }

    private void loadMoreMessages() {
        chat.showProgress();
    }

    private void scrollToStart() {
        chat.setLoadingMode(false, 0);
    }

    private void scrollTo(int position) {
        chat.setLoadingMode(true, position);
    }

    private void onNavigationClick(View view) {
        handleExit(true);
    }

    private void setInputText(String text) {
        chat.sayText(text);
    }

    /**
     * Only non-animated inserts re-evaluate the start button. It becomes visible when the list is
     * empty and the keyboard is hidden, and animated inserts leave it as it is.
     */
    private void updateStartButton(boolean animate) {
        if (!animate) {
            chat.setStartButtonShown(chat.isEmptyAndKeyboardHidden());
        }
    }

    private void showConnecting() {
        chat.startProgress();
    }

    private boolean onSettingsMenuItemClicked(MenuItem menuItem) {
        toggleSettings();
        return true;
    }

    private void onInfoButtonClicked(View view) {
        presenter.refresh();
    }

    private void refreshChat() {
        chat.startLoadingDelayed();
    }

    /**
     * Show or hide additional settings panel
     */
    private void toggleSettings() {
        if (settings.isShown()) {
            settings.setShown(false);
            appBar.setExpanded(false, true);
            appBar.postDelayed(() -> onSettingsHidden(), 500);
        } else {
            settings.setShown(true);
            appBar.setExpanded(true, true);
        }
    }

    private void onSettingsHidden() {
    }

    private void handleBack() {
        handleExit(false);
    }

    /**
     * Fallback menu setup: the info item gets the static icon and opens the settings panel.
     * refreshMenuTint runs after the icon change so the new drawable picks up the toolbar tint.
     */
    private void setupDefaultMenu(Menu menu) {
        menu.findItem(R.id.action_info).setIcon(R.drawable.ic_info).setOnMenuItemClickListener(src -> onSettingsMenuItemClicked(src));

        toolbar.refreshMenuTint();
    }

    /**
     * Try to handle exit combination (back press or app bar home)
     *
     * @param upPressed true if any UP button was pressed
     */
    private void handleExit(boolean upPressed) {
        // Checks run in priority order. An open settings panel is closed first. Otherwise a back
        // press with buttons present and the keyboard visible only restores the chat mode, and the
        // activity stays. Any other case hides the keyboard and finishes. For example, an up press
        // in that same keyboard state finishes the activity.
        if (settings.isShown()) {
            toggleSettings();
        } else if (!chat.hasNoButtons() && chat.isKeyboardVisible() && !upPressed) {
            chat.restoreMode();
        } else {
            KeyboardUtils.hideKeyboard(this);
            finish();
        }
    }

    /**
     * Called from the card set's layout change listener. It gives the cards view height 0 for a
     * full-screen collection, or when the strip's top is at or above 0, and WRAP_CONTENT
     * otherwise.
     */
    private void updateHeightAtLayoutChange() {
        final ViewGroup.LayoutParams layoutParams = cardSet.getCardsView().getLayoutParams();

        boolean isFullscreenCollection = cardSet.getModel() != null && cardSet.getModel().getMode() == CardGroup.DisplayMode.FULL_SCREEN;
        boolean fullscreenEmptyStrip = cardSet.getCardSetTop() <= 0;

        if (isFullscreenCollection || fullscreenEmptyStrip) {
            layoutParams.height = 0;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // setLayoutParams requests a new layout, which would fire this listener again. Comparing
        // with the cached height applies each change only once.
        if (cardsHeight != layoutParams.height) {
            cardSet.getCardsView().setLayoutParams(layoutParams);
            cardsHeight = layoutParams.height;
        }
    }

    private void showMessage(CardCollection<?> message) {
        chat.onItemUpdatedWithScroll(message);
    }

    private void showMessageItem(ChatMessage message) {
        chat.removeItemFor(message);
    }

    private void showMessageDelayed(CardCollection<?> message) {
        // new Handler() binds to the calling thread's looper. The only caller runs inside
        // runOnUiThread, so the message is shown on the main thread 500 ms later.
        new Handler().postDelayed(() -> showMessage(message), 500);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showTitle(String s) {
        // Shows the string in a custom long toast pinned to the top of the screen and stretched to
        // full width, using the inflated alert layout.
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        View view = LayoutInflater.from(this).inflate(R.layout.view_chat_alert, null, false);
        TextView tv = view.findViewById(R.id.alert_text_view);
        tv.setText(s);
        toast.setView(view);
        toast.show();
    }

    @Override
    public void showSearch() {
        chat.refreshItems();
    }

    @Override
    public void hideSearch() {
        runOnUiThread(this::loadMoreMessages);
    }

    /**
     * Appends at the end (index equals the current item count) and hides the start button. Unlike
     * the runOnUiThread callbacks, it touches views directly, so it must be called on the UI
     * thread.
     */
    @Override
    public void showRequest(CardCollection<?> message) {
        chat.setStartButtonShown(false);
        chat.addItem(adapter.getItemCount(), message);
    }

    @Override
    public void hideProgress() {
        runOnUiThread(this::onChatLoaded);
    }

    @Override
    public void showLoader() {
        runOnUiThread(this::onChatLoadingStarted);
    }

    @Override
    public void showKeyboard() {
        // Invalidating the menu makes onCreateOptionsMenu run again, which chooses the info icon
        // anew.
        invalidateOptionsMenu();
    }

    @Override
    public void showMap() {
        runOnUiThread(this::showConnecting);
    }

    @Override
    public boolean isMapReady() {
        // True as soon as the adapter holds at least one item.
        return adapter.getItemCount() > 0;
    }

    @Override
    public void setEnabled(boolean addToStart, int position) {
        super.setEnabled(addToStart, position);
    }

    @Override
    public void showTariff(ChatResponse response) {
        // Registers this activity as the list listener, so list events reach onEvent. The title
        // and description are applied only when the response carries a chat. Theme colors from
        // ThemeManager are applied to the toolbar, app bar, status view and collapsing toolbar in
        // every case.
        if (chat != null) {
            chat.setListener(this);
        }
        if (response.getChat() != null) {
            setTitle(response.getChat().getTitle());
            settings.setChatDescription(response.getChat().getDescription());
        }
        ThemeColors colors = ThemeManager.getInstance().getThemeColors();
        toolbar.applyStyle(colors);
        appBar.applyColors(colors);
        connectionStatusView.onStateChanged(colors);
        collapsingToolbar.applyColors(colors);
    }

    @Override
    public void showMessage(String text) {
        // Puts the text into the chat input 300 ms later, posted on the chat view.
        chat.postDelayed(() -> setInputText(text), 300);
    }

    protected void addMessages(List<ChatMessage.MessageBody> messages) {
        adapter.updateLastWidget(messages);
    }

    @Override
    public void clearMap() {
        // Drops all current items by installing a fresh adapter. The scroll listener reads the
        // field, so it sees the new adapter from then on.
        adapter = new ChatMessageQueueAdapter<>(this);
        chat.setAdapter(adapter);
    }

    @Override
    public void showDetails(CardCollection<?> message) {
        chat.onItemUpdated(message);
    }

    @Override
    public void showOffer(ChatMessage offer) {
        // Posts a system notification for a message. The title is the chat found by the presenter,
        // or the app name when no chat is found. The HTML body is turned into plain text, and the
        // text stays null when the message has no plain text.
        String appName = getString(R.string.app_name);

        Chat foundChat = presenter.findItem(offer.getChatId());

        String title = foundChat != null ? foundChat.getTitle() : appName;

        Spanned text = offer.getPlainText() == null
                ? null
                : HtmlFormatter.getInstance().toSpanned(offer.getPlainText());

        MosFirebaseMessagingService.showChatNotification(title, text != null ? text.toString() : null, this,
                offer.getChatId(), new MosFirebaseMessagingService.PushData(offer.message.statsData), true, null, null, null);
    }

    @Override
    public void hideOffer(ChatMessage offer) {
        runOnUiThread(() -> showMessageItem(offer));
    }

    @Override
    public void showZoom(int zoom) {
        runOnUiThread(() -> scrollTo(zoom));
    }

    @Override
    public void showLocationSettings() {
        // No older history is wanted: stops history paging on scroll and removes header items.
        chat.getChatRecyclerView().removeOnScrollListener(scrollListener);
        runOnUiThread(this::hideLoading);
    }

    @Override
    public void showCar(MessageResponse message) {
        chat.tryUpdateMessage(message);
    }

    @Override
    public void showSearchText(String text) {
        ChatActionsActivity.startWithVoice(this, text);
    }

    @Override
    public void showRetry() {
        runOnUiThread(this::refreshChat);
    }

    @Override
    public void hideRetry() {
        runOnUiThread(this::scrollToStart);
    }

    @Override
    public void showRoute(String title, @Nullable String text) {
        // Shows a transparent snackbar at the top of the screen with a custom promo layout.
        // Tapping the promo refreshes the presenter. The avatar is resolved once from the
        // presenter title and loaded only when it has a URL.
        if (chatAvatar == null) {
            chatAvatar = AvatarResolver.getLargeAvatarShort(presenter.getTitle());
        }
        Snackbar snackbar = Snackbar
                .make(baseView, "", snackbarDuration);
        View layout = getLayoutInflater()
                .inflate(R.layout.view_chat_promo_va_alert, null);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();

        snackbarLayout.setBackgroundColor(Color.TRANSPARENT);
        snackbarLayout.setPadding(0, 0, 0, 0);

        FrameLayout.LayoutParams par = (FrameLayout.LayoutParams) snackbarLayout
                .getLayoutParams();
        // The snackbar layout's params, with gravity TOP, are reused for the inflated view, so
        // both sit at the top of the parent.
        par.gravity = Gravity.TOP;

        layout.setLayoutParams(par);
        View promo = layout.findViewById(R.id.view_chat_promo_va);

        promo.setOnClickListener(this::onInfoButtonClicked);

        snackbar.setAnimationMode(Snackbar.ANIMATION_MODE_FADE);

        TextView textView = layout.findViewById(R.id.tv_va_alert_title);
        textView.setText(title);

        // A null or empty body hides the text line entirely, so only the title shows.
        if (text == null || text.isEmpty()) {
            layout.findViewById(R.id.tv_va_alert_text).setVisibility(View.GONE);
        } else {
            layout.findViewById(R.id.tv_va_alert_text).setVisibility(View.VISIBLE);

            TextView tv = layout.findViewById(R.id.tv_va_alert_text);
            tv.setText(text);
        }
        final ImageView imageView = layout
                .findViewById(R.id.iv_va_alert);

        if (chatAvatar.getUrl() != null) {
            MosruApp.getAppComponent().getImageLoader().load(chatAvatar, imageView);
        }

        // Index 0 places the custom view before the snackbar's own message and action views. The
        // empty message text keeps those views blank.
        snackbarLayout.addView(layout, 0);

        snackbar.show();
    }

    @Override
    public void showPlaceholder() {
        chat.showTypingIndicator();
    }

    @Override
    public void bindState(ChatSocket.ConnectionState state) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        connectionStatusView.setModel(state);
        // Header items are cleared while connecting or disconnected, so no loading header is left
        // from before the connection changed.
        if (state == ChatSocket.ConnectionState.CONNECTING || state == ChatSocket.ConnectionState.DISCONNECTED) {
            chat.removeHeaderItems();
        }
    }

    @Override
    public void showCurrentLocation() {
        chat.removeTypingIndicator();
    }

    @Override
    public void onLocationDenied() {
        runOnUiThread(this::showSettingsErrorDialog);
    }

    @Override
    public void showCenter() {
        // A history page arrived: removes the loading header items.
        runOnUiThread(this::hideLoading);
    }

    @Override
    public void updateDetails(CardCollection<?> message) {
        runOnUiThread(() -> showMessageDelayed(message));
    }

    @Override
    public void showLoadingHeader() {
        chat.addHeaderIfMissing();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
    }

    /**
     * The custom avatar icon is used only when three things hold: the presenter is active, the
     * title differs from the fixed id, and the resolved avatar has a URL. The avatar assignment
     * runs only after the first two checks pass, because of short-circuit evaluation. The bitmap
     * arrives asynchronously through applyInfoIcon, and every other case falls back to
     * setupDefaultMenu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.info, menu);
        if (presenter.isActive() && !"77e152fd-2d28-4943-9b07-8307088ab78f".equals(presenter.getTitle())
                && (chatAvatar = AvatarResolver.getLargeAvatarShort(presenter.getTitle())).getUrl() != null) {
            MosruApp.getAppComponent().getImageLoader().loadBitmap(chatAvatar, bitmap -> applyInfoIcon(menu, bitmap));
        } else {
            setupDefaultMenu(menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter resumes after the activity's own resume.
        presenter.onResume();
    }

    @Override
    protected void onStop() {
        // The voice assistant is reset before the activity stops.
        chat.resetVoiceAssistant();
        super.onStop();
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        // Wires the screen. The adapter is created before it is set on the list and before the
        // scroll listener can read it. The coordinator scrolling and the app bar behaviour
        // scrolling are both disabled here.
        setSupportActionBar(toolbar);
        TextHelper.ellipsizeToolbarTitle(toolbar);
        enableHomeUp();
        coordinator.setScrollEnabled(false);
        adapter = new ChatMessageQueueAdapter<>(this);

        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        chat.setAdapter(adapter);
        settings.setListener(this);

        // While cards are shown, the app bar is made INVISIBLE, which keeps its space. When they
        // hide, it is made visible again and the cards view height is reset to WRAP_CONTENT.
        cardSet.setListener(new CardSetView.CardSetListener() {
            @Override
            public void onShown() {
                appBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onHidden() {
                appBar.setVisibility(View.VISIBLE);

                final ViewGroup.LayoutParams layoutParams = cardSet.getCardsView().getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                cardSet.getCardsView().setLayoutParams(layoutParams);
            }
        });

        cardSet.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                updateHeightAtLayoutChange());

        // History paging. On any scroll in a non-empty list where isAtBottom is true and the last
        // item is not visible, the listener adds a loading header if the presenter is enabled. It
        // then tells the presenter whether more history is wanted, which needs both hasMoreHistory
        // and isEnabled.
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (adapter.getItemCount() > 0 && chat.isAtBottom() && !chat.isLastItemVisible()) {
                    if (presenter.isEnabled()) {
                        chat.addHeaderIfMissing();
                    }
                    presenter.setVisible(hasMoreHistory && presenter.isEnabled());
                }
            }
        };

        // showLocationSettings removes this same listener to stop paging.
        chat.getChatRecyclerView().addOnScrollListener(scrollListener);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();

        // Only an AppBarScrollBehavior has its scrolling turned off. Any other behaviour is left
        // unchanged.
        if (behavior instanceof AppBarScrollBehavior) {
            AppBarScrollBehavior scrollBehavior = (AppBarScrollBehavior) behavior;
            scrollBehavior.setScrollEnabled(false);
        }
    }

    /**
     * True when the current chat in storage is no longer the one this screen's presenter shows,
     * e.g. after a new intent opened another chat.
     */
    protected boolean isRecreateNeeded() {
        Chat current = MosruApp.getAppComponent().getDataStorage().get(Chat.class);
        // A null stored chat gives false, so no recreation happens without a chat in storage.
        return current != null && !current.getChatId().equals(presenter.getTitle());
    }

    @Override
    protected void injectComponent(ViewInjector injector) {
        injector.injectChat(this);
    }

    @Override
    protected void initViews() {
        // Attaches this activity as the presenter's view. Presenter callbacks into the view can
        // only start from here on.
        presenter.attachView(this);
    }

    /**
     * Receives every event code that onEvent does not consume, together with its raw payload.
     */
    protected abstract void onChatAction(int code, Object payload);

    @Override
    protected BasePresenter<?> getPresenter() {
        return presenter;
    }

    /**
     * Handles the MessagePage payload of event code 336.
     */
    protected abstract void onButtonClick(MessagePage payload);

    @Override
    public void showMarkers(final List<CardCollection<?>> items, final boolean animate, boolean addAbove) {
        // An animated batch is inserted at index 0, at the top. Otherwise it is appended at the
        // current count, so with 10 items it goes in at index 10. The last argument is true only
        // for non-animated inserts.
        chat.insertItems(animate ? 0 : adapter.getItemCount(), items, addAbove, !animate);
        chat.postDelayed(() -> updateStartButton(animate), 350);

        // An empty batch leaves hasMoreHistory unchanged.
        if (items.size() > 0) {
            hasMoreHistory = items.get(0).getCardConfig().isEnabled();
        }
    }

    @Override
    public void onEvent(int code, Object data) {
        // Exceptions from payload casts or handlers are printed rather than propagated. Codes that
        // return are consumed here; codes that reach the break, including 379 and unlisted ones,
        // go on to onChatAction.
        try {
            switch (code) {
                case 333:
                    // Opens the auth screen for a result with request code 124.
                    startActivityForResult(new Intent(this, AuthActivity.class), 124);
                    return;
                case 336:
                    onButtonClick((MessagePage) data);
                    return;
                case 348:
                    presenter.onSettingChanged((ChatSettingItem) data);
                    return;
                case 349:
                // Codes 349 and 356 are consumed without any action.
                case 356:
                    return;
                case 373:
                    presenter.showLoader();
                    return;
                case 374:
                    presenter.onRecognitionChunk((VoiceAssistant.RecognitionChunk) data);
                    return;
                case 375:
                    presenter.scrollToEnd();
                    return;
                case 376:
                    presenter.showContent();
                    return;
                case 377:
                    presenter.clearInput();
                    return;
                case 378:
                    presenter.hideKeyboard();
                    return;
                // Code 379 calls showEmpty and then still reaches onChatAction.
                case 379:
                    presenter.showEmpty();
                    break;
                default:
                    break;
            }
            onChatAction(code, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not call super, so every exit goes through handleExit, which calls finish itself.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

}
