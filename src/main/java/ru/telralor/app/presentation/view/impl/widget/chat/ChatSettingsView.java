/*
 * Lists the settings of the current chat under a description text, fades the view in and out, and
 * opens a share chooser when the sharing row is tapped. onInitView injects the repositories, loads
 * the stored settings for the chat held in DataStorage and turns each setting into an adapter row,
 * wrapping the notification switch together with the chat. Row events are forwarded unchanged to
 * the listener from setListener, which must be set before any row sends an event. Showing the view
 * also reports the notification status to EventReporter.
 */
package ru.telralor.app.presentation.view.impl.widget.chat;

import android.animation.Animator;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import core.storage.DataStorage;
import adapterkit.item.AbstractViewItem;
import adapterkit.item.CardAdapter;
import adapterkit.view.ChatContract;
import ru.telralor.app.presentation.view.impl.widget.card.calendar.AnimationEndListener;
import adapterkit.item.AdapterItem;
import app.chat.model.Chat;
import app.chat.repository.ChatSettingsRepository;
import app.chat.repository.WebsocketSessionRepository;
import app.ui.profile.ProfileSwitchItem;
import app.feedback.EventReporter;
import ru.welveria.ovsa.presentation.view.widget.BaseFrameLayout;
import ru.telralor.app.R;
import ru.telralor.app.app.environment.AppLinks;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.data.entity.impl.common.BooleanChatSetting;
import ru.telralor.app.data.entity.impl.common.ChatNotificationSetting;
import ru.telralor.app.data.entity.impl.common.ChatSetting;
import ru.telralor.app.data.entity.impl.container.ChatSettings;
import ru.telralor.app.support.ChatSharingBroadcastReceiver;

public class ChatSettingsView extends BaseFrameLayout implements ChatContract.Listener {

    @BindView(R.id.view_chatSettings_description)
    TextView description;
    @BindView(R.id.view_chatSettings_settings)
    RecyclerView settings;

    /**
     * These fields are filled by the injection in onInitView, not by the constructor.
     */
    WebsocketSessionRepository settingsPresenter;
    AppLinks shareIntentFactory;
    DataStorage resourceProvider;
    ChatSettingsRepository chatManager;
    EventReporter analytics;

    private CardAdapter<AdapterItem> adapter;
    private ChatContract.Listener listener;
    private List<ChatSetting<?>> chatSettings;

    public ChatSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutToInflate() {
        return R.layout.view_chat_settings;
    }

    @Override
    public void onEvent(int event, Object object) {
        listener.onEvent(event, object);
    }

    @Override
    protected void onInitView() {
        if (isInEditMode()) {
            return;
        }

        ButterKnife.bind(this);
        MosruApp.getAppComponent().inject(this);

        adapter = new CardAdapter<>(this);
        settings.setLayoutManager(new LinearLayoutManager(getContext()));
        settings.setAdapter(adapter);

        List<AdapterItem> adapterItems = new ArrayList<>();

        Chat chat = resourceProvider.get(Chat.class);
        // Without a stored chat the list stays empty, chatSettings stays null and no click
        // listener is set, so setShown reports nothing.
        if (chat != null) {
            String chatId = chat.getChatId();
            ChatSettings chatSettingsFromStorage = (ChatSettings) chatManager.load();
            chatSettings = chatSettingsFromStorage.getChatSettings(chatId, null);
            for (ChatSetting setting : chatSettings) {
                AdapterItem adapterItem;
                // A boolean setting with this exact title is the notification switch. It is
                // dropped when the session has no user id, and otherwise shown as a
                // ProfileSwitchItem bound to the chat.
                if (setting instanceof BooleanChatSetting && "Уведомления".equals(setting.getTitle())) {
                    if (settingsPresenter.load().getUserId() == null) {
                        continue;
                    }
                    ChatNotificationSetting chatNotificationSetting =
                            new ChatNotificationSetting((BooleanChatSetting) setting, chat);
                    adapterItem = new ProfileSwitchItem(chatNotificationSetting);
                } else {
                    adapterItem = setting.createAdapterItem();
                }
                adapterItems.add(adapterItem);
            }
            adapter.setItems(adapterItems);
            adapter.clickListener = this::onShareItemClicked;
        }
    }

    /**
     * Handles every row click, but only the sharing row acts; the method returns true in every
     * case.
     */
    private boolean onShareItemClicked(View view, int position) {
        AbstractViewItem viewItem = (AbstractViewItem) adapter.getItem(position);
        // the setting with id 4 shares the chat
        if (viewItem != null && viewItem.getModel() instanceof ChatSetting
                && ((ChatSetting) viewItem.getModel()).getId() == 4) {
            // The description text shown above the list is what gets shared.
            String toShare = description.getText().toString();
            Intent shareIntent = shareIntentFactory.buildShareIntent(toShare, getContext().getPackageName());
            // The chooser gets an IntentSender for a broadcast to ChatSharingBroadcastReceiver
            // that carries the chat id and a function name. FLAG_UPDATE_CURRENT replaces the
            // extras of an earlier pending intent with request code 0, and FLAG_IMMUTABLE keeps
            // the chooser from changing them.
            Intent callbackIntent = new Intent(getContext(), ChatSharingBroadcastReceiver.class);
            callbackIntent.putExtra("chatId", resourceProvider.get(Chat.class).getChatId());
            callbackIntent.putExtra("funcName", "Шеринг приложения");
            PendingIntent pi = PendingIntent.getBroadcast(getContext(), 0,
                    callbackIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Nothing opens when buildShareIntent returns null.
            if (shareIntent != null) {
                getContext().startActivity(Intent.createChooser(shareIntent,
                        getContext().getString(R.string.share_via), pi.getIntentSender()));
            }
        }
        return true;
    }

    public void setListener(ChatContract.Listener listener) {
        this.listener = listener;
    }

    public void setChatDescription(CharSequence description) {
        this.description.setText(description);
    }

    public void setShown(boolean shown) {
        ViewPropertyAnimator animator = null;
        if (shown) {
            // Each show reports the value of the setting with that id once for the current chat,
            // stopping at the first match.
            if (chatSettings != null) {
                for (ChatSetting setting : chatSettings) {
                    // the setting with id 3 holds the notification status
                    if (setting.getId() == 3) {
                        Chat chat = resourceProvider.get(Chat.class);
                        if (chat != null) {
                            analytics.reportChatParam(chat.getChatId(), "О чате",
                                    "Статус уведомлений",
                                    setting.getValue().toString(), "click");
                        }
                        break;
                    }
                }
            }
            // Alpha is reset to 0 before the view becomes visible, so the fade always starts from
            // transparent. setListener(null) removes the hide listener, so an earlier hide cannot
            // set GONE after this show.
            setAlpha(0);
            setVisibility(View.VISIBLE);
            animator = animate().alpha(1).setDuration(200).setListener(null);
        } else {
            // Hiding fades out over 200 ms and only then sets GONE, so the view keeps its space
            // during the fade.
            animator = animate().alpha(0).setDuration(200).setListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setVisibility(View.GONE);
                }
            });
        }
        animator.start();
    }
}
