/*
 * Edits one service option value in a list. Bind applies the option's label, help text, IME action
 * and keyboard kind, and a text watcher reports each change to the callback together with the
 * option bound at that moment. Date options open a date picker and autocomplete options open an
 * address search dialog, both on focus and on click, and each writes its result back into the
 * field. A chosen autocomplete entry is kept, so the callback gets its value rather than the
 * displayed name until the next bind clears it.
 */
package ru.telralor.uivm.viewholder;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import profile.options.ProfileUserOptionMetadata;
import ru.telralor.app.data.entity.impl.profile.NameValue;

import app.ext.ViewExtensionsKt;
import app.feedback.KeyboardUtils;
import app.resources.ResourceIds;
import app.ui.dialog.AddressAutocompleteDialog;

import ru.telralor.app.R;

/**
 * @description Вью холдер для редактирования услуги
 */
public final class ServiceEditViewHolder extends RecyclerView.ViewHolder {
    public static final Factory factory = new Factory();

    /**
     * The watcher and listeners read this when an event happens, so they use the option of the
     * latest bind. It is null until the first bind.
     */
    private ProfileUserOptionMetadata metadata;

    /**
     * Set only by the autocomplete dialog callbacks and reset to null on each bind. While it is
     * set, its value replaces the typed text sent to the callback.
     */
    private NameValue autocompleteValue;

    // Поле ввода
    private final Lazy<EditText> etField;

    private ServiceEditViewHolder(
            @NonNull View itemView,
            @NonNull Function2<? super ProfileUserOptionMetadata, ? super String, Unit> afterTextChangedListener) {
        super(itemView);

        // The first getEtField call just below resolves the lookup, so the field is found once and
        // then reused.
        etField = LazyKt.lazy(new EtFieldInitializer(itemView));

        // Обработка ввода текста
        getEtField().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // ignore
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ignore
            }

            @Override
            public void afterTextChanged(Editable s) {
                // After an autocomplete choice the field shows the entry's name, but the stored
                // value is what gets reported, for later edits too, until the next bind.
                if (autocompleteValue != null) {
                    afterTextChangedListener.invoke(metadata, autocompleteValue.getValue());
                } else {
                    String value = s == null ? null : s.toString();
                    if (value != null) {
                        afterTextChangedListener.invoke(metadata, value);
                    }
                }
            }
        });

        // Отображаем всплывающую подсказку при фокусе на поле ввода

        getEtField().setOnFocusChangeListener((view, hasFocus) -> {
            TextView hint = itemView.findViewById(ResourceIds.hint);
            boolean helpTextNotEmpty = false;
            if (hasFocus) {
                // The hint shows only while the field has focus and only when the option has
                // non-blank help text.
                String helpText = metadata.getHelpText();
                helpTextNotEmpty = helpText != null && !StringsKt.isBlank(helpText);
            }
            ViewExtensionsKt.setVisible(hint, helpTextNotEmpty);

            if (hasFocus && metadata.getKeyboard() == ProfileUserOptionMetadata.KeyboardType.DATE) {
                // For dates the soft keyboard is hidden and the picker opens instead.
                KeyboardUtils.hideKeyboardForView(getEtField());
                showDatePicker();
            } else {
                if (hasFocus && metadata.getKeyboard() == ProfileUserOptionMetadata.KeyboardType.AUTOCOMPLETE) {
                    Context context = itemView.getContext();
                    AddressAutocompleteDialog.showAddressAutocomplete(
                            context,
                            metadata,
                            getEtField().getText().toString(),
                            null,
                            (autocompleteValue) -> {
                                // The choice is stored before setText, so the watcher fired by
                                // setText already reports its value.
                                this.autocompleteValue = autocompleteValue;
                                getEtField().setText(autocompleteValue.getName());
                            }
                    );
                }
            }
        });
    }

    private void showDatePicker() {
        // Starts at the current date and time, and moves to the field's date only if the text
        // parses with the option's date format.
        Calendar calendar = Calendar.getInstance();

        try {
            SimpleDateFormat df = new SimpleDateFormat(metadata.getDateFormat(), Locale.getDefault());
            String currentDateStr = getEtField().getText() == null
                    ? ""
                    : getEtField().getText().toString();
            // Empty or unparsable text, or a bad format, throws and is ignored, which leaves
            // today. For example, with format dd.MM.yyyy the text 05.03.1990 gives year 1990,
            // month index 2 and day 5.
            Date currentDate = df.parse(currentDateStr);
            if (currentDate != null) {
                calendar.setTime(currentDate);
            }
        } catch (Throwable e) {
            // ignored
        }

        int yearToSet = calendar.get(Calendar.YEAR);
        int monthToSet = calendar.get(Calendar.MONTH);
        int dayToSet = calendar.get(Calendar.DAY_OF_MONTH);

        View layout = View.inflate(itemView.getContext(), R.layout.dialog_date_picker, null);
        DatePicker picker = layout.findViewById(R.id.date_picker);
        // Stops the picker's inner fields from taking focus.
        picker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        // Picker changes go into this copy, which starts at the shown date, so pressing OK without
        // changes writes that same date back.
        Calendar newCalendar = (Calendar) calendar.clone();
        picker.init(yearToSet, monthToSet, dayToSet, (view, year, monthOfYear, dayOfMonth) -> {
            newCalendar.set(Calendar.YEAR, year);
            newCalendar.set(Calendar.MONTH, monthOfYear);
            newCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        });

        new AlertDialog.Builder(itemView.getContext())
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    SimpleDateFormat dateFormat = new SimpleDateFormat(metadata.getDateFormat(), Locale.getDefault());
                    // Only OK writes the field. The setText then fires the watcher, which reports
                    // the formatted date.
                    getEtField().setText(dateFormat.format(new Date(newCalendar.getTimeInMillis())));
                })
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss())
                .setTitle(R.string.choose_birthday)
                .setView(layout)
                .show();
    }

    private EditText getEtField() {
        return etField.getValue();
    }

    public final void bind(@NonNull ProfileUserOptionMetadata metadata, @Nullable String value, boolean isLast) {
        // The option and the cleared autocomplete choice are set before the setText below, so the
        // watcher reports the new value under the new option.
        this.metadata = metadata;
        this.autocompleteValue = null;

        // The last field shows Done and every other field shows Next.
        getEtField().setImeOptions(isLast ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT);

        TextInputLayout layout = itemView.findViewById(ResourceIds.input_layout);
        layout.setHint(metadata.getName());

        TextView hint = itemView.findViewById(ResourceIds.hint);
        hint.setText(metadata.getHelpText());

        // A null value leaves whatever text the field already holds.
        if (value != null) {
            getEtField().setText(value);
        }

        // Clears a date or autocomplete click handler left by an earlier bind of this recycled
        // holder. Only those two cases set a handler again.
        getEtField().setOnClickListener(null);

        if (metadata.getKeyboard() != null) {
            switch (metadata.getKeyboard()) {
                case NORMAL:
                    getEtField().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                    break;
                case DIGITS:
                    getEtField().setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case DIGITS_AND_PUNCTUATION:
                    getEtField().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                    break;
                case DATE:
                    // Removing the key listener stops typing, so the value changes only through
                    // the picker.
                    getEtField().setKeyListener(null);
                    getEtField().setOnClickListener(v -> {
                        showDatePicker();
                    });
                    break;
                case AUTOCOMPLETE:
                    // Typing is off here too, so the field changes only through the dialog, whose
                    // choice is stored and shown as in the focus handler.
                    getEtField().setKeyListener(null);
                    getEtField().setOnClickListener((view) -> {
                        AddressAutocompleteDialog.showAddressAutocomplete(
                                itemView.getContext(),
                                metadata,
                                getEtField().getText().toString(),
                                null,
                                (autocompleteValue) -> {
                                    this.autocompleteValue = autocompleteValue;
                                    getEtField().setText(autocompleteValue.getName());
                                }
                        );
                    });
                    break;
                default:
                    break;
            }
        } else {
            // An option without a keyboard kind gets plain text with sentence capitalisation.
            getEtField().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        }
    }

    /**
     * @description Фабрика для создания вью холдера для редактирования услуги
     */
    public static final class Factory {

        /**
         * Create holder for service edit
         *
         * @param parent                    viewGroup parent
         * @param afterTextChangedListener  callback to notify of text changes (keyboard)
         */
        @NonNull
        public final ServiceEditViewHolder create(
                @NonNull ViewGroup parent,
                @NonNull Function2<? super ProfileUserOptionMetadata, ? super String, Unit> afterTextChangedListener) {
            return new ServiceEditViewHolder(
                    ViewExtensionsKt.inflateView(parent, R.layout.view_service_group_edit_item, false),
                    afterTextChangedListener
            );
        }

        private Factory() {
        }
    }
}
