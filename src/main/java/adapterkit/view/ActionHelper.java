package adapterkit.view;

import android.view.View;

/**
 * Default answers of an ActionHandler: an action is enabled for a shown, enabled view, and no
 * action is handled by the view itself.
 */
public final class ActionHelper {

    private ActionHelper() {
    }

    public static boolean isActionEnabled(ActionHandler handler, ActionHandler.Action action) {
        return action != null && (!(handler instanceof View) || ((View) handler).isEnabled());
    }

    public static boolean isActionEnabledAt(ActionHandler handler, ActionHandler.Action action, int position) {
        return position >= 0 && isActionEnabled(handler, action);
    }

    public static boolean accepts(ActionHandler handler, ActionHandler.Action action) {
        return isActionEnabled(handler, action);
    }

    public static boolean handle(ActionHandler handler, ActionHandler.Action action, int position) {
        return false;
    }

    public static boolean handle(ActionHandler handler, ActionHandler.Action action) {
        return false;
    }
}
