package app.ui.core;

import android.app.Application;

import java.util.Objects;

import ru.telralor.app.app.environment.MosruApp;

public final class AppHolder {
        public static final Application getInstance() {
                // The running application, which MosruApp holds from its onCreate on.
                Application app = MosruApp.getInstance();
                // Throws NullPointerException before that, so it never returns null.
                Objects.requireNonNull(app);
                return app;
        }
}
