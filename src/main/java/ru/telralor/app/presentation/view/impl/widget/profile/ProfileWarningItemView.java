/*
 * Shows a warning string in a single title view and keeps the string for getModel.
 */
package ru.telralor.app.presentation.view.impl.widget.profile;

import ru.telralor.app.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import adapterkit.view.ChatContract;

import ru.welveria.ovsa.presentation.view.widget.BaseConstraintLayout;

public class ProfileWarningItemView extends BaseConstraintLayout implements ChatContract<String>, View.OnClickListener {

    private String model;

    @BindView(R.id.title)
    TextView title;

    public ProfileWarningItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInitView() {
        // Layout previews return before binding, leaving title null.
        if (isInEditMode()) {
            return;
        }

        ButterKnife.bind(this);

        // Registering the listener also marks the row clickable.
        setOnClickListener(this);
    }

    public String getModel() {
        return model;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void setListener(Listener listener) {

    }

    @Override
    public void setModel(String model) {
        this.model = model;
        // Needs title bound by onInitView; a null string shows as empty text.
        this.title.setText(model);
    }

}
