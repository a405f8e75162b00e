/*
 * Hosts a map fragment under a custom toolbar. onCreate injects dependencies, including the
 * analytics reporter, then inflates the wrapper layout and reports a screen-open event. It then
 * binds the views, sets up the toolbar and puts a MapFragment into the container. A tutorial
 * starts when MapTutorialAcivity says it should be shown. The order matters: injection comes
 * before the analytics call, and binding comes before setupToolbar and both setTitle overrides,
 * which write to the bound views.
 */
package ru.telralor.app.presentation.view.impl.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.activity.FragmentHostActivity;
import app.map.fragment.MapFragment;
import app.feedback.EventReporter;
import app.feedback.TextHelper;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;

public class MapActivity extends FragmentHostActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.title)
    public TextView title;
    EventReporter analytics;

    private void setupToolbar() {
        // The toolbar's own title is blanked, so text appears only in the separate title view that
        // setTitle writes to.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        TextHelper.ellipsizeToolbarTitle(toolbar);
        setTitle(R.string.moscow_places_search);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MosruApp.getAppComponent().inject(this);
        setContentView(R.layout.activity_wrapper);

        analytics.reportSimpleEvent("Мой район", "Открытие экрана", "view");
        ButterKnife.bind(this);

        setupToolbar();
        // replace puts the new MapFragment in place of whatever fragment the container held.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new MapFragment()).commit();
        if (MapTutorialAcivity.shouldShowTutorial(this)) {
            MapTutorialAcivity.start(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The info item opens MapInfoActivity, and the home arrow behaves like back. Returning
            // true marks both items as handled.
            case R.id.app_bar_info:
                MapInfoActivity.start(this);
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Both setTitle overrides send the text to the bound title view instead of the toolbar, so
     * they need ButterKnife.bind to have run first.
     */
    @Override
    public void setTitle(int titleId) {
        this.title.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title.setText(title);
    }
}
