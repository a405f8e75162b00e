/*
 * Injects a fragment when it attaches: it gets a view injector for this fragment from the
 * application component, injects fields, then hands the injector to subclasses through
 * bindComponent. initViews binds views with ButterKnife and sets the activity title from
 * getTitleText.
 */
package ru.telralor.app.presentation.view.impl.fragment.base;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import shared.base.core.mvp.view.fragment.BaseFragment;

import app.di.ViewInjector;
import app.di.factories.ComponentViewAdapter;

import ru.telralor.app.app.environment.MosruApp;

public abstract class InjectableFragment extends BaseFragment  {
    protected abstract void bindComponent(ViewInjector component);


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ViewInjector injector = MosruApp.getAppComponent().createViewInjector(new ComponentViewAdapter(this));
        injector.injectFragmentItem(this);
        bindComponent(injector);
    }

    @Override
    protected void initViews(View rootView) {
        ButterKnife.bind(this, rootView);
        getActivity().setTitle(getTitleText());
    }

    public abstract CharSequence getTitleText();
}
