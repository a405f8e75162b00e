package common.resources;

import androidx.annotation.StringRes;

import ru.telralor.app.app.environment.MosruApp;

/**
 * Static string lookup for models that have no Context: reads the application's resources.
 */
public final class ReplyButtonEvent {

    private ReplyButtonEvent() {
    }

    public static String getString(@StringRes int id, Object... formatArgs) {
        return MosruApp.getInstance().getString(id, formatArgs);
    }
}
