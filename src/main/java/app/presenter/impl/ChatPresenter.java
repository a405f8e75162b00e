/*
 * Presents one chat over a socket connection: history is read first from the local message store
 * and then from the server in pages of twenty, and the resulting message cards are rendered
 * through the view. Outgoing text, date, range and voice messages are shown at once and sent with
 * a ten-second acknowledgement timeout. On timeout they are kept in a per-chat pending cache and
 * in resendQueue so an EventBus event can resend them. Socket replies arrive through onEvent,
 * which drives the paging state (historyCursor, historyLoaded, reloadPending, noMoreHistory,
 * pendingMessages) and the stored last message id. The presenter registers on the default EventBus
 * when constructed and unregisters, disposing its Rx subscriptions, in onDestroy.
 */
package app.presenter.impl;

import android.text.TextUtils;

import androidx.core.util.Pair;

import io.reactivex.disposables.CompositeDisposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import app.button.model.Button2;
import app.card.data.chat.ChatUpdate;
import app.card.model.CardCollection;
import app.card.model.CardListItem;
import app.chat.cache.CachingChatView;
import app.chat.factory.ChatSocket;
import app.chat.factory.SocketEvent;
import app.chat.message.ChatMessage;
import app.chat.message.LocationMessage;
import app.chat.message.TextMessage;
import app.chat.message.item.OutgoingMessageItem;
import app.chat.model.Chat;
import app.chat.model.ChatResponse;
import app.chat.model2.BaseMessage;
import app.chat.model2.ChatTimeout;
import app.chat.model2.MessagePage;
import app.chat.model2.MessageResponse;
import app.chat.notification.ChatNotification;
import app.chat.notification.Notification;
import app.chat.repository.ChatListRepository;
import app.chat.repository.ChatSettingsRepository;
import app.chat.repository.WebsocketSessionRepository;
import app.chat.request.ChatNotificationRequest;
import app.chat.request.MessagesRequest;
import app.chat.request.SendMessageRequest;
import app.chat.storage.ChatMessageStore;
import app.domain.chat.LastMessageStore;
import app.domain.chat.PendingRequestCache;
import app.domain.step.StepFactory;
import app.domain.step.StepSource;
import app.events.UnitSignal;
import app.ext.ChatButtonsKt;
import app.ext.RxKt;
import app.feedback.EventReporter;
import app.feedback.NetworkUtils;
import app.feedback.NewsPreferences;
import app.interactor.ChatListInteractor;
import app.map.event.SearchHistoryState;
import app.map.event.SearchResultHolder;
import app.map.event.SearchSuggestionState;
import app.map.event.VoiceRequestHolder;
import app.message.button.action.ButtonAction;
import app.mvp.view.MainView;
import app.presenter.view.ChatView;
import app.schedule.Place;
import app.ui.registry.Registry;
import app.ui.registry.Tracked;
import app.ui.registry.ValueHolder;
import app.ui.theme.ButtonTheme;

import core.storage.DataStorage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.data.entity.impl.common.BooleanChatSetting;
import ru.telralor.app.data.entity.impl.common.ChatSettingItem;
import ru.telralor.app.data.entity.impl.container.ChatSettings;
import ru.telralor.app.data.entity.impl.profile.UserIdentity;
import ru.telralor.app.execution.websocket.response.ChatListResponse;
import ru.telralor.app.execution.websocket.response.ChatMessagesResponse;
import ru.telralor.app.execution.websocket.response.SingleMessageResponse;
import ru.telralor.voice_assistant.VoiceAssistant;

public class ChatPresenter extends BasePresenter<MainView> implements ChatView {

    private DataStorage injector;
    private VoiceAssistant.RecognitionChunk lastVoiceChunk;
    /**
     * Model of the most recent outgoing message; the next SEND_MESSAGE reply saves it together
     * with that reply and then sets it back to null.
     */
    private ChatMessage lastSentMessage;
    private WebsocketSessionRepository settingsStore;
    private CachingChatView chatListView;
    private ChatSocket chatSocket;
    private PendingRequestCache chatRepository;
    /**
     * Card of the voice message being dictated: created by the first recognition chunk, updated by
     * later chunks, and reset once the final text is acknowledged or in showContent.
     */
    private OutgoingMessageItem voiceItem;
    private Chat chat;
    private Registry messageCache;
    /**
     * Items and requests whose send timed out; onResendMessageEvent looks entries up here, and any
     * successful send acknowledgement empties the whole list.
     */
    private List<Pair<OutgoingMessageItem, SendMessageRequest>> resendQueue = new ArrayList<>();
    /**
     * Guards setVisible so only one history load runs at a time; cleared when a server page is
     * handled, when no server request is needed, or by onReconnectTick.
     */
    private boolean loadingHistory = false;
    private StepFactory chatMapper;
    /**
     * Last page read from the local store; onEvent uses it to drop server messages that repeat
     * cached ones, or to clear the cached cards before showing server data.
     */
    private List<ChatMessage> pendingMessages;
    /**
     * Id of the newest known message; a reload compares it with the first message of the new page
     * to decide whether the list must be rebuilt.
     */
    private long lastMessageId;
    /**
     * Time in milliseconds of the last interim voice text update, used for the 500 ms throttle; 0
     * means no update yet.
     */
    private long lastTypingTime = 0;
    private boolean historyLoaded = false;
    /**
     * Set by onStart on every start after the first; the next history page then either rebuilds
     * the list or is ignored if nothing is newer.
     */
    private boolean reloadPending = false;
    private boolean firstStart = true;
    /**
     * Lives for the presenter's lifetime; viewSubscriptions below is cleared and refilled on every
     * attachView.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();
    private CompositeDisposable viewSubscriptions = new CompositeDisposable();
    private ChatListInteractor chatListParser;
    private UnitSignal profileObservable;
    private ChatSettingsRepository userSettings;
    private boolean hasUnread;
    /**
     * Set when cached history was shown but the server request could not be sent while
     * disconnected; the CONNECTED event then requests the first page.
     */
    private boolean historyPending = false;
    /**
     * Makes view.showNoRoute run at most once, after the first handled history page.
     */
    private boolean historyRequested = false;

    /**
     * Set while only the placeholder last message is on screen, so the next real list clears the
     * map before drawing.
     */
    private boolean needsReset = false;


    private final ChatListRepository chatFactory;

    /**
     * Paging cursor: 1 requests the newest page; after each page it holds the id of the first card
     * with a non-zero message id and is passed as the start of the next request.
     */
    private long historyCursor = 1;
    private LastMessageStore lastReadStore;
    /**
     * True once the server returns fewer than 20 messages; it stops setVisible from loading more
     * and makes isEnabled return false.
     */
    private boolean noMoreHistory;

    public ChatPresenter(
            DataStorage application,
            StepFactory chatMapper,
            CachingChatView chatListView,

            Registry registry,
            PendingRequestCache chatState,
            WebsocketSessionRepository settingsStore,
            ChatSettingsRepository userSettings,
            ChatListRepository chatFactory,
            LastMessageStore lastReadStore,
            EventReporter eventReporter, UnitSignal profileSubject, ChatSocket chatSocket, ChatListInteractor chatListParser
    ) {
        super(eventReporter);

        this.injector = application;

        // The chat read from storage can be null here, so the theme below is applied only when it
        // exists.
        this.chat = application.get(Chat.class);
        this.chatMapper = chatMapper;
        this.chatListView = chatListView;

        messageCache = registry;
        this.chatRepository = chatState;
        this.settingsStore = settingsStore;
        this.chatFactory = chatFactory;
        this.userSettings = userSettings;
        this.lastReadStore = lastReadStore;


        this.profileObservable = profileSubject;
        this.chatSocket = chatSocket;
        this.chatListParser = chatListParser;

        ChatSettings esp = userSettings.load();
        
        if (chat != null)
            ButtonTheme.setColorSource(chat.getChatStyle());
        
        // Enables the @Subscribe handlers below; onDestroy must unregister or the bus keeps this
        // presenter reachable.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    private void clearComposer() {
        view.showCurrentLocation();
    }

    /**
     * Handles the local store result for a load started by setVisible. Cached cards are shown only
     * for the first page (started_at == 1). Example: cursor 1, 5 cached messages: cards are drawn
     * replacing the list, the read state and pending sends are restored, and historyCursor moves
     * to the first card's message id. Then, if a server load is needed and the socket is
     * connected, the same page is requested with the given chunk; otherwise historyPending is set
     * so CONNECTED requests it later, or the load simply ends.
     */
    private void onHistoryLoaded(final long started_at, final boolean needed, int chunk, List<ChatMessage> cached) {
        pendingMessages = cached;
        if (!cached.isEmpty() && started_at == 1) {
            List<CardCollection<?>> items = chatMapper.wrapItems(cached);
            // The fixed chat id gets venue cards placed before the messages while the map is not
            // ready yet.
            if (!view.isMapReady() && chat.getChatId().equals("a5cb2213-8e5c-4f8b-82bf-af2c7242398f"))
                items.addAll(0, chatMapper.createVenueItems(chat));
            if (needsReset) {
                view.clearMap();
                needsReset = false;
            }

            // The second argument is true once the cursor has moved past the first page, so later
            // pages are added to the shown history instead of replacing it.
            view.showMarkers(items, historyCursor != 1, false);
            if (historyCursor == 1) {
                updateReadState(cached);
                restorePendingMessages();
            }

            if (!items.isEmpty()) {
                setConnected(true);
                // Cards with message id 0, such as venue items, are skipped, so the cursor comes
                // from the first real message.
                for (CardCollection<?> item : items) {
                    if (item.getCardConfig().messageId != 0) {
                        historyCursor = item.getCardConfig().messageId;
                        break;
                    }
                }
            }

            if (!needed || !getConnectionManager().isConnected()) {
                if (needed) {
                    historyPending = true;
                } else {
                    loadingHistory = false;
                }

            } else {
                getConnectionManager().send(SocketEvent.GET_MESSAGE_HISTORY, new MessagesRequest(chat.getChatId(), started_at, chunk));
            }
        } else {
            if (!isConnected()) {
                showInitialChat();
            }
            if (!needed) {
                view.showLocationSettings();
                loadingHistory = false;
            } else {
                getConnectionManager().send(SocketEvent.GET_MESSAGE_HISTORY, new MessagesRequest(chat.getChatId(), started_at, chunk));
            }
        }
    }

    /**
     * Reacts only to GET_ALL_CHATS events: after the list is parsed, the chat is looked up again
     * and written back into storage so the next attachView reads the updated object. Any error is
     * printed and not rethrown, so the subscription stays alive.
     */
    private void onAllChatsLoaded(MainView mainView, kotlin.Pair<SocketEvent, Serializable> result) {
        if (result.getFirst().equals(SocketEvent.GET_ALL_CHATS)) {
            try {
                chatListParser.processChatList((ChatListResponse) result.getSecond());
                chat = MosruApp.getAppComponent().getChatListRepository().findItemById(chat.getChatId());
                injector.put(chat);
                if (ScreenState.isFirstLaunch())
                    mainView.showKeyboard();

            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * A profile change reloads the whole chat list; the subscription is kept until onDestroy.
     */
    private void onProfileUpdated(Unit profile) {
        subscriptions.add(chatListParser.getAllChats(chatSocket).subscribe());
    }

    /**
     * Runs one second after CONNECTED; if the presenter still is not marked connected,
     * loadingHistory is reset first so setVisible can start a fresh load.
     */
    private void onReconnectTick(Long l) {
        if (!isConnected()) {
            loadingHistory = false;
            setVisible(true);
        }
    }

    /**
     * Shows an incoming message 250 ms after its SEND_MESSAGE event; text messages use wrapItem,
     * other messages get their child buttons enabled and use wrapSimpleItem.
     */
    private void onMessageDelayed(Serializable data, ChatMessage payload, Long l) {
        if (data instanceof TextMessage) {
            view.showRequest(chatMapper.wrapItem((TextMessage) data));
        } else {
            ChatButtonsKt.enableChildButtons(payload);
            view.showRequest(chatMapper.wrapSimpleItem(payload));

        }
    }


    /**
     * The local store is always read 20 at a time, while the server chunk passed on is 1 for MEDIA
     * chats and 20 otherwise.
     */
    private void loadHistory(long cursor, boolean need) {
        int chunk;
        if (chat.getChatType() == Chat.ChatType.MEDIA) chunk = 1;
        else chunk = 20;
        ChatMessageStore.observeMessages(chat.getChatId(), cursor, 20)
                .subscribe(cached -> onHistoryLoaded(cursor, need, chunk, cached));
    }

    /**
     * The item's model must be a TextMessage, as it is cast without a check. The card is shown at
     * once with previews off and sortOrder 1 while the request is in flight. A timeout is routed
     * through onSuccess with an AckTimeoutException, so both outcomes share one code path. On
     * timeout the message is marked silent and, for a SendMessageRequest, stored for resending. An
     * acknowledgement clears the chat's whole pending cache and resendQueue, not just this
     * message.
     */
    private void sendMessage(final StepSource request) {
        view.hideSearch();
        final OutgoingMessageItem item = (OutgoingMessageItem) request.getItem();
        lastSentMessage = item.getModel();
        ((TextMessage) item.getModel()).previewEnabled = false;
        ((ChatMessage) item.getModel()).sortOrder = 1;
        view.showRequest(item);
        // 10000 ms, so a request without an acknowledgement counts as failed after ten seconds.
        io.socket.client.AckWithTimeout callback = new io.socket.client.AckWithTimeout(10000L) {
            @Override
            public void onTimeout() {
                onSuccess(new app.socket.AckTimeoutException());
            }

            @Override
            public void onSuccess(Object... args) {
                if (args.length > 0 && args[0] instanceof app.socket.AckTimeoutException) {
                    ((MainView) view).hideProgress();
                    ((TextMessage) item.getModel()).silent = true;
                    // Keep the timed-out request so it can be resent later
                    if (request instanceof SendMessageRequest) {
                        chatRepository.addRequest(chat.getChatId(), (SendMessageRequest) request);
                        resendQueue.add(new Pair<>(item, (SendMessageRequest) request));
                    }
                } else {

                    ((MainView) view).showMap();
                    chatRepository.removeByKey(chat.getChatId());
                    resendQueue.clear();
                    ((MainView) view).showRetry();
                    if (!hasUnread)
                        ((MainView) view).showLoader();
                }
                ((TextMessage) item.getModel()).previewEnabled = true;
                ((MainView) view).updateDetails(item);
            }
        };
        // The acknowledgement callback may run after the presenter is detached; it uses view
        // without a null check.
        getConnectionManager().sendWithCallback(SocketEvent.SEND_MESSAGE, request, callback);
    }


    /**
     * Reads the requests cached for this chat, queues each again for resending, and shows them
     * marked silent with previews on. It is called only when the first page is shown, so failed
     * sends appear below the newest history.
     */
    private void restorePendingMessages() {
        List<SendMessageRequest<BaseMessage>> pendingMessages = chatRepository.getRequests(chat.getChatId());
        if (pendingMessages != null && !pendingMessages.isEmpty()) {
            List resend = new ArrayList<>();
            for (SendMessageRequest<BaseMessage> r : pendingMessages) {
                OutgoingMessageItem message = (OutgoingMessageItem) r.getItem();
                resendQueue.add(new Pair<>(message, r));
                ((TextMessage) message.getModel()).silent = true;
                ((TextMessage) message.getModel()).previewEnabled = true;
                resend.add(message);
            }
            view.showMarkers(resend, false, false);
        }
    }

    /**
     * While disconnected, shows only the chat's last message with a loading header, except for the
     * fixed chat id; needsReset makes the next full list replace this placeholder.
     */
    private void showInitialChat() {
        if (chat.getLastMessage() != null
                && !chat.getChatId().equals("a5cb2213-8e5c-4f8b-82bf-af2c7242398f")) {
            List<CardCollection<?>> items = new ArrayList<>();
            items.add(chatMapper.wrapSimpleItem(chat.getLastMessage()));
            view.showMarkers(items, false, false);
            view.showLoadingHeader();
            needsReset = true;
        }
    }

    private void stopVoiceInput() {
        view.showPlaceholder();

    }

    private void showSpeechNotice(String text) {
        if("77e152fd-2d28-4943-9b07-8307088ab78f".equals(chat.getChatId()))
            view.showMessage(text);
    }


    /**
     * Walks from the last element to the first, so hasUnread ends with the hide-typing flag of the
     * lowest-index non-text, non-location message that has reply markup. Example: if entries 0 and
     * 3 both qualify, entry 3 is assigned first and entry 0 overwrites it. A list with no such
     * message leaves hasUnread unchanged.
     */
    private void updateReadState(List<ChatMessage> messages) {
        if (messages != null && !messages.isEmpty()) {
            for (int index = messages.size() - 1; index >= 0; index--) {
                if (!(messages.get(index) instanceof TextMessage)
                        && !(messages.get(index) instanceof LocationMessage)
                        && messages.get(index) != null
                        && messages.get(index).message != null
                        && messages.get(index).message.replyMarkup != null) {
                    hasUnread = messages.get(index).message.replyMarkup.getHideTypingIndicator();
                }
            }
        }
    }


    /**
     * The first chunk (no card and no previous chunk) creates the outgoing card; later chunks only
     * change its text. When the chunk is final, or isFinal is passed from clearInput, a fresh
     * request is built from the final text and sent. Example for interim chunks: an update at
     * t=1000 is shown, one at t=1300 is skipped, one at t=1600 is shown.
     */
    private void handleVoiceChunk(VoiceAssistant.RecognitionChunk data, boolean isFinal) {

        if (voiceItem == null && lastVoiceChunk == null) {
            lastSentMessage = (ChatMessage) (voiceItem = (OutgoingMessageItem) chatMapper.createTextStep(chat.getChatId(), data.getText(), "CHOOSE_SCENARIOS").getItem()).getModel();
            ((ChatMessage) voiceItem.getModel()).sortOrder = 1;
            view.showRequest(voiceItem);
        } else {
            long time = new Date().getTime();
            // A null previous text blocks every interim update, and unchanged text is not redrawn.
            String previousText = ((ChatMessage) voiceItem.getModel()).message.text;
            // Throttle interim updates of the recognised text
            if ((data.getFinal() || time - lastTypingTime >= 500) && previousText != null && !previousText.equals(data.getText())) {
                ((ChatMessage) voiceItem.getModel()).message.text = data.getText();
                ((MainView) view).showDetails(voiceItem);
                lastTypingTime = time;
            }
        }


        if (!TextUtils.isEmpty(data.getText()))
            clearComposer();
        // Kept so clearInput can send an interrupted utterance as final.
        lastVoiceChunk = data;

        if (data.getFinal() || isFinal) {

            StepSource request = chatMapper.createTextStep(chat.getChatId(), data.getText(), "CHOOSE_SCENARIOS");
            // Captured because voiceItem is reset in the callback and a new dictation may replace
            // it before the acknowledgement arrives.
            final OutgoingMessageItem sentItem = voiceItem;
            io.socket.client.AckWithTimeout callback = new io.socket.client.AckWithTimeout(10000L) {
                @Override
                public void onTimeout() {
                    onSuccess(new app.socket.AckTimeoutException());
                }

                @Override
                public void onSuccess(Object... args) {
                    if (args.length > 0 && args[0] instanceof app.socket.AckTimeoutException) {
                        ((TextMessage) sentItem.getModel()).silent = true;
                        if (request instanceof SendMessageRequest) {
                            chatRepository.addRequest(chat.getChatId(), (SendMessageRequest) request);
                            resendQueue.add(new Pair<>(sentItem, (SendMessageRequest) request));
                        }
                        ((MainView) view).updateDetails(sentItem);
                    } else {
                        chatRepository.removeByKey(chat.getChatId());
                        resendQueue.clear();
                        ((MainView) view).showRetry();
                        if (!hasUnread)
                            ((MainView) view).showLoader();
                    }
                    // Until this runs, lastVoiceChunk is already null but voiceItem is not, so a
                    // chunk arriving before the acknowledgement updates the old card instead of
                    // starting a new one.
                    voiceItem = null;
                    lastTypingTime = 0;

                }
            };
            getConnectionManager().sendWithCallback(SocketEvent.SEND_MESSAGE, request, callback);
            // Cleared right after sending so a later clearInput cannot send the same text again.
            lastVoiceChunk = null;
        }
    }

    /**
     * Sends a WAKEUP callback answer carrying a CHOOSE_SCENARIOS callback button, with no outgoing
     * card shown.
     */
    @Override
    public void showLoader() {
        Button2 button = new Button2();
        button.setAction(new ButtonAction("CHOOSE_SCENARIOS", ButtonAction.ActionType.CALLBACK));
        sendResult(new MessagePage(null, button), "WAKEUP");
    }

    @Override
    public void start() {
        sendMessage(chatMapper.createStartStep(chat.getChatId()));
    }

    /**
     * Paging is disabled once the oldest page has been reached, and always for the fixed chat id.
     */
    @Override
    public boolean isEnabled() {
        return !noMoreHistory && !"a5cb2213-8e5c-4f8b-82bf-af2c7242398f".equals(chat.getChatId());
    }

    @Override
    public void showEmpty() {
        clearInput();
    }

    @Override
    public void showContent() {
        voiceItem = null;
        lastVoiceChunk = null;
        lastTypingTime = 0;
        clearComposer();
    }

    @Override
    public void sendMessage(String text, String callback) {
        // Blank or whitespace-only input is dropped; text must not be null.
        if (text.trim().isEmpty())
            return;
        sendMessage(chatMapper.createTextStep(chat.getChatId(), text, callback));
    }

    @Override
    public void sendDateInterval(Date pickupDate, Date dropOffDate) {
        sendMessage(chatMapper.createRangeStep(chat.getChatId(), pickupDate, dropOffDate));
    }

    /**
     * If dictation was interrupted, forces the last chunk through as final so its text is still
     * sent.
     */
    @Override
    public void clearInput() {
        view.showCurrentLocation();
        if (lastVoiceChunk != null)
            handleVoiceChunk(lastVoiceChunk, true);
    }

    @Override
    public void sendResult(final MessagePage item, String action) {
        StepSource request = chatMapper.createAnswerStep(chat.getChatId(), item, action);
        // Sent without an acknowledgement callback, so no retry happens if it is lost.
        getConnectionManager().send(SocketEvent.ANSWER_CALLBACK_QUERY, request);
    }

    @Override
    public void onRecognitionChunk(VoiceAssistant.RecognitionChunk data) {
        handleVoiceChunk(data, false);
    }

    @Override
    public void onSettingChanged(ChatSettingItem setting) {

        // Without a network the failure path runs at once; otherwise it runs on a ten-second
        // acknowledgement timeout. Controls are re-enabled in both outcomes, and only a real
        // acknowledgement saves the new value locally.
        if (NetworkUtils.isNetworkAvailable())
            getConnectionManager().sendWithCallback(SocketEvent.SET_USER_NOTIFICATION, new ChatNotificationRequest(setting.getId(), setting.getValue()), new io.socket.client.AckWithTimeout(10000L) {
                @Override
                public void onTimeout() {
                    onSuccess(new app.socket.AckTimeoutException());
                }

                @Override
                public void onSuccess(Object... args) {
                    setControlsEnabled(true);
                    if (args.length > 0 && args[0] instanceof app.socket.AckTimeoutException) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new SearchHistoryState());
                        ((MainView) view).onLocationDenied();
                    } else {
                        setting.setEnabled(setting.getValue());
                        userSettings.putSetting(setting.getSetting(), setting.getChat().getChatId());
                        org.greenrobot.eventbus.EventBus.getDefault().post(new SearchSuggestionState());
                    }

                }
            });
        else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new SearchHistoryState());
            view.onLocationDenied();
        }
    }

    /**
     * Events carrying a chat id of another chat skip the switch; other-chat messages are offered
     * only if that chat's boolean setting with key 3 is true. Such events, and any code not
     * returned from below, still reach super.onEvent.
     */
    @Override
    public void onEvent(SocketEvent code, Serializable data) {
        // Event belongs to another chat
        if (data instanceof CardListItem
                && !chat.getChatId().equals(((CardListItem) data).getChatId())) {
            if (data instanceof ChatMessage) {
                ChatSettings settings = userSettings.load();
                if (((BooleanChatSetting) settings.getChatSetting(
                        ((ChatMessage) data).getChatId(),
                        3)).getValue()) {
                    view.showOffer(((ChatMessage) data));
                }
            }

        } else
            switch (code) {
                case CONNECTED:
                    // With no reload or pending history, waits a second on the main thread and
                    // lets onReconnectTick decide; otherwise the newest page is requested right
                    // away.
                    if (!reloadPending && !historyPending) {
                        io.reactivex.Observable.timer(1L, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(l -> onReconnectTick(l));
                        break;
                    }
                    getConnectionManager().send(SocketEvent.GET_MESSAGE_HISTORY, new MessagesRequest(chat.getChatId(), 1L, 20));
                    historyPending = false;
                    break;
                case GET_MESSAGE_HISTORY:
                    view.showCenter();
                    ChatMessagesResponse response = ((ChatMessagesResponse) data);
                    setConnected(!response.isCached());
                    List<ChatMessage> messages = response.getMessageList();
                    // A short page marks the end of history: for example, 12 messages give true
                    // and stop further paging.
                    noMoreHistory = messages.isEmpty() || messages.size() < 20;
                    // Skip a page that repeats the already shown cached messages
                    if (!"a5cb2213-8e5c-4f8b-82bf-af2c7242398f".equals(chat.getChatId()) || messages.isEmpty()
                            || pendingMessages == null
                            || pendingMessages.isEmpty()
                            || pendingMessages.get(0).message.messageId != messages.get(0).message.messageId) {
                        if (needsReset) {
                            view.clearMap();
                            needsReset = false;
                            pendingMessages = null;
                        }

                        if (!messages.isEmpty() && chat.getChatId().equals("a5cb2213-8e5c-4f8b-82bf-af2c7242398f"))
                            NewsPreferences.setCurrentMessageGroupId(view.getContext(), messages.get(messages.size() - 1).messageId);
                        // On reload, a page whose newest message matches lastMessageId (or an
                        // empty page) returns at once, leaving loadingHistory and reloadPending
                        // set and skipping super.onEvent; a different id rebuilds the list from
                        // the first page.
                        if (reloadPending) {
                            if (!messages.isEmpty()) {
                                if (messages.get(0).message.messageId != lastMessageId) {
                                    view.clearMap();
                                    historyCursor = 1;
                                    historyLoaded = false;
                                    pendingMessages = null;
                                } else return;
                            } else return;
                        }


                        // First server page after a cached one: for the fixed chat, messages equal
                        // to cached ones are removed; otherwise the cached cards are cleared so
                        // the server data replaces them.
                        if (!historyLoaded && pendingMessages != null) {
                            if (chat.getChatId().equals("a5cb2213-8e5c-4f8b-82bf-af2c7242398f")) {
                                for (Iterator<ChatMessage> iterator = messages.iterator(); iterator.hasNext(); ) {
                                    ChatMessage message = iterator.next();
                                    for (ChatMessage pending : pendingMessages) {
                                        if (message.equals(pending))
                                            iterator.remove();
                                    }
                                }
                                pendingMessages = null;
                            } else
                                view.clearMap();
                        }
                        // A first page arriving again after history was loaded, such as after a
                        // reconnect, replaces the list.
                        if (historyLoaded && historyCursor == 1 && !chat.getChatId().equals("a5cb2213-8e5c-4f8b-82bf-af2c7242398f"))
                            view.clearMap();

                        List<CardCollection<?>> items = chatMapper.wrapItems(messages);
                        // && binds tighter than ||, so this reads: not reloading, and either the
                        // oldest page of an ordinary chat or the fixed chat with the map not
                        // ready; then venue cards go first. Otherwise the page is saved locally
                        // when a user id exists.
                        if (!reloadPending && (noMoreHistory && !chat.getChatId().equals("a5cb2213-8e5c-4f8b-82bf-af2c7242398f")
                                || !view.isMapReady() && chat.getChatId().equals("a5cb2213-8e5c-4f8b-82bf-af2c7242398f"))) {
                            items.addAll(0, chatMapper.createVenueItems(chat));
                        } else if (settingsStore.load().getUserId() != null) {
                            ChatMessageStore.saveMessages(messages);
                        }
                        // Appends only for later pages once history has loaded; the first page
                        // replaces what is shown.
                        view.showMarkers(items, historyCursor != 1 && historyLoaded, false);
                        if (historyCursor == 1) {
                            updateReadState(messages);
                            restorePendingMessages();
                            if (!messages.isEmpty()) {
                                // Index 0 is treated as the newest message, and its id is saved
                                // per chat as the last message.
                                lastMessageId = messages.get(0).message.messageId;
                                lastReadStore.putLastMessage(chat.getChatId(), lastMessageId);
                            }
                        }
                        for (CardCollection<?> item : items) {
                            if (item.getCardConfig().messageId != 0) {
                                historyCursor = item.getCardConfig().messageId;
                                break;
                            }
                        }
                    }
                    loadingHistory = false;
                    historyLoaded = true;
                    reloadPending = false;

                    if (chat.isNeedAuth() && !isActive() || historyRequested)
                        break;
                    view.showNoRoute();
                    historyRequested = true;
                    break;
                case SEND_MESSAGE:

                    // data is cast to ChatMessage below without this check, so a SEND_MESSAGE
                    // event must carry a ChatMessage.
                    if (data instanceof ChatMessage) {
                        ChatMessage chatMessage = (ChatMessage) data;
                        if (chat.getChatId().equals(chatMessage.getChatId())) {
                            chat.setLastMessage(chatMessage);
                        }
                    }
                    view.hideRetry();
                    ChatMessage chatMessage = (ChatMessage) data;
                    List<ChatMessage> cached = new ArrayList<>(2);
                    if (lastSentMessage != null) {
                        if (!lastSentMessage.message.chatId.equals("a5cb2213-8e5c-4f8b-82bf-af2c7242398f"))
                            lastSentMessage.message.messageId = chatMessage.message.messageId - 1;
                        lastSentMessage.message.chatId = chat.getChatId();
                        cached.add(lastSentMessage);
                    }
                    cached.add(chatMessage);
                    ChatMessageStore.saveMessages(cached);
                    lastSentMessage = null;

                    if (chatMessage.message != null
                            && chatMessage.message.replyMarkup != null) {
                        hasUnread = chatMessage.message.replyMarkup.getHideTypingIndicator();
                    }
                    if (chatMessage.message != null) {
                        lastMessageId = chatMessage.message.messageId;
                        lastReadStore.putLastMessage(chat.getChatId(), lastMessageId);

                    }


                    // The incoming card is drawn 250 ms later on the main thread; the subscription
                    // is not added to subscriptions.
                    io.reactivex.Observable.timer(250L, TimeUnit.MILLISECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(l -> onMessageDelayed(data, chatMessage, l));

                    if ("a5cb2213-8e5c-4f8b-82bf-af2c7242398f".equals(chat.getChatId())) {
                        if (chatMessage.message != null && chatMessage.message.weblink != null
                                && chatMessage.message.weblink.preview != null && chatMessage.message.weblink.preview.title != null)
                            NewsPreferences.setLastMessageTitle(MosruApp.getAppComponent().getContext(), chatMessage.message.weblink.preview.title);
                    }
                    // A rating prompt appears only when showRate is true and a trigger is present.
                    if (chatMessage.message != null
                            && chatMessage.message.showRate != null
                            && chatMessage.message.showRate
                            && chatMessage.message.rateTrigger != null) {
                        view.showAddress(chatMessage.message.rateTrigger);
                    }

                    if (chatMessage.message != null && !TextUtils.isEmpty(chatMessage.message.textForVoice))
                        showSpeechNotice(chatMessage.message.textForVoice);

                    break;
                case TYPING_STARTED:
                    // Only typing events of the current chat show the indicator, for the timeout
                    // the event carries.
                    ChatTimeout timeout = ((ChatTimeout) data);
                    if (timeout.getChatId().equals(chat.getChatId()))
                        ((MainView) view).showZoom(timeout.getTimeout());
                    break;
                case ANSWER_CALLBACK_QUERY:
                    ChatUpdate update = ((ru.telralor.app.execution.websocket.response.MessageResponse) data).getMessage();
                    if (chat.getChatId().equals(update.getChatId())) {
                        view.showTitle(update.getCallbackQueryResponse().getText());
                    }


                    break;
                case EDIT_MESSAGE:

                    if (data instanceof MessageResponse) {
                        MessageResponse editResponse = ((MessageResponse) data);
                        // Looks up the shown card by the message key as a string; a match is
                        // updated in place, and otherwise the whole response goes to the view.
                        Tracked tracked = messageCache.findByName(String.valueOf(editResponse.getMessageKey()));
                        if (tracked != null) {
                            ValueHolder holder = tracked.getHolder();
                            holder.setValue(editResponse.getMessage());
                            tracked.accepts(holder);
                            view.showSearch();
                        } else {

                            view.showCar(editResponse);
                        }
                    }

                    break;
                case CHAT_NOTIFICATION:
                    SingleMessageResponse msgResponse = ((SingleMessageResponse) data);
                    ChatNotification notification = msgResponse.getMessage();
                    // Revision update
                    if (notification.getNotification().getType() == Notification.NotificationType.REVISION) {

                        view.showError(notification.getNotification());
                        return;
                    }

                    if(notification.getNotification().getType() == Notification.NotificationType.PROMO_VA){
                        view.showRoute(notification.getNotification().getHeaderText(), notification.getNotification().getText());
                        return;
                    }
                    // Standard notification
                    String chatId = notification.getChatId();
                    if (chat.getChatId().equals(chatId)) {
                        view.showTitle(notification.getNotification().getText());
                    } else {//show notification from other chat
                        view.showOrder(notification);
                    }

                    return;
                default:
                    break;
            }

        super.onEvent(code, data);
    }

    @Override
    public void sendLocation(MessagePage item, Place place) {

        // Shown and sent without an acknowledgement, so a lost location is neither marked silent
        // nor queued for resending.
        StepSource request = chatMapper.createChoiceStep(chat.getChatId(), item, place);
        view.showRequest(request.getItem());
        getConnectionManager().send(SocketEvent.SEND_MESSAGE, request);
    }

    @Override
    public void scrollToEnd() {
        stopVoiceInput();
    }

    @Override
    public String getTitle() {
        return chat.getChatId();
    }

    @Override
    public void attachView(MainView iView) {

        // Rereads the chat on each attach, picking up the copy stored by onAllChatsLoaded.
        chat = injector.get(Chat.class);
        if (chat != null) {
            ButtonTheme.setColorSource(chat.getChatStyle());
            if ((chat.isNeedAuth() && !isActive())) {
                iView.hideMap();
            }
        }
        chatListView.setDelegate(iView);
        // The presenter's view becomes the caching wrapper, which delegates to iView; the calls on
        // iView below bypass it.
        super.attachView(chatListView);
        iView.showTariff(new ChatResponse(chat));
        if (!NetworkUtils.isNetworkAvailable())
            iView.bindState(ChatSocket.ConnectionState.CONNECTING);
        if (!isConnected())
            setVisible(true);
        // These subscriptions replace those of the previous attach and are released in onDestroy.
        viewSubscriptions.clear();
        viewSubscriptions.add(
                RxKt.observeEvents(chatSocket)
                        .subscribe(response -> onAllChatsLoaded(iView, response)));
        viewSubscriptions.add(
                profileObservable.subscribe(u -> onProfileUpdated(u)));

    }


    @Override
    public Chat findItem(String chatId) {
        return chatFactory.findItemById(chatId);
    }


    @Override
    public void sendDate(Date date) {
        sendMessage(chatMapper.createDateStep(chat.getChatId(), date));
    }

    @Override
    public void onDestroy() {
        // Disposed composites reject later additions, so the presenter cannot be reused after
        // this.
        subscriptions.dispose();
        viewSubscriptions.dispose();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void hideKeyboard() {
        showContent();
    }

    @Override
    public boolean isActive() {
        // A stored user id counts as logged in; chats that need auth stay hidden without one.
        return settingsStore.load().getUserId() != null;
    }

    @Override
    public void refresh() {
        view.showSearchText("77e152fd-2d28-4943-9b07-8307088ab78f");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessageRemoveEvent(VoiceRequestHolder event) {
        // The view is null while detached, and bus events can still arrive then.
        if (view != null)
            view.hideOffer(event.request);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResendMessageEvent(SearchResultHolder event) {
        for (Pair<OutgoingMessageItem, SendMessageRequest> pair : resendQueue) {
            OutgoingMessageItem outgoingMessageItem = pair.first;
            SendMessageRequest sendMessageRequest = pair.second;
            // Matches by identity of the card config, so only the exact queued card is resent; the
            // queue entry is not removed before sending.
            if (outgoingMessageItem != null && outgoingMessageItem.getCardConfig() == event.request) {
                final OutgoingMessageItem item = outgoingMessageItem;
                final SendMessageRequest request = sendMessageRequest;
                view.hideSearch();
                ((TextMessage) item.getModel()).previewEnabled = false;
                ((TextMessage) item.getModel()).silent = false;
                view.updateDetails(item);
                io.socket.client.AckWithTimeout callback = new io.socket.client.AckWithTimeout(10000L) {
                    @Override
                    public void onTimeout() {
                        onSuccess(new app.socket.AckTimeoutException());
                    }

                    @Override
                    public void onSuccess(Object... args) {
                        if (args.length > 0 && args[0] instanceof app.socket.AckTimeoutException) {
                            ((MainView) view).hideProgress();
                            ((TextMessage) item.getModel()).silent = true;
                        } else {

                            ((MainView) view).showMap();
                            // A successful resend clears the whole queue and the chat's pending
                            // cache, as a normal send does.
                            chatRepository.removeByKey(chat.getChatId());
                            resendQueue.clear();
                            ((MainView) view).showRetry();
                        }
                        ((TextMessage) item.getModel()).previewEnabled = true;
                        ((MainView) view).updateDetails(item);
                    }
                };
                getConnectionManager().sendWithCallback(SocketEvent.SEND_MESSAGE, request, callback);
            }
        }
    }

    @Override
    public void onResume() {
        // Applies the chat's style again if another screen changed the shared theme, then redraws
        // with a null item.
        if (chat != null && ButtonTheme.getColorSource() != chat.getChatStyle()) {
            ButtonTheme.setColorSource(chat.getChatStyle());
            view.showDetails(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Every start after the first marks a reload, except for the fixed chat id, so returning
        // to the screen checks for newer messages.
        if (chat != null && !"a5cb2213-8e5c-4f8b-82bf-af2c7242398f".equals(chat.getChatId()) && !firstStart)
            reloadPending = true;
        firstStart = false;
    }

    @Override
    public void setNextMessageTitle(String text) {
        // Builds a local-only message with an empty sender identity and shows it; nothing is sent
        // or saved.
        ChatMessage message = new ChatMessage(text);
        message.message.chatId = chat.getChatId();
        message.message.sender = new UserIdentity();
        CardCollection step = chatMapper.wrapItem(message);
        view.showRequest(step);

    }

    @Override
    public void requestNextMessage(ChatMessage message) {
        // Only persists the message locally; null is ignored.
        if (message != null)
            ChatMessageStore.saveMessage(message);
    }

    @Override
    public void setVisible(boolean visible) {

        // Entry point for paging: ignored while a load runs or after the last page, and visible
        // decides whether the server is asked after the local store.
        if (!loadingHistory && !noMoreHistory) {
            loadingHistory = true;
            loadHistory(historyCursor, visible);
        }
    }
}
