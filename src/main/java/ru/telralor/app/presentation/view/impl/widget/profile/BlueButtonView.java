/*
 * Button row whose label is the bound string. A click reports action code 365, together with that
 * string, to the listener passed to setListener.
 */
package ru.telralor.app.presentation.view.impl.widget.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import adapterkit.view.ChatContract;

import ru.welveria.ovsa.presentation.view.widget.BaseConstraintLayout;
import ru.telralor.app.R;

public class BlueButtonView extends BaseConstraintLayout implements
        ChatContract<String> {

    @BindView(R.id.button)
    Button button;

    private String model;
    private Listener listener;

    public BlueButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void onButtonClick(View view) {
        // Clicks that arrive before a listener is set are dropped.
        if (listener != null) {
            listener.onAction(365, model);
        }
    }

    @Override
    protected void onInitView() {
        ButterKnife.bind(this);
        // The handler reads model when the click happens, so after a rebind it reports the current
        // label without being reinstalled.
        button.setOnClickListener(view -> onButtonClick(view));
    }

    public String getModel() {
        return model;
    }

    /**
     * Changes only the enabled state; the label and the listener are kept.
     */
    public void setEnabledButton(boolean isActive) {
        button.setEnabled(isActive);
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setModel(String model) {
        this.model = model;
        button.setText(model);
    }
}
