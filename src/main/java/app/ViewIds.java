package app;

import ru.telralor.app.R;

/**
 * The view ids HomeLayout looks up in the home screen's app bar, and the outgoing typing bubble's indicator.
 */
public final class ViewIds {
    public static final int app_bar = R.id.app_bar;
    public static final int btn_action = R.id.btn_action;
    public static final int btn_contour = R.id.btn_contour;
    public static final int logo_container = R.id.logo_container;
    public static final int toolbar = R.id.toolbar;
    public static final int typingIndicator = R.id.typingIndicator;

    private ViewIds() {
    }
}
