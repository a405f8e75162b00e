package base.core.ext.ui.screens.map.items;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;

/**
 * The "show the map" switch, kept in the application's preferences.
 */
public class ViewMapItem {

    public boolean isMapEnabled() {
        MosruApp app = MosruApp.getInstance();
        return app.getPrefs().getBoolean(app.getString(R.string.view_map), true);
    }

    public void setMapEnabled(boolean enabled) {
        MosruApp.getInstance().setViewMap(enabled);
    }
}
