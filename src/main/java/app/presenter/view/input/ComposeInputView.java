/*
 * Text input contract that adds a send operation to TextInputView.
 */
package app.presenter.view.input;

public interface ComposeInputView extends TextInputView {

    void send();

}
