/*
 * List title block that shows a CharSequence model in a bound TextView. onInitView binds the view,
 * and setModel both stores the model and writes it to the title.
 */
package ru.telralor.app.presentation.view.impl.widget.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import adapterkit.view.ChatContract;

import ru.welveria.ovsa.presentation.view.widget.BaseConstraintLayout;
import ru.telralor.app.R;

public class TitleBlockView extends BaseConstraintLayout implements ChatContract<CharSequence>{

    @BindView(R.id.view_list_title)
    TextView title;

    private CharSequence model;
    private ChatContract.Listener listener;

    public TitleBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInitView() {
        // Skips binding in the layout editor, so title stays unassigned there.
        if(isInEditMode()) return;
        ButterKnife.bind(this);
    }

    public CharSequence getModel() {
        return model;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setModel(CharSequence model) {
        this.model = model;
        // Relies on onInitView having bound title first, otherwise title is still null here.
        title.setText(model);
    }
}
