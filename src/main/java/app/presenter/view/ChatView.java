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
 * voice input through onRecognitionChunk and per-chat settings through applyChatSetting.
 */
public interface ChatView extends BasePresenter<MainView> {

    Chat findItem(String id);

    void setDate(Date date);

    void setText(String text);

    void hideKeyboard();

    String getTitle();

    void setInDetails(boolean b);

    void showStepUpdate(ChatMessage message);

    void bindDetails(MessagePage chatMessage, Place place);

    boolean isActive();

    void scrollToTop();

    void stopLoading();

    boolean isGroupRendering();

    void onStart2();

    void onStop2();

    void showLoader();

    void showMessage(String title, String text);

    void applyChatSetting(ChatSettingItem item);

    void onRecognitionChunk(VoiceAssistant.RecognitionChunk chunk);

    void openUrl(MessagePage chatMessage, String url);

    void hideLoader();

    void scrollToEnd();

    void showPeriod(Date from, Date to);

}
