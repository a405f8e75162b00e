/*
 * Titled list view contract that can also be told to clear itself.
 */
package app.mvp.view;

public interface ClearableView extends TitledListView {

    void clear();
}
