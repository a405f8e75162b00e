/*
 * Reads and writes a single on/off sound setting.
 */
package app.chat.repository;

public interface SoundsRepository {
    boolean isSoundsOn();

    void setSoundsOn(boolean isOn);
}
