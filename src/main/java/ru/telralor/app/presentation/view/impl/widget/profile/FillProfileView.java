/*
 * Clickable text row showing the bound string. A tap reports action code 367 with that string to
 * the listener, and is ignored while no listener is set.
 */
package ru.telralor.app.presentation.view.impl.widget.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import adapterkit.view.ChatContract;

import ru.welveria.ovsa.presentation.view.widget.BaseConstraintLayout;
import ru.telralor.app.R;

public class FillProfileView extends BaseConstraintLayout implements ChatContract<String> {

    @BindView(R.id.text)
    TextView textView;

    private Listener listener;
    private String model;

    public FillProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    private void onTextClick(View view) {
        if (listener != null) {
            listener.onAction(367, model);
        }
    }

    @Override
    protected void onInitView() {
        ButterKnife.bind(this);
        // The handler reads model when the tap happens, so a rebind needs no new click listener.
        textView.setOnClickListener(view -> onTextClick(view));
    }

    public String getModel() {
        return model;
    }

    @Override
    public void setModel(String fill) {
        this.model = fill;
        textView.setText(model);
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
