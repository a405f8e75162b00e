/*
 * A row for one catalog category. setModel stores the category and shows its title, and a tap
 * passes that same category object to the listener with action code 360. Long titles are cut with
 * an ellipsis at the end.
 */
package ru.telralor.app.presentation.view.impl.widget.services_catalog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import adapterkit.view.ChatContract;
import app.network.catalog.response.CatalogCategory;

import ru.welveria.ovsa.presentation.view.widget.BaseConstraintLayout;
import ru.telralor.app.R;

public class CategoryItemView extends BaseConstraintLayout implements ChatContract<CatalogCategory> {

    private ChatContract.Listener listener;
    private CatalogCategory model;
    @BindView(R.id.title)
    TextView title;

    public CategoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void onCategoryClick(View view) {
        // A tap is ignored when no listener is set. A tap that comes before setModel sends a null
        // model.
        if (listener != null)
            listener.onModelAction(360, model);
    }

    @Override
    protected void onInitView() {
        if (isInEditMode()) return;
        ButterKnife.bind(this);
        // The ellipsis appears only when the title needs more room than the view's line or width
        // limits allow.
        title.setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(this::onCategoryClick);
    }

    public CatalogCategory getModel() {
        return model;
    }

    @Override
    public void setListener(ChatContract.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setModel(CatalogCategory model) {
        this.model = model;
        // model must be non-null, because its title is read directly.
        title.setText(model.getTitle());
    }

}
