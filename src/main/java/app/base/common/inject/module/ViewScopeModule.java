package app.base.common.inject.module;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of the view-scoped modules: keeps the host the module was made for, an activity, a
 * fragment, a plain View or a Service.
 */
public abstract class ViewScopeModule<A extends Activity, F extends Fragment> {
    protected final Object host;

    protected ViewScopeModule(A activity) {
        host = activity;
    }

    protected ViewScopeModule(F fragment) {
        host = fragment;
    }

    protected ViewScopeModule(View view) {
        host = view;
    }

    protected ViewScopeModule(Service service) {
        host = service;
    }
}
