/*
 * List item that binds an InputField model to a ChatKeyboardInputView inflated from
 * view_text_input_keyboard. The no-argument constructor leaves the model unset for the base class.
 */
package app.presentation.chat.input;

import adapterkit.item.AbstractViewItem;
import app.consultation.form.InputField;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.chat.ChatKeyboardInputView;

public class ChatKeyboardWidget extends AbstractViewItem<InputField, ChatKeyboardInputView> {

    public ChatKeyboardWidget() {
    }

    public ChatKeyboardWidget(InputField inputField) {
        super(inputField);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_text_input_keyboard;
    }

}
