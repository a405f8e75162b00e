package app.presenter.view.input;

/**
 * Text input contract that adds an operation to show suggestions.
 */
public interface SuggestInputView extends TextInputView {

    void showSuggestions();


}
