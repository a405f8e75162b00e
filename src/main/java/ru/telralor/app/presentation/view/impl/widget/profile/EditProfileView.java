/*
 * Form field for one UserMetadataItem inside a TextInputLayout. setModel shows the item's pending
 * text and picks the input mode from its keyboard type. It also installs a text watcher that
 * writes every edit back into the item's hint, which getNewValue later returns as the new value.
 * Date items open a picker dialog instead of the keyboard, and typed text is checked against the
 * item's regexp. A clear icon appears while the focused field has text, and a non-editable item
 * with a reason shows a tappable placeholder explaining it. setModel needs onInitView to have
 * bound the views first.
 */
package ru.telralor.app.presentation.view.impl.widget.profile;

import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import adapterkit.view.ChatContract;
import app.ext.CustomTabsKt;
import app.feedback.KeyboardUtils;

import ru.welveria.ovsa.presentation.view.widget.BaseConstraintLayout;
import ru.welveria.ovsa.tool.DateFormats;
import ru.telralor.app.R;
import ru.telralor.app.data.entity.impl.profile.UserMetadataItem;

public class EditProfileView extends BaseConstraintLayout implements ChatContract<UserMetadataItem> {

    @BindView(R.id.placeholder)
    View placeholder;
    @BindView(R.id.til_field)
    TextInputLayout tilField;
    @BindView(R.id.et_field)
    AppCompatEditText field;

    private Listener listener;
    private UserMetadataItem model;
    /**
     * Bounds are set in onInitView because setCompoundDrawables draws a drawable at the bounds it
     * already has.
     */
    private Drawable clearIcon;
    /**
     * Kept across rebinds of this view, so setModel restores the last error state before it sets
     * the new text.
     */
    private boolean hasError = false;
    /**
     * The watcher installed by the last setModel, kept so the next bind can remove it before it
     * changes the text.
     */
    private TextWatcher textWatcher;

    public EditProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void onDateSet(Calendar calendar, DialogInterface dialogInterface, int i) {
        // Same format choice as in showDatePicker, so a date written here can be parsed back when
        // the picker opens again.
        SimpleDateFormat format = null;
        if (model.getDateFormat() != null) {
            format =
                    new SimpleDateFormat(model.getDateFormat(), Locale.getDefault());
        } else {
            format = DateFormats.dotDateFormat;
        }
        // Setting the text fires the text watcher, which stores the formatted date in the model's
        // hint.
        field.setText(format.format(new Date(calendar.getTimeInMillis())));
    }

    private boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
        // Only the Done action id sends action 366. The event is consumed only when a listener is set.
        if (i == EditorInfo.IME_ACTION_DONE) {
            if (listener != null) {
                listener.onAction(366, model);
                return true;
            }
        }
        return false;
    }

    /**
     * Opens a dialog with a DatePicker preset to the date already in the field. OK writes the
     * chosen date back through onDateSet; Cancel leaves the field unchanged.
     */
    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        try {
            SimpleDateFormat format = null;
            if (model.getDateFormat() != null) {
                format =
                        new SimpleDateFormat(model.getDateFormat(), Locale.getDefault());
            } else {
                format = DateFormats.dotDateFormat;
            }
            Editable text = field.getText();
            // Empty or unparseable text throws, and the exception is swallowed below, leaving the
            // calendar at the current date.
            Date date = format.parse(text != null ? text.toString() : "");
            if (date != null) {
                calendar.setTime(date);
            }
        } catch (Throwable ignored) {
        }

        int year = calendar.get(Calendar.YEAR);
        // Calendar months count from 0, which is what DatePicker.init expects, so no shift is
        // needed: March is 2 in both.
        int month = calendar.get(Calendar.MONTH);;

        int day = calendar.get(Calendar.DAY_OF_MONTH);

        View view = ViewGroup.inflate(getContext(), R.layout.dialog_date_picker, null);
        DatePicker picker = view.findViewById(R.id.date_picker);
        // Blocking descendant focus keeps the picker's inner fields from taking focus.
        picker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        Calendar pickerCal = (Calendar) calendar.clone();
        // pickerCal starts at the shown date and changes only when the picker reports a change.
        picker.init(year, month, day, (datePicker, selectedYear, selectedMonth, selectedDay) -> {
            pickerCal.set(Calendar.YEAR, selectedYear);
            pickerCal.set(Calendar.MONTH, selectedMonth);
            pickerCal.set(Calendar.DAY_OF_MONTH, selectedDay);
        });

        // The dialog is shown only while a model is bound.
        if(model != null) {
            new AlertDialog.Builder(getContext())
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        onDateSet(pickerCal, dialog, which);
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .setTitle(R.string.choose_birthday)
                    .setView(view)
                    .show();
        }
    }

    private boolean onFieldTouch(View view, MotionEvent motionEvent) {
        // True when the touch lands in the right padding area, where the clear icon is drawn. With
        // a width of 300 and a total right padding of 48, that is x from 252 up.
        if (view instanceof EditText && motionEvent.getX() >= view.getWidth() - ((EditText) view).getTotalPaddingRight()) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // Only ACTION_UP clears the text, but every event in this area is consumed, so
                // down and move events never reach the field itself.
                field.getText().clear();
            }
            return true;
        }
        return false;
    }

    private void onDateFieldClick(View view) {
        showDatePicker();
    }

    private void onFocusChanged(UserMetadataItem model, View view, boolean focus) {
        // Date fields never keep the keyboard: focusing one hides it and opens the picker.
        if (focus && model.getKeyboard() == UserMetadataItem.KeyboardType.DATE) {
            KeyboardUtils.hideKeyboardForView(field);
            showDatePicker();
        } else if (focus && model.getKeyboard() == UserMetadataItem.KeyboardType.DIGITS_AND_PUNCTUATION) {
            // After 100 ms, a right-Alt key press and release is sent through Instrumentation on
            // an io thread, because sendKeyDownUpSync cannot run on the main thread.
            Observable.timer(100L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(aLong -> new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_ALT_RIGHT));
        }
        String text = field.getText() == null ? "" : field.getText().toString();
        // The clear icon shows only while the field has focus and non-empty text; losing focus
        // always removes it.
        field.setCompoundDrawables(null, null, text.isEmpty() || !focus ? null : clearIcon, null);
    }

    private void openFallbackLink(UserMetadataItem model, DialogInterface dialogInterface, int i) {
        CustomTabsKt.openCustomTab(getContext(), model.getMosRuFallbackUrl(), null);
    }

    /**
     * Explains why the item cannot be edited. A positive button appears only when a fallback URL
     * exists, labelled with the item's fallback title or, failing that, a default string.
     */
    private void showNotEditableReason(UserMetadataItem model, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(R.string.fallback_not_editable_reason_title)
                .setMessage(model.getNotEditableReason())
                .setNegativeButton(R.string.fallback_not_editable_reason_negative,
                        null);

        if (model.getMosRuFallbackUrl() != null) {
            builder.setPositiveButton(model.getFallbackUrlTitle() == null ? getContext().getString(R.string.fallback_not_editable_reason_positive) : model.getFallbackUrlTitle(), (dialogInterface, i) ->
                    openFallbackLink(model, dialogInterface, i));
        }

        builder.show();
    }

    @Override
    protected void onInitView() {
        // In layout preview nothing is bound and clearIcon stays null.
        if (isInEditMode()) {
            return;
        }
        ButterKnife.bind(this);
        clearIcon = getContext().getDrawable(R.drawable.ic_clear_gray_24dp);
        // Uses the icon's intrinsic width and height, so it is drawn at its natural size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());
    }

    public UserMetadataItem getModel() {
        return model;
    }

    @Override
    public void setModel(UserMetadataItem model) {
        if (textWatcher != null) {
            // Removing the old watcher first stops the setText below from writing this model's
            // text into the previous model's hint.
            field.removeTextChangedListener(textWatcher);
        }
        this.model = model;
        // The pending value starts at the stored value on the first bind; a rebind keeps the text
        // typed so far, which the next line shows.
        if (model.getHint() == null) {
            this.model.setHint(model.getValue());
        }
        // A single space turns on the error styling without showing a message.
        tilField.setError(hasError ? " " : null);
        field.setText(model.getHint() != null ? model.getHint() : model.getValue());
        tilField.setHint(model.getTitle());
        field.setEnabled(model.isEditable());
        field.setTextColor(getContext().getResources().getColor(model.isEditable() ? R.color.text_black : R.color.text_hint_gray));

        ColorStateList color = ColorStateList.valueOf(getContext().getResources()
                .getColor(model.isEditable() ? R.color.text_hint_gray : R.color.divider));
        ViewCompat.setBackgroundTintList(field, color);

        // These listeners are reinstalled on each bind and read the model and listener fields when
        // they fire.
        field.setOnTouchListener((view, motionEvent) -> onFieldTouch(view, motionEvent));
        field.setOnEditorActionListener((v, i, keyEvent) -> onEditorAction(v, i, keyEvent));

        // Reset first, so a reused view that last showed a DATE item stops opening the picker on
        // click.
        field.setOnClickListener(null);

        if (model.getKeyboard() != null) {
            switch (model.getKeyboard()) {
                case DIGITS: {
                    field.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                }
                case EMAIL: {
                    field.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
                    break;
                }
                case DATE: {
                    // With no key listener the field accepts no typed input, so the date can
                    // change only through the picker.
                    field.setKeyListener(null);
                    field.setOnClickListener(this::onDateFieldClick);
                    break;
                }
                default:
                    // Keyboard types without their own case, such as DIGITS_AND_PUNCTUATION, get
                    // plain text with sentence capitalisation.
                    field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            }
        } else {
            field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        }

        // Captures this bind's model, so focus handling follows the item shown now.
        field.setOnFocusChangeListener((view, focus) -> onFocusChanged(model, view, focus));

        // The placeholder appears only for items that are both non-editable and give a reason.
        if (model.getNotEditableReason() != null && !model.isEditable()) {
            placeholder.setVisibility(View.VISIBLE);
            placeholder.setOnClickListener(view -> showNotEditableReason(model, view));
        } else {
            placeholder.setVisibility(View.GONE);
            placeholder.setOnClickListener(null);
        }

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text never counts as an error; otherwise the whole text must match the
                // regexp. With the pattern [0-9]+, the text 12a is an error and 123 is not.
                hasError = !s.toString().isEmpty() && model.getRegexp() != null && !s.toString().matches(model.getRegexp());
                tilField.setError(hasError ? " " : null);
                // Every edit, clearing included, becomes the pending value that getNewValue reads.
                model.setHint(s.toString());
                field.setCompoundDrawables(null, null, s.toString().isEmpty() || !field.hasFocus() ? null : clearIcon, null);
            }
        };
        // Added only after setText above, so showing the bound text does not run the watcher.
        field.addTextChangedListener(textWatcher);

        // Applied last, so a disabled item overrides the enabled state and colors set above.
        setEnabledView(model.isEnabled());
    }

    @Nullable
    public String getNewValue() {
        // An empty pending value counts as no change: clearing the field makes this return null.
        if (model.getHint() != null && !model.getHint().equals("")) {
            return model.getHint();
        }
        return null;
    }

    /**
     * When active, the enabled state and colors follow isEditable. When inactive, the field is
     * forced off with gray text and divider tint, whatever isEditable says.
     */
    public void setEnabledView(boolean isActive) {
        if (isActive) {
            field.setEnabled(model.isEditable());
            field.setTextColor(getContext().getResources().getColor(model.isEditable() ? R.color.text_black : R.color.text_hint_gray));
            ColorStateList color = ColorStateList.valueOf(getContext().getResources()
                    .getColor(model.isEditable() ? R.color.text_hint_gray : R.color.divider));
            ViewCompat.setBackgroundTintList(field, color);
        } else {
            field.setEnabled(false);
            field.setTextColor(getContext().getResources().getColor(R.color.text_hint_gray));
            ColorStateList color = ColorStateList.valueOf(getContext().getResources()
                    .getColor(R.color.divider));
            ViewCompat.setBackgroundTintList(field, color);
        }
    }


    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
