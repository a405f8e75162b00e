/*
 * A row for one catalog subcategory entry. setModel stores the entry and shows its title, and a
 * tap passes that entry to the listener with action code 361. The title must be bound by
 * onInitView before setModel is called.
 */
package ru.telralor.app.presentation.view.impl.widget.services_catalog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import adapterkit.view.ChatContract;
import app.network.catalog.response.CatalogServiceEntry;

import ru.welveria.ovsa.presentation.view.widget.BaseConstraintLayout;
import ru.telralor.app.R;

public class SubcategoryItemView extends BaseConstraintLayout implements ChatContract<CatalogServiceEntry> {

    private ChatContract.Listener listener;
    private CatalogServiceEntry model;
    @BindView(R.id.title)
    TextView title;

    public SubcategoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void onSubcategoryClick(View view) {
        // Ignored when no listener is set. A tap before setModel passes null.
        if (listener != null)
            listener.onModelAction(361, model);
    }

    @Override
    protected void onInitView() {
        if (isInEditMode()) return;
        ButterKnife.bind(this);
        setOnClickListener(this::onSubcategoryClick);
    }

    public CatalogServiceEntry getModel() {
        return model;
    }

    @Override
    public void setListener(ChatContract.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setModel(CatalogServiceEntry model) {
        this.model = model;
        // model must be non-null, because its title is read directly.
        title.setText(model.getTitle());
    }

}
