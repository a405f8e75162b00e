/*
 * Contract for the chat settings store: load and save from the base repository, plus resetting it
 * and writing a single keyed setting.
 */
package app.chat.repository;

import core.storage.EntityRepository;
import ru.telralor.app.data.entity.impl.common.ChatSetting;
import ru.telralor.app.data.entity.impl.container.ChatSettings;

public interface ChatSettingsRepository extends EntityRepository<ChatSettings> {
    void reset();

    void putSetting(ChatSetting<?> chatSetting, String key);
}
