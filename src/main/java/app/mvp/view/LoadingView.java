/*
 * Titled list view contract that can also show a spinner.
 */
package app.mvp.view;

public interface LoadingView extends TitledListView {

    void showSpinner();
}
