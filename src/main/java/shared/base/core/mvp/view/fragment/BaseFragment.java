/*
 * Ties a fragment's view lifecycle to a presenter. Once the view is created, subclass views are
 * bound through initViews and then attachPresenter runs, so the presenter attaches to views that
 * are already bound. onStart and onStop are forwarded to the presenter, and onDestroyView calls
 * its onDestroy. Each forward is skipped while getPresenter returns null.
 */
package shared.base.core.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import core.presenter.BasePresenter;

/**
 * Fragment bound to a presenter: views are bound and the presenter attached once the view exists;
 * the presenter follows onStart, onStop and the view's destruction.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract void attachPresenter();

    protected abstract void bindViews(View view);

    protected abstract BasePresenter<?> getPresenter();

    protected void initViews(View rootView) {
        bindViews(rootView);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        attachPresenter();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getPresenter() != null) getPresenter().onStart();
    }

    @Override
    public void onStop() {
        // The presenter is stopped before the fragment's own onStop, the reverse of the order in
        // onStart.
        if (getPresenter() != null) getPresenter().onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The presenter's onDestroy comes with the view's destruction, not the fragment's, so it
        // runs before the view is released.
        if (getPresenter() != null) getPresenter().onDestroy();
        super.onDestroyView();
    }

    /**
     * The toast shows only while the fragment has a context; the execution argument is not read.
     */
    public void showText(CharSequence text, int execution) {
        if (getContext() != null) Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
    }
}
