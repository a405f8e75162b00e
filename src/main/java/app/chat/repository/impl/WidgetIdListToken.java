package app.chat.repository.impl;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// Captures the List<Long> type for Gson.
public final class WidgetIdListToken extends TypeToken<List<? extends Long>> {
    /**
     * Package-private, so only this package can create the token.
     */
    WidgetIdListToken() {
    }
}
