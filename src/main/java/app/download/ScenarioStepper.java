/*
 * Hands out the children of a card collection to the chat in steps. The constructor marks the
 * collection as grouped when its first child has children of its own. For a grouped collection,
 * nextItems returns a first batch of several groups joined by outgoing reply messages, then one
 * group per call, with index and hasMore tracking the position. An ungrouped collection is
 * returned whole as one ChatFlowWidget.
 */
package app.download;

import java.util.ArrayList;
import java.util.List;

import app.button.model.Button2;
import app.card.model.CardCollection;
import app.chat.message.ChatMessage;
import app.chat.message.item.OutgoingMessageItem;
import app.feedback.EventReporter;
import app.feedback.NewsPreferences;
import app.message.button.action.ButtonAction;
import app.presentation.chat.widget.ChatFlowWidget;

import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.data.entity.impl.profile.UserIdentity;

public class ScenarioStepper {

    private int index = 0;
    private List<CardCollection<?>> items;
    private CardCollection<?> current;
    private final EventReporter view;
    private boolean grouped;

    public ScenarioStepper(CardCollection<?> collection, EventReporter view) {
        this.view = view;
        items = collection.getChildren();
        current = collection;
        if (!items.isEmpty()) {
            CardCollection<?> first = items.get(0);
            if (first.getChildren() != null && !first.getChildren().isEmpty()) {
                grouped = true;
            }
        }
    }

    /**
     * Example: exposeCount 3, five groups, index 0. The first call returns groups 0 to 2 with
     * reply items after groups 0 and 1, and leaves index at 3. The next call returns group 3
     * alone, reports its stats and sets index to 4.
     */
    public List<CardCollection<?>> nextItems(boolean isPayScreen) {
        List<CardCollection<?>> nextItems = new ArrayList<>();
        if (grouped) {
            if (index < current.getCardConfig().getExposeCount()) {
                // i and index advance together, so after this loop index equals the configured
                // step count, or the number of groups if that is smaller. Later calls then take
                // the single-group branch.
                for (int i = index; i < current.getCardConfig().getExposeCount() && i < items.size(); i++) {
                    CardCollection<?> nextCollection = items.get(index++);
                    nextItems.addAll(nextCollection.getChildren());
                    if (i != current.getCardConfig().getExposeCount() - 1 && i != items.size() - 1) {
                        // between groups the "next message" button is shown as the user's reply
                        Button2 nextButton = null;
                        // The reply text comes from the first card's NEXT_MESSAGE button; if there
                        // is no such button, no reply item is added.
                        for (Button2 b : nextCollection.getChildren().get(0).getItems()) {
                            if (b.getHeader().getType() == ButtonAction.ActionType.NEXT_MESSAGE) {
                                nextButton = b;
                                break;
                            }
                        }
                        if (nextButton != null) {
                            ChatMessage chatMessage = new ChatMessage(nextButton.getExtras().getTitle());
                            chatMessage.message.chatId = current.getCardConfig().getChatId();
                            chatMessage.message.sender = new UserIdentity();
                            nextItems.add(new OutgoingMessageItem(chatMessage));
                        }
                    }
                }
            } else {
                // Needs index below items.size(), which is what hasMore() reports. The list from
                // getChildren is returned, and each of its cards has its stats reported.
                nextItems = items.get(index++).getChildren();
                for (CardCollection<?> nextItem : nextItems) {
                    view.reportPayload(nextItem.getCardConfig().message.statsData);
                }
            }
        } else {
            // The index is not advanced here, so hasMore stays true whenever the collection has
            // children.
            nextItems.add(new ChatFlowWidget(current, items, isPayScreen));
        }
        // remember the news title carried by this particular scenario message
        if (!nextItems.isEmpty() && "a5cb2213-8e5c-4f8b-82bf-af2c7242398f".equals(nextItems.get(nextItems.size() - 1).getCardConfig()
                .message.chatId)) {
            // Skipped when the last item has no weblink or preview, or when the app component
            // returns no context.
            if (nextItems.get(nextItems.size() - 1).getCardConfig().message.weblink != null
                    && nextItems.get(nextItems.size() - 1).getCardConfig().message.weblink.preview != null
                    && MosruApp.getAppComponent().getContext() != null) {
                NewsPreferences.setLastMessageTitle(MosruApp.getAppComponent().getContext(),
                        nextItems.get(nextItems.size() - 1).getCardConfig().message.weblink.preview.title);
            }
        }
        return nextItems;
    }

    public CardCollection<?> getCurrent() {
        return current;
    }

    public int getIndex() {
        return index;
    }

    /**
     * True while the index is below the child count; each call in the single-group branch uses up
     * one child.
     */
    public boolean hasMore() {
        return items.size() > index;
    }
}
