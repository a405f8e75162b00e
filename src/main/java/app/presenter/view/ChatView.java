/*
 * Declares what the chat screen calls on its presenter. It covers sending text, dates, date
 * ranges, locations and results, and asking for the next message. It also covers switching between
 * loader, empty and content states, plus lifecycle entry points such as start and onResume.
 */
package app.presenter.view;

import app.chat.message.ChatMessage;
import app.chat.model.Chat;
import app.chat.model2.MessagePage;
import app.mvp.view.MainView;
import app.schedule.Place;
import core.presenter.BasePresenter;
import java.util.Date;
import ru.telralor.app.data.entity.impl.common.ChatSettingItem;
import ru.telralor.voice_assistant.VoiceAssistant;

/**
 * Contract of the chat screen's presenter, bound to MainView. Besides rendering calls, it carries
 * voice input through onRecognitionChunk and per-chat settings through onSettingChanged.
 */
public interface ChatView extends BasePresenter<MainView> {

    Chat findItem(String id);

    void sendDate(Date date);

    void setNextMessageTitle(String text);

    void hideKeyboard();

    String getTitle();

    void setVisible(boolean b);

    void requestNextMessage(ChatMessage message);

    void sendLocation(MessagePage chatMessage, Place place);

    boolean isActive();

    void refresh();

    void showEmpty();

    boolean isEnabled();

    void showContent();

    void clearInput();

    void showLoader();

    void sendMessage(String title, String text);

    void onSettingChanged(ChatSettingItem item);

    void onRecognitionChunk(VoiceAssistant.RecognitionChunk chunk);

    void sendResult(MessagePage chatMessage, String url);

    void start();

    void scrollToEnd();

    void sendDateInterval(Date from, Date to);

    void onResume();

}
