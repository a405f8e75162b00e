/*
 * Shows an InputForm as a vertical list of input fields, together with a send button, a hint line,
 * a date picker and a control that switches back to button input. setModel wraps each form field
 * in a ChatKeyboardWidget, hands the widgets to the adapter and focuses the first row after a
 * delay. Validity and focus events from the field views come back through onEvent, which enables
 * or disables send and tracks the active input. The date picker writes formatted dates into the
 * active field when that field is a date field. Sending reports a summary to the outer listener,
 * clears the temp text of every field and refocuses the first row.
 */
package ru.telralor.app.presentation.view.impl.widget.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import adapterkit.item.CardAdapter;
import adapterkit.view.ChatContract;
import app.consultation.form.InputField;
import app.consultation.form.InputForm;
import app.presentation.chat.input.ChatKeyboardWidget;
import app.map.event.VoiceCommandResult;
import app.ui.theme.ButtonTheme;
import app.feedback.KeyboardUtils;
import ru.welveria.ovsa.presentation.view.widget.BaseLinearLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import ru.welveria.ovsa.tool.DateFormats;
import ru.welveria.ovsa.tool.UiUtils;
import ru.telralor.app.R;

public class ChatKeyboardView extends BaseLinearLayout implements ChatContract<InputForm>, ChatContract.Listener {

    @BindView(R.id.view_keyboard_fields)
    RecyclerView fields;
    @BindView(R.id.view_keyboard_send)
    ImageView send;
    @BindView(R.id.view_keyboard_toButtons)
    ImageView toButtons;
    @BindView(R.id.view_keyboard_hint)
    TextView hint;
    @BindView(R.id.view_keyboard_datePicker)
    DatePicker datePicker;
    @BindView(R.id.view_keyboard_divider2)
    View divider;

    private ChatContract.Listener listener;
    private InputForm model;
    private CardAdapter<ChatKeyboardWidget> adapter;
    private boolean keyboardOnly;
    private List<ChatKeyboardWidget> items = new ArrayList<>();

    /**
     * The field that last reported gaining focus. The date picker writes only into this field, and
     * it stays null until some field reports focus.
     */
    private ChatKeyboardInputView activeInput;

    @Nullable
    private BehaviourListener behaviourListener;

    private DatePicker.OnDateChangedListener dateChangedListener = new DatePicker.OnDateChangedListener() {
        // One Calendar instance is reused for every date change. Only its day, month and year are
        // overwritten, so its time of day stays at the moment this listener was created.
        private Calendar calendar = Calendar.getInstance();

        @Override
        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            if (activeInput != null &&
                    activeInput.getModel().getKeyboard() == InputField.KeyboardType.DATE) {
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                String date = DateFormats.formatDottedDate(calendar.getTime());
                activeInput.getModel().setTempText(date);
                activeInput.setText(date);
            }
        }
    };

    public ChatKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInitView() {
        // In the layout editor the method stops here, so the bound views and the adapter stay
        // null.
        if (isInEditMode()) {
            return;
        }
        ButterKnife.bind(this);
        setOrientation(VERTICAL);
        if (ButtonTheme.getColorSource() != null) {
            toButtons.setColorFilter(ButtonTheme.getAccentColor(), PorterDuff.Mode.SRC_IN);
        }
        // The adapter receives this view as its listener. onEvent below handles the 337, 338 and
        // 341 events that the field views send.
        adapter = new CardAdapter<>(this);
        fields.setLayoutManager(new LinearLayoutManager(getContext()));
        fields.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        fields.setAdapter(adapter);
        send.setOnClickListener(this::onSendClicked);
        toButtons.setOnClickListener(this::onToButtonsClicked);

        Calendar today = Calendar.getInstance();
        // The picker starts at today's date and calls dateChangedListener on later changes.
        // Blocking descendant focus keeps the picker's inner widgets from taking focus.
        datePicker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH), dateChangedListener);
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
    }

    public boolean isKeyboardOnly() {
        return keyboardOnly;
    }

    public void setKeyboardOnly(boolean keyboardOnly) {
        this.keyboardOnly = keyboardOnly;
        // Hides the control that leads back to the buttons when the keyboard is the only input.
        toButtons.setVisibility(keyboardOnly ? GONE : VISIBLE);
    }

    @Override
    protected int getLayoutToInflate() {
        return R.layout.view_text_keyboard;
    }

    @Override
    public void setListener(ChatContract.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setModel(InputForm inputForm) {
        model = inputForm;

        setHintValue(inputForm.title);
        // Send is enabled from the validity of the new form before its rows are built.
        send.setEnabled(isFormValid());

        // A fresh list replaces the old one, so onSendClicked clears only the widgets of the
        // current form.
        items = new ArrayList<>();
        for (InputField field : inputForm.inputs) {
            items.add(new ChatKeyboardWidget(field));
        }

        adapter.setItems(items);
        focusFirstFieldDelayed();
    }

    public InputForm getModel() {
        return model;
    }

    private void onSendClicked(View view) {
        // The summary is built from the form's inputs before their temp texts are reset below.
        InputForm.Summary summary = new InputForm.Summary(model.inputs);
        // 339: the form data is sent
        listener.onEvent(339, summary);
        for (ChatKeyboardWidget w : items) {
            w.getModel().setTempText(null);
        }
        adapter.notifyDataSetChanged();
        // Posting queues the refocus after the adapter refresh, and focusFirstFieldDelayed then
        // waits a further 200 ms.
        fields.post(this::focusFirstFieldDelayed);
    }

    private void onToButtonsClicked(View view) {
        // 340: switch from the keyboard back to the buttons
        listener.onEvent(340, null);
    }

    @Override
    public void onEvent(int event, Object object) {
        switch (event) {
            // An invalid field disables send at once. A valid field triggers a check of the whole
            // form, because other fields may still be invalid.
            case 338:
                send.setEnabled(false);
                break;
            case 337:
                send.setEnabled(isFormValid());
                break;
            case 341:
                ChatKeyboardInputView input = (ChatKeyboardInputView) object;
                InputField field = input.getModel();
                // A field without its own title falls back to the form title for the hint.
                setHintValue(field.getTitle() == null ? model.title : field.getTitle());
                onInputActivated(input);
                EventBus.getDefault().post(new VoiceCommandResult());
                break;
        }
    }

    private void focusFirstField() {
        // Does nothing while the list has no rows yet.
        if (fields.getChildCount() > 0) {
            fields.getChildAt(0).requestFocus();
        }
    }

    private void onInputActivated(ChatKeyboardInputView input) {
        activeInput = input;
        boolean showDatePicker = false;

        // Only a date field shows the picker, and focusing any other field hides it. For a date
        // field, behaviourListener is also notified and the soft keyboard is hidden when the
        // context is an Activity.
        if (input.getModel().getKeyboard() == InputField.KeyboardType.DATE) {
            showDatePicker = true;
            if (behaviourListener != null) {
                behaviourListener.onDateInputRequested();
            }
            if (getContext() instanceof Activity) {
                UiUtils.hideKeyboard((Activity) getContext());
            }
        }

        setDatePickerVisible(showDatePicker);
    }

    private void focusFirstFieldDelayed() {
        // The 200 ms delay gives the RecyclerView time to lay out its rows, because
        // focusFirstField does nothing while there are no children.
        fields.postDelayed(this::focusFirstField, 200);
    }

    private void setDatePickerVisible(boolean visible) {
        datePicker.setVisibility(visible ? VISIBLE : GONE);
    }

    private boolean isFormValid() {
        // The form counts as valid only when the summary's first value is non-empty and every
        // field reports valid. For example, a form whose first value is empty is rejected even if
        // each field's isValid returns true.
        String firstValue = new InputForm.Summary(model.inputs).getFirstValue();
        if (firstValue == null || firstValue.isEmpty()) {
            return false;
        }
        for (InputField item : model.inputs) {
            if (!item.isValid()) {
                return false;
            }
        }
        return true;

    }

    private void setHintValue(String text) {
        // A null text hides both the hint and the divider; any other text shows both.
        hint.setVisibility(text == null ? GONE : VISIBLE);
        divider.setVisibility(text == null ? GONE : VISIBLE);
        hint.setText(text);
    }

    public void focusFirstEditText() {
        // Scans only the direct children of the list. The first child that is an EditText gets
        // focus and the soft keyboard, and the loop stops there.
        for (int position = 0; position < fields.getChildCount(); ++position) {
            if (fields.getChildAt(position) instanceof EditText) {
                fields.getChildAt(position).requestFocus();
                KeyboardUtils.showKeyboard(fields.getChildAt(position));
                break;
            }
        }
    }

    /**
     * May be null. In that case focusing a date field only shows the picker and hides the
     * keyboard.
     */
    public void setBehaviourListener(@Nullable BehaviourListener behaviourListener) {
        this.behaviourListener = behaviourListener;
    }

    public interface BehaviourListener {
        void onDateInputRequested();
    }

}
