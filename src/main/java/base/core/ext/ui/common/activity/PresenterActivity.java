/*
 * Ties an AppCompat activity to a presenter and to subclass hooks. onCreate keeps the saved state
 * so that setContentView(int), when the subclass calls it, can run onContentViewCreated, initViews
 * and onRestoreState in that order once the layout exists. Lifecycle events go to getPresenter
 * when it is non-null. setEnabled and showText let the activity act as a view that shows a
 * centered spinner and long toasts.
 */
package base.core.ext.ui.common.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import core.presenter.BasePresenter;

/**
 * Activity bound to a presenter: views are set up and the state restored right after the content
 * view, the presenter follows onStart, onStop and onDestroy.
 */
public abstract class PresenterActivity extends AppCompatActivity {

    private ProgressBar progress;
    private Bundle savedState;

    protected abstract void initViews();

    protected abstract BasePresenter<?> getPresenter();

    protected void onContentViewCreated() {
    }

    protected void onRestoreState(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Stored before super.onCreate so it is ready when the subclass calls setContentView; it
        // is null on a fresh start, and onRestoreState then receives that null.
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    /**
     * Only this layout-id overload runs the hooks; passing a View to setContentView skips them.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onContentViewCreated();
        initViews();
        onRestoreState(savedState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getPresenter() != null) getPresenter().onStart();
    }

    @Override
    protected void onStop() {
        // The presenter stops before the activity does, and in onStart it starts only after
        // super.onStart.
        if (getPresenter() != null) getPresenter().onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (getPresenter() != null) getPresenter().onDestroy();
        super.onDestroy();
    }

    protected void enableHomeUp() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setLoading(boolean loading) {
        // Repeated calls with the same flag change nothing: one spinner is added on the first true
        // and removed on the first false.
        if (loading && progress == null) {
            progress = new ProgressBar(this);
            ((ViewGroup) findViewById(android.R.id.content)).addView(progress,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        } else if (!loading && progress != null) {
            ((ViewGroup) progress.getParent()).removeView(progress);
            progress = null;
        }
    }

    public void setEnabled(boolean enabled, int execution) {
        setLoading(!enabled);
    }

    public void showText(CharSequence text, int execution) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }
}
