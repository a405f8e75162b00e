/*
 * Reads and replaces a stored list of numeric ids as a whole.
 */
package app.chat.repository;

import java.util.List;

public interface FavoriteIdsStore {
    List<Long> getIds();

    void setIds(List<Long> ids);
}
