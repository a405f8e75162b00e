/*
 * Text input contract that adds a maximum line count setting to TextInputView.
 */
package app.presenter.view.input;

public interface MultilineInputView extends TextInputView {

    void setMaxLines(int lines);
}
