package app.execution;

import ru.telralor.app.app.environment.MosruApp;

/**
 * Reads the application's string resources where no context is at hand.
 */
public final class ApplicationExecutor {
    private ApplicationExecutor() {
    }

    public static String res(int resId, Object... args) {
        return MosruApp.getInstance().getString(resId, args);
    }
}
