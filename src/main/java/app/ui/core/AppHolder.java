package app.ui.core;

import java.util.Objects;

public final class AppHolder {
        private static MainApplication instance;

        public static final MainApplication getInstance() {
                MainApplication app = instance;
                // Throws NullPointerException while instance is unset, so it never returns null.
                Objects.requireNonNull(app);
                return app;
        }
}
