/*
 * Edits an alias for a profile field; the field supplies the input label, the help text and an
 * optional maximum length. setOldValue restores a saved alias into the input. getOldValue and
 * getValue then expose the restored text and the current text side by side. The help text shows
 * only while the input has focus.
 */
package ru.telralor.app.presentation.view.impl.widget.profile;

import ru.telralor.app.R;
import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;

import adapterkit.view.ModelBindable;

import ru.welveria.ovsa.presentation.view.widget.BaseConstraintLayout;
import ru.telralor.app.data.entity.impl.profile.field.ProfileField;

public class ProfileServiceEditAliasGroupItemView extends BaseConstraintLayout implements ModelBindable<ProfileField> {

    @BindView(R.id.ti_layout)
    TextInputLayout tiLayout;
    @BindView(R.id.et_field)
    EditText etField;
    @BindView(R.id.hint)
    TextView hint;

    /**
     * Alias as last restored through setOldValue; typing does not update it.
     */
    private String oldValue;
    private ProfileField model;

    protected ProfileServiceEditAliasGroupItemView() {
        super(null, null);
    }

    public ProfileServiceEditAliasGroupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInitView() {
        if (isInEditMode()) {
            return;
        }
        ButterKnife.bind(this);
    }

    public ProfileField getModel() {
        return model;
    }

    public String getOldValue() {
        return oldValue;
    }

    public String getValue() {
        // Empty input is reported as null, so an untouched blank field and a cleared one read the
        // same.
        return etField.getText().toString().isEmpty() ? null : etField.getText().toString();
    }

    @Override
    public void setModel(ProfileField profileField) {
        this.model = profileField;
        tiLayout.setHint(profileField.getAliasName());
        hint.setText(profileField.getAliasHelpText());
        // When the max length is null, filters already on the field stay as they are. With a max
        // length of 20, input beyond 20 characters is rejected.
        if (profileField.getAliasMaxLength() != null) {
            etField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(profileField.getAliasMaxLength())});
        }
        etField.setOnFocusChangeListener(this::updateHintVisibility);
    }

    public void setOldValue(String s) {
        this.oldValue = s;
        etField.setText(s);
    }

    private void updateHintVisibility(View v, boolean hasFocus) {
        // Visibility depends only on focus, not on whether the help text is empty.
        hint.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }
}
