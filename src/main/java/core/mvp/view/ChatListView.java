package core.mvp.view;

/**
 * Base of the MVP view contracts: controls enabled while a request runs, and a message shown with
 * its request code.
 */
public interface ChatListView {

    void setEnabled(boolean enabled, int execution);

    void showText(CharSequence text, int execution);
}
