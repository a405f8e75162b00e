/*
 * Shows a hint string in one TextView and keeps the string for getModel.
 */
package ru.telralor.app.presentation.view.impl.widget.profile;

import ru.telralor.app.R;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import adapterkit.view.ChatContract;

import ru.welveria.ovsa.presentation.view.widget.BaseConstraintLayout;

public class ProfileHintView extends BaseConstraintLayout implements ChatContract<String> {

    @BindView(R.id.text)
    TextView textView;

    private String model;

    public ProfileHintView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInitView() {
        // Binds without an edit-mode check, so textView is also looked up in layout previews.
        ButterKnife.bind(this);
    }

    public String getModel() {
        return model;
    }

    @Override
    public void setListener(Listener listener) {
    }

    @Override
    public void setModel(String model) {
        // The string is stored before display so getModel reflects the text shown.
        this.model = model;
        this.textView.setText(model);
    }
}
