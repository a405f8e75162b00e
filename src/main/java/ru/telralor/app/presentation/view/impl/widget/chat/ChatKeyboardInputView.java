/*
 * Edits a single InputField model. setModel copies the model's text, hint and secure flag into the
 * view and picks an input mode from the model's keyboard type. Every text change writes the
 * trimmed text into the model's temp text and reports the model's validity to the listener.
 * Gaining focus reports the view itself. Both callbacks read the listener and the model when they
 * fire, so setListener and setModel must be called before the user types or focuses the field.
 * Checking and handling actions is passed on to ActionHelper.
 */
package ru.telralor.app.presentation.view.impl.widget.chat;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

import adapterkit.view.ActionHandler;
import adapterkit.view.ActionHelper;
import adapterkit.view.ChatContract;
import app.base.kit.tools.listener.SimpleTextWatcher;
import app.consultation.form.InputField;

public class ChatKeyboardInputView extends AppCompatEditText implements ChatContract<InputField>, ActionHandler {

    private ChatContract.Listener listener;
    private InputField model;

    public ChatKeyboardInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setListener(ChatContract.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setModel(InputField model) {
        this.model = model;
        setText(model.getText());
        setHint(model.getPlaceholder());
        // Temp text is seeded with the stored text, so the model matches what the field shows
        // before any edit.
        model.setTempText(model.getText());
        setTransformationMethod(model.isSecure() ? PasswordTransformationMethod.getInstance()
                : HideReturnsTransformationMethod.getInstance());
        if (model.getKeyboard() != null) {
            switch (model.getKeyboard()) {
                case TEXT:
                    setMultilineTextMode();
                    break;
                case DIGITS:
                    setNumberInputMode();
                    break;
                case DECIMAL:
                    setDecimalInputMode();
                    break;
                case DATE:
                    setDateInputMode();
                    break;
            }
        } else {
            setMultilineTextMode();
        }
    }

    public InputField getModel() {
        return model;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The watcher is attached once after inflation and reads the model and listener only when
        // it fires, so it always uses whatever setModel and setListener set last.
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                model.setTempText(s.toString().trim());
                // 337: the input is valid, 338: it is not
                listener.onEvent(model.isValid() ?
                        337 : 338, model);
            }
        });
        setOnFocusChangeListener(this::handleFocusChange);
    }

    private void handleFocusChange(View view, boolean hasFocus) {
        // Losing focus is ignored; only gaining focus is reported.
        if (!hasFocus) {
            return;
        }
        // 341: this input got the focus
        listener.onEvent(341, this);
    }

    private void setMultilineTextMode() {
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE |
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES |
                InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        setSingleLine(false);
        setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
    }

    private void setNumberInputMode() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_NULL);
    }

    private void setDateInputMode() {
        // Date fields take no typed input. The date picker in ChatKeyboardView writes their text
        // instead, and it does so only while this field is its active input.
        setInputType(InputType.TYPE_NULL);
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_NULL);
    }

    private void setDecimalInputMode() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The key listener limits the accepted keys to digits, dot and comma, so either decimal
        // separator can be typed.
        setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_NULL);
    }

    @Override
    public boolean accepts(Action action) {
        return ActionHelper.accepts(this, action);
    }

    @Override
    public boolean handle(Action action, int position) {
        return ActionHelper.handle(this, action, position);
    }
}
