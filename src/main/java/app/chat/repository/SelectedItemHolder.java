/*
 * Holds one selected main-screen item, which can be read, replaced or cleared.
 */
package app.chat.repository;

import app.mainscreen.model.MainScreen;

public interface SelectedItemHolder {
    MainScreen getSelected();

    void setSelected(MainScreen selected);

    void clear();
}
