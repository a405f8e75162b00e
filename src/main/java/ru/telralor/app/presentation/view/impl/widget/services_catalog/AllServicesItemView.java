/*
 * A single fixed row that always shows the all-services string and sends action code 362 with no
 * payload when tapped. It ignores whatever model the adapter passes in, and getModel reports no
 * model back.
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

public class AllServicesItemView extends BaseConstraintLayout implements ChatContract<Object> {

    private ChatContract.Listener listener;
    @BindView(R.id.title)
    TextView title;

    public AllServicesItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void onAllServicesClick(View view) {
        // Taps made before setListener is called, or after it is given null, are dropped without
        // effect.
        if (listener != null)
            listener.onModelAction(362, null);
    }

    @Override
    protected void onInitView() {
        if (isInEditMode()) return;
        ButterKnife.bind(this);
        setOnClickListener(this::onAllServicesClick);
    }

    @Override
    public CatalogServiceEntry getModel() {
        // This is always null, because setModel keeps nothing. The return type is narrower than
        // the declared Object model.
        return null;
    }

    @Override
    public void setListener(ChatContract.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setModel(Object model) {
        // The argument is not used, so every model produces the same text.
        title.setText(R.string.all_services);
    }

}
