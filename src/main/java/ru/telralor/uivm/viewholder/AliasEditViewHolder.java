package ru.telralor.uivm.viewholder;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import profile.options.ProfileUserOptionGroupMetadata;

import app.ext.ViewExtensionsKt;
import app.resources.ResourceIds;

import ru.telralor.app.R;

/**
 * @description Вью холдер для редактирования псевдонима в услуге
 */
public final class AliasEditViewHolder extends RecyclerView.ViewHolder {
    /**
     * The only instance, because the Factory constructor is private.
     */
    public static final Factory factory = new Factory();

    @NonNull
    private final Function2<? super ProfileUserOptionGroupMetadata, ? super String, Unit> afterTextChangedListener;

    /**
     * Assigned by bind. The watcher reads it when the text changes, so the callback receives the
     * group currently bound, not the one from the holder's first use.
     */
    private ProfileUserOptionGroupMetadata metadata;

    private AliasEditViewHolder(
            @NonNull View itemView,
            @NonNull Function2<? super ProfileUserOptionGroupMetadata, ? super String, Unit> afterTextChangedListener) {
        super(itemView);
        this.afterTextChangedListener = afterTextChangedListener;

        // Обработка ввода текста
        EditText etField = (EditText) itemView.findViewById(ResourceIds.et_field);
        // Registered once per holder rather than in bind, so reusing the holder does not stack
        // watchers.
        etField.addTextChangedListener(new TextWatcher() {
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
                String value = s == null ? null : s.toString();
                // Empty text is still reported as an empty string. Only a null Editable is
                // skipped.
                if (value != null) {
                    afterTextChangedListener.invoke(metadata, value);
                }
            }
        });
    }

    /**
     * metadata must be assigned before the setText below, because setText fires the watcher and
     * the callback has to receive the new group.
     */
    public final void bind(@NonNull ProfileUserOptionGroupMetadata metadata, @Nullable String value) {
        ProfileUserOptionGroupMetadata previous = this.metadata;
        this.metadata = metadata;

        TextInputLayout etLayout = (TextInputLayout) itemView.findViewById(ResourceIds.input_layout);
        etLayout.setHint(metadata.getAliasName());

        TextView hint = (TextView) itemView.findViewById(ResourceIds.hint);
        hint.setText(metadata.getAliasHelpText());

        Number aliasMaxLength = metadata.getAliasMaxLength();
        // When the group has no max length, any length filter from a previous group is removed.
        if (aliasMaxLength != null) {
            EditText etField = itemView.findViewById(ResourceIds.et_field);
            etField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(aliasMaxLength.intValue())});
        } else {
            ((EditText) itemView.findViewById(ResourceIds.et_field)).setFilters(new InputFilter[0]);
        }

        // Отображаем всплывающую подсказку при фокусе на поле ввода

        EditText etField = itemView.findViewById(ResourceIds.et_field);
        // The sub-hint is visible only while the input field has focus.
        etField.setOnFocusChangeListener((view, hasFocus) -> {
            TextView subHint = itemView.findViewById(ResourceIds.hint);
            ViewExtensionsKt.setVisible(subHint, hasFocus);
        });

        if (value != null) {
            etField.setText(value);
        } else if (previous != null && !previous.equals(metadata)) {
            // Only a holder bound before to another group is cleared: the setText reports the empty
            // text, which a first bind must not do.
            etField.setText("");
        }


    }

    /**
     * @description Фабрика для создания вью холдера для редактирования псевдонима в услуге
     */
    public static final class Factory {

        /**
         * Create holder for service alias group edit
         *
         * @param parent                               viewGroup parent
         * @param editAliasGroupAfterTextChangedListener callback to notify of text changes (keyboard)
         */
        @NonNull
        public final AliasEditViewHolder create(
                @NonNull ViewGroup parent,
                @NonNull Function2<? super ProfileUserOptionGroupMetadata, ? super String, Unit> editAliasGroupAfterTextChangedListener) {
            return new AliasEditViewHolder(
                    ViewExtensionsKt.inflateView(parent, R.layout.view_service_group_alias_edit_item, false),
                    editAliasGroupAfterTextChangedListener
            );
        }

        private Factory() {
        }
    }
}
