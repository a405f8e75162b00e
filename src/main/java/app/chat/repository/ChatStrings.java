/*
 * Read-only text and an enabled flag for one chat-related screen block.
 */
package app.chat.repository;

public interface ChatStrings {
    String getTitle();

    String getSubtitle();

    String getHint();

    boolean isEnabled();

    String getButtonText();

    String getFooter();
}
