/*
 * Text input contract that adds a maximum length setting to TextInputView.
 */
package app.presenter.view.input;

public interface LimitedTextView extends TextInputView {

    void setMaxLength(int length);

}
