/*
 * Extends the History repository with a String lookup by chat id and offset.
 */
package app.domain.chat;

import ru.telralor.app.data.entity.impl.history.History;

public interface ChatHistoryCache extends core.storage.EntityRepository<History> {

    String getCachedHistory(String chatId, int offset);
}
