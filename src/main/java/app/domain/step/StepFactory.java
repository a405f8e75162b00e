/*
 * Contract split into two groups. The create methods build a StepSource for the chat named by
 * chatId from start, text, date, range, location or callback input. wrapItem, wrapItems,
 * wrapSimpleItem and createVenueItems build CardCollection items for showing messages and a chat.
 */
package app.domain.step;

import java.util.Date;
import java.util.List;

import app.card.model.CardCollection;
import app.chat.message.ChatMessage;
import app.chat.model.Chat;
import app.chat.model2.MessagePage;
import app.schedule.Place;

/**
 * Builds chat steps and list items for chat messages.
 */
public interface StepFactory {

    StepSource createStartStep(String chatId);

    StepSource createChoiceStep(String chatId, MessagePage page, Place place);

    StepSource createAnswerStep(String chatId, MessagePage page, String content);

    StepSource createTextStep(String chatId, String text, String messageContext);

    StepSource createRangeStep(String chatId, Date from, Date to);

    StepSource createDateStep(String chatId, Date date);

    CardCollection<?> wrapItem(ChatMessage content);

    List<CardCollection<?>> wrapItems(List<ChatMessage> messages);

    CardCollection<?> wrapSimpleItem(ChatMessage message);

    List<CardCollection<?>> createVenueItems(Chat chat);
}
