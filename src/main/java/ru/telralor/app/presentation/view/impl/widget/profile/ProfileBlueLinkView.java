/*
 * Shows a Titled model's title on a single button and reports each tap to the listener as action
 * code 350, together with the bound model.
 */
package ru.telralor.app.presentation.view.impl.widget.profile;

import ru.telralor.app.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import adapterkit.view.ChatContract;
import app.card.model.Titled;

import ru.welveria.ovsa.presentation.view.widget.BaseConstraintLayout;

public class ProfileBlueLinkView extends BaseConstraintLayout implements ChatContract<Titled> {

    /**
     * Last model passed to setModel; it is sent back with each tap.
     */
    private Titled model;
    private ChatContract.Listener listener;

    @BindView(R.id.view_profileLink_button)
    Button title;

    public ProfileBlueLinkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInitView() {
        // In the layout editor nothing is bound, so title stays null there.
        if (isInEditMode()) {
            return;
        }

        ButterKnife.bind(this);

        title.setOnClickListener(this::onTitleClick);
    }

    public Titled getModel() {
        return model;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setModel(Titled model) {
        this.model = model;
        // Requires a non-null model and a prior onInitView, because title is only assigned once
        // binding has run.
        this.title.setText(model.getTitle());
    }

    private void onTitleClick(View view) {
        // Assumes setListener ran before the first tap; the model sent is whatever setModel last
        // stored.
        listener.onAction(350, model);
    }
}
