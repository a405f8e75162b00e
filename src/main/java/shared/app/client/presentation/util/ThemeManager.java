package shared.app.client.presentation.util;

import app.chat.model.ThemeColors;
import app.ui.theme.ButtonTheme;

/**
 * The colors of the chat that is open: the header colors of the style ButtonTheme holds.
 */
public final class ThemeManager {

    private static final ThemeManager INSTANCE = new ThemeManager();

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Null until a chat style was set.
     */
    public ThemeColors getThemeColors() {
        return ButtonTheme.getColorSource() == null ? null : ButtonTheme.getColorSource().getHeader();
    }
}
