/*
 * Displays a plain string as a single title line and keeps the string so getModel returns what was
 * last shown.
 */
package ru.telralor.app.presentation.view.impl.widget.profile;

import ru.telralor.app.R;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import adapterkit.view.ModelBindable;

import ru.welveria.ovsa.presentation.view.widget.BaseConstraintLayout;

public class ProfileBottomView extends BaseConstraintLayout implements ModelBindable<String> {

    @BindView(R.id.view_profileBottom_title)
    TextView title;

    private String model;

    public ProfileBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInitView() {
        // Skipped in the layout editor, leaving title unbound.
        if (isInEditMode()) {
            return;
        }

        ButterKnife.bind(this);
    }

    public String getModel() {
        return model;
    }

    @Override
    public void setModel(String model) {
        this.model = model;
        // Needs onInitView to have bound title first; a null string shows as empty text.
        this.title.setText(model);
    }

}
