/*
 * Shows one titled web link in the profile list and turns a tap into an action for its listener.
 * setModel stores a pair: the first value is displayed and the second is the link. onClick may
 * first report an analytics event for two specific links, then hands the link to the listener with
 * action code 359. The event reporter arrives through the application component while the view is
 * being constructed.
 */
package ru.telralor.app.presentation.view.impl.widget.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import adapterkit.view.ChatContract;
import app.feedback.EventReporter;

import ru.welveria.ovsa.presentation.view.widget.BaseConstraintLayout;
import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;

public class ProfileWeblinkItemView extends BaseConstraintLayout implements ChatContract<Pair<String, String>>, View.OnClickListener {

    private Pair<String, String> model;
    private ChatContract.Listener listener;
    /**
     * Package-private so that ProfileWeblinkItemViewInjector, in the same package, can assign it.
     */
    EventReporter presenter;
    @BindView(R.id.title)
    TextView title;

    public ProfileWeblinkItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
    }

    private void injectDependencies() {
        MosruApp.getAppComponent().inject(this);
    }

    @Override
    protected void onInitView() {
        // In the layout editor preview, nothing is bound and no click listener is attached.
        if (isInEditMode()) return;
        ButterKnife.bind(this);
        this.setOnClickListener(this);
    }

    @Override
    public Pair<String, String> getModel() {
        return model;
    }

    @Override
    public void onClick(View v) {
        // Opening one of the help articles is reported to analytics before the link is passed on
          if (model.second.equals("https://www.portal.example/help/kids-service-guide"))
                    presenter.reportSimpleEvent("ЛК_Дневник, проход и питание", "ИСПП_инструкция на portal", "view");
        if (model.second.equals("https://www.portal.example/help/e-diary-login-guide"))
            presenter.reportSimpleEvent("ЛК_Дневник, проход и питание", "ЭЖД_инструкция на portal", "view");
        // This runs on every tap, whether or not an event was reported. Both model and listener
        // are used without a null check, so they must be set before the first tap.
        listener.onModelAction(359, model.second);
    }

    @Override
    public void setListener(ChatContract.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setModel(Pair<String, String> pair) {
        this.model = pair;
        title.setText(pair.first);
    }
}
