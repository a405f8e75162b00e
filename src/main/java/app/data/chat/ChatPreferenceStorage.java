/*
 * Adds no members of its own: every behavior is inherited from SerializingPreferences, built here
 * from the given SharedPreferences and Serializer.
 */
package app.data.chat;

import android.content.SharedPreferences;

import ru.telralor.app.app.environment.SerializingPreferences;

public class ChatPreferenceStorage extends SerializingPreferences {

    public ChatPreferenceStorage(SharedPreferences preferences,
        ru.welveria.ovsa.execution.serialization.Serializer serializer) {
        super(preferences, serializer);
    }
}
