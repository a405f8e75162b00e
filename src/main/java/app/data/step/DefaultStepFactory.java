/*
 * Turns user actions in a chat into outgoing request objects, and turns received chat messages
 * into list items for display. Each outgoing message or callback is stamped with the current user
 * built from WebsocketSessionRepository. Text steps share createInputMessage, while the callback
 * step goes through buildDetails, which copies ids, date, title and context from a MessagePage.
 * Date steps format dates through DateFormats and tag them with the CHOOSE DATE context. The wrap
 * methods and createVenueItems send nothing; they only build CardCollection items.
 */
package app.data.step;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.card.model.CardCollection;
import app.chat.message.ChatMessage;
import app.chat.message.TextMessage;
import app.chat.message.item.OutgoingMessageItem;
import app.chat.message.item.TextMessageItem;
import app.chat.model.Chat;
import app.chat.model2.BaseMessage;
import app.chat.model2.LocatedMessage;
import app.chat.model2.MessagePage;
import app.chat.repository.WebsocketSessionRepository;
import app.chat.request.CallbackQueryRequest;
import app.chat.request.SendLocationRequest;
import app.chat.request.SendMessageRequest;
import app.domain.step.StepFactory;
import app.domain.step.StepSource;
import app.schedule.Place;

import ru.telralor.app.R;
import ru.telralor.app.data.entity.impl.profile.UserIdentity;

public class DefaultStepFactory implements StepFactory {

    /**
     * Source of the session whose user id stamps every outgoing message.
     */
    private WebsocketSessionRepository userSource;
    private Context context;

    public DefaultStepFactory(WebsocketSessionRepository userSource, Context context) {
        this.userSource = userSource;
        this.context = context;
    }

    /**
     * Builds a callback answer for a MessagePage; when the page has no messages, it returns a
     * plain query carrying only ids and sender, with no message metadata.
     */
    private CallbackQueryRequest buildDetails(String chatId, MessagePage page) {
        CallbackQueryRequest request = new CallbackQueryRequest();
        request.chatId = chatId;
        CallbackQueryRequest.CallbackQuery query = new CallbackQueryRequest.CallbackQuery();

        if (page.getMessages() != null) {
            // An active message needs the embedded query subtype, which also carries
            // embeddedMessageId; the cast further down relies on this choice.
            if (page.getMessages().isActive()) {
                query = new CallbackQueryRequest.EmbeddedCallbackQuery();
            } else {
                query = new CallbackQueryRequest.CallbackQuery();
            }
        }

        request.callbackQuery = query;
        query.id = chatId;
        query.chatId = chatId;
        query.from = createCurrentUser();

        if (page.getMessages() != null) {
            request.callbackQuery.message = new ChatMessage.MessageMeta();
            request.callbackQuery.message.sender = createCurrentUser();
            request.callbackQuery.message.date = page.getMessages().getDate();
            request.callbackQuery.message.chatId = page.getMessages().getChatId();
            long messageId = page.getMessages().getState()
                    .messageId;
            // The item id is used as the message id unless it is zero: for example itemId 0 with
            // state messageId 42 gives 42.
            Long menuButtonId = page.getMessages().getItemId();
            if (menuButtonId == 0) {
                menuButtonId = messageId;
            }
            if (page.getMessages().isActive()) {
                // Embedded queries point at the nested message; fall back to the button id if it is unavailable
                try {
                    messageId = page.getMessages().getState()
                            .message.getParent().message.messageId;
                    if (messageId == 0) {
                        messageId = page.getMessages().getState()
                                .message.getParent().messageId;
                    }
                    request.callbackQuery.message.messageId = messageId;
                    ((CallbackQueryRequest.EmbeddedCallbackQuery) request.callbackQuery).embeddedMessageId = page.getMessages()
                            .getItemId();
                } catch (Exception ex) {
                    // Any failure walking the parent chain, such as a missing parent, falls back
                    // to the button id instead of aborting the request.
                    ex.printStackTrace();
                    request.callbackQuery.message.messageId = menuButtonId;
                }
            } else {
                request.callbackQuery.message.messageId = menuButtonId;
            }
            request.callbackQuery.message.text = page.getPagination().getTitle().toString();
            String type = page.getPagination()
                    .getHeader()
                    .getData()
                    .getMessageContext();
            // Pages whose header gives no context are sent as TEXT.
            if (type == null) {
                type = "TEXT";
            }
            request.callbackQuery.message.messageContext = type;
        }
        return request;
    }

    private LocatedMessage createLocatedMessage(String chatId, String text, String messageContext) {
        LocatedMessage message = new LocatedMessage();
        message.date = new Date();
        message.text = text;
        message.messageContext = messageContext;
        message.chatId = chatId;
        message.from = createCurrentUser();
        message.messageId = 1;
        return message;
    }

    private BaseMessage createInputMessage(String chatId, String text, String messageContext) {
        BaseMessage message = new BaseMessage();
        message.date = new Date();
        message.text = text;
        message.messageContext = messageContext;
        message.chatId = chatId;
        message.from = createCurrentUser();
        message.messageId = 1;
        return message;
    }

    /**
     * Uses the session's userId when present, otherwise its id; load() is called once per read, so
     * up to three times per identity.
     */
    private UserIdentity createCurrentUser() {
        UserIdentity identity = new UserIdentity();
        identity.setId(userSource.load().getUserId() != null ? userSource.load().getUserId() : userSource.load().getId());
        return identity;
    }

    @Override
    public StepSource createStartStep(String chatId) {
        BaseMessage message = createInputMessage(chatId, context.getString(R.string.start), "START");
        return new SendMessageRequest<>(chatId, message);
    }

    @Override
    public StepSource createChoiceStep(String chatId, MessagePage page, Place place) {
        // The place address becomes the message text and the page header supplies the context, so
        // the page must have pagination with header data.
        LocatedMessage message = createLocatedMessage(chatId, place.getAddress(), page.getPagination()
                .getHeader()
                .getData()
                .getMessageContext());
        return new SendLocationRequest(chatId,
                message, place);
    }

    @Override
    public StepSource createAnswerStep(String chatId, MessagePage page, String answer) {
        CallbackQueryRequest request = buildDetails(chatId, page);
        // The answer travels as callback data on the query built from the page.
        request.callbackQuery.data = answer;
        return request;
    }

    @Override
    public StepSource createTextStep(String chatId, String text, String messageContext) {
        // Input is trimmed, so leading or trailing spaces are not sent.
        BaseMessage message = createInputMessage(chatId, text.trim(), messageContext);
        return new SendMessageRequest<>(chatId, message);
    }

    @Override
    public StepSource createRangeStep(String chatId, Date from, Date to) {
        // Joins both formatted dates with a hyphen into one text, under the same CHOOSE DATE
        // context as createDateStep.
        BaseMessage message = createInputMessage(chatId, String.format("%s-%s", ru.welveria.ovsa.tool.DateFormats.formatDottedDate(from), ru.welveria.ovsa.tool.DateFormats.formatDottedDate(to))
                .trim(), "CHOOSE DATE");
        return new SendMessageRequest<>(chatId, message);
    }

    @Override
    public StepSource createDateStep(String chatId, Date date) {
        BaseMessage message = createInputMessage(chatId, ru.welveria.ovsa.tool.DateFormats.formatDottedDate(date)
                .trim(), "CHOOSE DATE");
        return new SendMessageRequest<>(chatId, message);
    }

    @Override
    public CardCollection<?> wrapItem(ChatMessage message) {
        return new OutgoingMessageItem(message);
    }

    @Override
    public List<CardCollection<?>> wrapItems(List<ChatMessage> messages) {
        List<CardCollection<?>> items = new ArrayList<>();
        // Null entries are skipped, TextMessage instances become outgoing items, and every other
        // message gets its renderer from ChatMessage.
        for (ChatMessage message : messages) {
            if (message instanceof TextMessage) {
                items.add(new OutgoingMessageItem(message));
            } else if (message != null) {
                items.add(ChatMessage.createRenderer(message));
            }
        }
        // Output order is the reverse of input: messages a, b, c become items for c, b, a.
        Collections.reverse(items);
        return items;
    }

    @Override
    public CardCollection<?> wrapSimpleItem(ChatMessage message) {
        return ChatMessage.createRenderer(message);
    }

    @Override
    public List<CardCollection<?>> createVenueItems(Chat chat) {
        List<CardCollection<?>> result = new ArrayList<>();

        // Always yields one item: the activation message when set, otherwise the chat description.
        result.add(chat.getActivationMessage() != null ? new TextMessageItem(new ChatMessage(chat.getActivationMessage()), true) : new TextMessageItem(new ChatMessage(chat.getDescription()), true));
        return result;
    }
}
