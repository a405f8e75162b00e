/*
 * Shows a section header string in one TextView and keeps the string for getModel.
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

public class ProfileServiceHeaderView extends BaseConstraintLayout implements ModelBindable<String> {

    @BindView(R.id.header_title)
    TextView title;

    /**
     * Last string bound; getModel returns it unchanged.
     */
    private String model;

    public ProfileServiceHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInitView() {
        // In layout previews binding is skipped, so title stays null there.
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
        // Requires onInitView to have bound title before the first model arrives.
        this.title.setText(model);
    }

}
