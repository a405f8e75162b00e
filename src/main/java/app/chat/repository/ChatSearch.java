/*
 * Searches the stored chat list for a text query. It loads the list and the keyword entries from
 * the given repository, then keeps each chat whose title, or whose matching keyword entry,
 * contains the lowercased query. Matches are deduplicated in a set and returned as a sorted list.
 */
package app.chat.repository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.chat.model.Chat;
import app.chat.model.ChatKeywords;
import ru.telralor.app.execution.websocket.response.ChatListResponse;

public final class ChatSearch {

    public static List<Chat> search(ChatListRepository repository, String query) {
        // A set, so a chat matched twice is returned once; this relies on Chat's equals and
        // hashCode.
        Set<Chat> result = new HashSet<>();
        ChatListResponse response = repository.load();
        if (response == null) {
            // With no stored list the result is an empty mutable list, not null.
            return new ArrayList<>();
        }

        List<ChatKeywords> keywords = repository.getKeywords();
        // The query must be non-null. An empty query is contained in every title, so it returns
        // all chats.
        String qlc = query.toLowerCase();
        for (Chat item : response.getItems()) {

            // Titles are lowercased before the test, so for the query "Pay" a chat titled
            // "Payments" matches. The keyword data below is not lowercased here.
            if (item.getTitle().toLowerCase().contains(qlc)) {
                result.add(item);
                continue;
            }

            if (keywords == null) {
                continue;
            }

            // A chat matches by keyword only when an entry carries both the query and this chat's
            // id. The break stops after the first such entry.
            for (ChatKeywords keyword : keywords) {
                if (keyword.getKeywords().contains(qlc)
                        && item.getChatId().equals(keyword.getChatId())) {

                    result.add(item);
                    break;
                }
            }
        }

        ArrayList<Chat> rl = new ArrayList<>(result);
        // The sort needs Chat to be Comparable, and it sets the result order, since the set kept
        // none.
        Collections.sort(rl);
        return rl;
    }
}
