/*
 * A category header row that shows a string title and returns it from getModel. It has no click
 * handler, so it raises no actions. setModel relies on onInitView having bound title first.
 */
package ru.telralor.app.presentation.view.impl.widget.services_catalog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import adapterkit.view.ChatContract;

import ru.welveria.ovsa.presentation.view.widget.BaseConstraintLayout;
import ru.telralor.app.R;

public class CategoryHeaderItemView extends BaseConstraintLayout implements ChatContract<String> {

    private ChatContract.Listener listener;
    private String model;
    @BindView(R.id.title)
    TextView title;

    public CategoryHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInitView() {
        // Skips binding in the layout editor preview, where title remains null.
        if (isInEditMode()) return;
        ButterKnife.bind(this);
    }

    @Override
    public String getModel() {
        return model;
    }

    @Override
    public void setListener(ChatContract.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setModel(String model) {
        this.model = model;
        // Passing null shows an empty title, since TextView.setText treats null as empty text.
        title.setText(model);
    }

}
