/*
 * Edits one profile input field whose label, help text, validation pattern, keyboard kind and date
 * format come from a ProfileFieldInput. setModel wires a focus listener and a text watcher. The
 * watcher keeps the invalid flag in step with the text. The focus listener toggles the help text
 * and, for date fields, opens a date picker dialog. A chosen date is formatted back into the edit
 * text, which runs validation again.
 */
package ru.telralor.app.presentation.view.impl.widget.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import adapterkit.view.ModelBindable;
import app.feedback.KeyboardUtils;

import ru.welveria.ovsa.presentation.view.widget.BaseConstraintLayout;
import ru.telralor.app.R;
import ru.telralor.app.data.entity.impl.profile.NameValue;
import ru.telralor.app.data.entity.impl.profile.field.ProfileFieldInput;

public class ProfileServiceEditGroupItemView extends BaseConstraintLayout implements ModelBindable<ProfileFieldInput> {

    @BindView(R.id.ti_layout)
    TextInputLayout tiLayout;
    @BindView(R.id.et_field)
    EditText etField;
    @BindView(R.id.hint)
    TextView hint;

    private String oldValue;
    private ProfileFieldInput model;
    /**
     * A chosen NameValue; when set, its value replaces the typed text in getValue.
     */
    private NameValue selection;
    /**
     * True when non-empty text fails the field's regexp; recomputed after every text change.
     */
    private boolean invalid;
    /**
     * Held so the next setModel can detach it before attaching a new one.
     */
    private TextWatcher textWatcher;

    protected ProfileServiceEditGroupItemView() {
        super(null, null);
    }

    public ProfileServiceEditGroupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInitView() {
        if (isInEditMode()) {
            return;
        }
        ButterKnife.bind(this);
    }

    /**
     * Reads straight from the model, so setModel must run first.
     */
    public List<String> getMandatoryUnless() {
        return model.getMandatoryUnless();
    }

    public ProfileFieldInput getModel() {
        return model;
    }

    public String getOldValue() {
        return oldValue;
    }

    public String getType() {
        return model.getType();
    }

    public String getValue() {
        if (selection != null) {
            return selection.getValue();
        }
        return etField.getText().toString().isEmpty() ? null : etField.getText().toString();
    }


    @Override
    public void setModel(ProfileFieldInput fieldInput) {
        model = fieldInput;
        hint.setText(fieldInput.getHelpText());
        tiLayout.setHint(fieldInput.getName());

        if (fieldInput.isMandatory()) {
        }

        etField.setOnFocusChangeListener((v, hasFocus) -> onEtFieldFocusChanged(fieldInput, v, hasFocus));
        // Removing the previous watcher keeps a reused view from validating against a field it no
        // longer shows; on the first call the watcher is null and removal does nothing.
        etField.removeTextChangedListener(textWatcher);
        etField.addTextChangedListener(textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // String.matches needs the whole text to match. With regexp "\\d{6}", "12345" sets
                // invalid, "123456" clears it, and empty text is never invalid.
                invalid = !s.toString().isEmpty() && fieldInput.getRegexp() != null && !s.toString().matches(fieldInput.getRegexp());
            }
        });
    }

    private void onEtFieldFocusChanged(ProfileFieldInput fieldInput, View v, boolean hasFocus) {
        // Help text appears only while the field is focused and only when it has non-whitespace
        // content.
        hint.setVisibility(hasFocus && fieldInput.getHelpText() != null && !fieldInput.getHelpText().trim().isEmpty() ? View.VISIBLE : View.GONE);

        // Every focus gain on a date field hides the soft keyboard and reopens the picker, so
        // dates are picked rather than typed.
        if (hasFocus && fieldInput.getKeyboard() == ProfileFieldInput.KeyboardType.date) {
            KeyboardUtils.hideKeyboardForView(etField);
            showDatePicker();
        } else if (hasFocus && fieldInput.getKeyboard() == ProfileFieldInput.KeyboardType.autocomplete) {
        }
    }

    public void setOldValue(String oldValue) {
        // Setting the text fires the current watcher, so calling this after setModel validates the
        // restored value.
        this.oldValue = oldValue;
        etField.setText(oldValue);
    }

    private void showDatePicker() {
        // Инициализируем текущей датой
        Calendar calendar = Calendar.getInstance();
        try {
            // Any parse problem, including empty text or a mismatched pattern, is swallowed and
            // leaves the calendar at the current moment.
            SimpleDateFormat format = new SimpleDateFormat(model.getDateFormat(), Locale.getDefault());
            Date date = format.parse(etField.getText() != null ? etField.getText().toString() : "");
            if (date != null) {
                calendar.setTime(date);
            }
        } catch (Throwable throwable) {
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, as DatePicker expects. "05.03.1990" with pattern
        // "dd.MM.yyyy" opens on year 1990, month 2, day 5.
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        View dialogDatePicker = ViewGroup.inflate(getContext(), R.layout.dialog_date_picker, null);

        DatePicker datePicker = dialogDatePicker.findViewById(R.id.date_picker);
        // Исключаем возможноть редактирования даты
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

        // The clone collects picker changes while the starting calendar stays untouched; only the
        // positive button reads it.
        final Calendar newCalendar = (Calendar) calendar.clone();

        datePicker.init(year, month,
                dayOfMonth, (view, newYear, newMonth, newDay) -> {
                    newCalendar.set(Calendar.YEAR, newYear);
                    newCalendar.set(Calendar.MONTH, newMonth);
                    newCalendar.set(Calendar.DAY_OF_MONTH, newDay);
                });

        // Cancel only dismisses, leaving the text as it was.
        new AlertDialog.Builder(getContext())
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> onDateSet(newCalendar, dialogInterface, i))
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss())
                .setTitle(R.string.choose_birthday)
                .setView(dialogDatePicker).show();
    }

    private void onDateSet(Calendar calendar, DialogInterface dialog, int i) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(model.getDateFormat(), Locale.getDefault());
        // Formats with the same pattern used for parsing, so reopening the picker starts from the
        // chosen date.
        String text = simpleDateFormat.format(new Date(calendar.getTimeInMillis()));
        etField.setText(text);}
}
