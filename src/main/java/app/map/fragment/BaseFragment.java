/*
 * Base class for the app's map fragments. On attach it registers with the hosting
 * FragmentHostActivity, and on detach it unregisters. It disposes every subscription in its
 * disposables list in onDestroy and clears the view cache in onDestroyView. Screen metrics and
 * resource lookups are delegated to the ContextHolder defaults. The reporter behind getLogUtils
 * must be assigned before that getter is used.
 */
package app.map.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import app.feedback.EventReporter;
import app.ui.activity.FragmentHostActivity;
import app.ui.core.ContextHolder;

import ru.telralor.app.app.environment.MosruApp;

public class BaseFragment extends Fragment implements ContextHolder {
    protected EventReporter logUtils;
    /**
     * Subclasses in this package override clearViewCache to clear their own maps, so this map is
     * only emptied by the base clearViewCache.
     */
    public Map<Integer,View> viewCache = new LinkedHashMap<>();
    /**
     * Any Disposable added through getDisposables is disposed in onDestroy.
     */
    private final List<Disposable> disposables = new ArrayList<>();

    @Override
    public Context appContext(){
       return ContextHolder.ContextHolderDefaults.getCtx(this);
    }

    public void clearViewCache(){
        viewCache.clear();
    }

    /**
     * Returns null while the fragment is detached or when the activity is another type, so every
     * caller null-checks the result.
     */
    public final FragmentHostActivity getPaneHost() {
        FragmentActivity activity = getActivity();
        return activity instanceof FragmentHostActivity ?
                (FragmentHostActivity)activity : null;
    }

    public void onPaneReady(){


    }

    public final void setSlideEnabled(boolean enabled){

    }

    public final void setTopPadding(int padding){

    }

    /**
     * By default the pane slides by the full screen width.
     */
    public int getSlideOffset(){
        return ContextHolder.ContextHolderDefaults.getScreenWidth(this);
    }

    public final List<Disposable> getDisposables(){
        return this.disposables;
    }

    public boolean isFullscreen(){
        return false;
    }

    public boolean isDismissible(){
        return false;
    }

    public void onPaneClosed(){

    }

    public float getDensity(){
        return ContextHolder.ContextHolderDefaults.getDensity(this);
    }

    @Override
    public Context activityContext(){
        return getContext();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is already set inside onAttach, so the host is found and tracks this
        // fragment until onDetach.
        FragmentHostActivity host = getPaneHost();
        if(host != null)
            host.addFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Dependencies are injected here. A subclass that overrides onCreateView without calling
        // super skips this step.
        MosruApp.appComponent.inject(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for(Disposable disposable: this.disposables){
            disposable.dispose();
        }
        // isDestroyed reports true from this point on.
        destroyed  = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This dispatches to the subclass override when there is one.
        clearViewCache();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        FragmentHostActivity host = getPaneHost();
        if(host != null)
            host.removeFragment(this);

    }

    public Drawable getDrawableById(int drawableRes){
        return ContextHolder.ContextHolderDefaults.getDrawable(this, drawableRes);
    }

    public String getResString(int stringRes){
        return ContextHolder.ContextHolderDefaults.getString(this, stringRes);
    }

    private boolean destroyed;

    // Throws when the reporter has not been injected yet
    protected final EventReporter getLogUtils() {
        EventReporter logUtils = this.logUtils;
        if (logUtils == null) {
            // The throw null that follows only ends the branch for the compiler, since the call
            // above already throws.
            Intrinsics.throwUninitializedPropertyAccessException("_logUtils");
            throw null;
        }
        return logUtils;
    }

    public final boolean isDestroyed() {
        return destroyed;
    }
}
